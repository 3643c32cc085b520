/*
 * Checks the rules under the screens. These are channels stored per home and read by type, storing
 * and switching homes, the schema upgrade from database versions 4, 5 and 6, the image fetcher's
 * memory and file caches, settings that outlive a reload, JSON mapping and the network check. Most
 * channel tests set a home current through EpgApplication before saving channels, because calls
 * that take no home id act on the current home. The upgrade tests write an old database file and
 * then reopen it through RemoteHomeBusiness, so the app's upgrade runs on it.
 */
package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.soldania.epg.android.business.ChannelAliasBusiness;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.ChannelTvBusiness;
import com.soldania.epg.android.business.DaoBusiness;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.image.ImageCacheParams;
import com.soldania.epg.android.image.ImageCache;
import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.NetworkUtils;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules under the jobs: channels of a home, homes, the database upgrade and the image cache. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * The app instance whose current home decides which channels the calls without a home id see.
	 */
	private final EpgApplication app = EpgApplication.getInstance();

	/**
	 * Tests give later homes later updatetime stamps.
	 */
	private static RemoteHome home(String name, String stamp) {
		RemoteHome h = new RemoteHome();
		h.name = name;
		h.updatetime = stamp;
		return h;
	}

	/**
	 * Saves the channel for that home and asserts that the save succeeded. name simply repeats the
	 * code.
	 */
	private static Channel channel(RemoteHome home, String code, String type, String num, boolean mine) {
		Channel c = new Channel();
		c.remoteHomeId = home.getId();
		c.code = code;
		c.name = code;
		c.channelType = type;
		c.channelNum = num;
		c.isMyChannel = mine;
		assertTrue(ChannelBusiness.saveChannel(c));
		return c;
	}

	/**
	 * Sorts in place with Channel's own comparator, using a fresh Channel instance as the
	 * comparator, then lists the codes. Assertions therefore compare codes in display order.
	 */
	private static List<String> codes(List<Channel> channels) {
		Collections.sort(channels, new Channel());
		List<String> codes = new ArrayList<String>();
		for (Channel c : channels) {
			codes.add(c.code);
		}
		return codes;
	}

	@Test
	public void channelPagesShowTheCurrentHomesChannelsOfEachTypeInNumberOrder() throws Exception {
		RemoteHome bedroom = home("卧室", "2013-01-01 10:00:00");
		app.setCurrentRemoteHome(bedroom);
		channel(bedroom, "cctv1", "cctv", "1", false);
		RemoteHome living = home("客厅", "2013-01-02 10:00:00");
		app.setCurrentRemoteHome(living);
		channel(living, "cctv13", "cctv", "13", true);
		channel(living, "cctv5", "cctv", "5", false);
		channel(living, "cctv2", "cctv", "暂无", true);
		channel(living, "cctv5hd", "hd", "105", false);
		channel(living, "shnews", "local", "30", false);
		channel(living, "shopping", "other", "9", false);
		ChannelTv tv = new ChannelTv();
		tv.channelCode = "cctv5";
		tv.pptvId = "300156";
		ChannelTvBusiness.getDao().create(tv);

		// The ChannelTv row with the same code comes attached as ctv.
		List<Channel> cctv = ChannelBusiness.getDateByType("cctv", living.getId());
		// Numbers sort as numbers, so 5 comes before 13. A channel numbered "暂无" goes last.
		assertEquals(List.of("cctv5", "cctv13", "cctv2"), codes(cctv));
		assertEquals("300156", cctv.get(0).ctv.pptvId);
		// The other page holds the "local" and "other" types in number order, 9 before 30. The
		// "hd" and "cctv" types are left out.
		assertEquals(List.of("shopping", "shnews"), codes(ChannelBusiness.getDateByTypeOther(living.getId())));
		// The mine list holds only channels of the current home that are marked mine.
		assertEquals(List.of("cctv13", "cctv2"), codes(ChannelBusiness.getMyDate()));
		assertEquals(List.of("cctv1"), codes(ChannelBusiness.getDateByType("cctv", bedroom.getId())));
	}

	@Test
	public void deletingAChannelOfTheCurrentHomeLeavesOtherHomesAlone() {
		RemoteHome bedroom = home("卧室", "2013-01-01 10:00:00");
		app.setCurrentRemoteHome(bedroom);
		channel(bedroom, "cctv1", "cctv", "1", false);
		RemoteHome living = home("客厅", "2013-01-02 10:00:00");
		app.setCurrentRemoteHome(living);
		channel(living, "cctv1", "cctv", "1", false);
		Channel five = channel(living, "cctv5", "cctv", "5", false);

		// Deleting by code touches only the current home. The first call removes living's cctv1,
		// and the second finds nothing and returns false, while bedroom's cctv1 is kept.
		assertTrue(ChannelBusiness.delChannel("cctv1"));
		assertFalse(ChannelBusiness.delChannel("cctv1"));
		assertTrue(ChannelBusiness.delChannel(five._id));
		assertTrue(ChannelBusiness.getAllByRemoteHomeId(living._id).isEmpty());
		assertEquals(List.of("cctv1"), codes(ChannelBusiness.getAllByRemoteHomeId(bedroom._id)));
	}

	@Test
	public void aChannelIsUpdatedByCodeInTheCurrentHomeAndFoundByItsFields() {
		RemoteHome bedroom = home("卧室", "2013-01-01 10:00:00");
		app.setCurrentRemoteHome(bedroom);
		channel(bedroom, "cctv5", "cctv", "5", false);
		RemoteHome living = home("客厅", "2013-01-02 10:00:00");
		app.setCurrentRemoteHome(living);
		Channel five = channel(living, "cctv5", "cctv", "5", false);
		five.name = "CCTV-5 体育";
		five.channelNum = "55";
		five.isMyChannel = true;
		// updateByCode changes only the current home's cctv5. The field search below, on code and
		// the old number 5, therefore still finds bedroom's copy.
		ChannelBusiness.updateByCode(five);

		Channel updated = ChannelBusiness.getDateByCode("cctv5");
		assertEquals("CCTV-5 体育", updated.name);
		assertEquals("55", updated.channelNum);
		assertTrue(updated.isMyChannel);
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("code", "cctv5");
		fields.put("channelNum", "5");
		List<Channel> found = DaoBusiness.search(new Channel(), fields);
		assertEquals(1, found.size());
		assertEquals(bedroom.getId(), found.get(0).remoteHomeId);
		// The alias lookup also gives back cctv5 for the code cctv5.
		assertEquals("cctv5", ChannelAliasBusiness.getChannel_Dao("cctv5").channelCode);
	}

	@Test
	public void theHomeSwitchedToLastIsCurrentAtTheNextStartButAPendingHomeIsNotStored() {
		RemoteHome living = home("客厅", "2013-01-01 10:00:00");
		// With true, the home is stored and made current. With false it is not stored, so the
		// count below is 2.
		app.saveRemoteHome(living, true);
		RemoteHome bedroom = home("卧室", "2013-01-02 10:00:00");
		app.saveRemoteHome(bedroom, true);
		app.saveRemoteHome(home("书房", "2013-01-03 10:00:00"), false);

		// getCurrentRemoteHome gives back the same object, while RemoteHomeBusiness reads the
		// current home back from the database.
		assertSame(bedroom, app.getCurrentRemoteHome());
		assertEquals(bedroom._id, RemoteHomeBusiness.getCurrenRemoteHome()._id);
		// After a later stamp and setCurrentRemoteHome, living is the current home in the
		// database.
		living.updatetime = "2013-01-04 10:00:00";
		app.setCurrentRemoteHome(living);
		assertEquals(living._id, RemoteHomeBusiness.getCurrenRemoteHome()._id);
		assertEquals(2, RemoteHomeBusiness.count());
	}

	/** Replaces the app's database by an old one built by the given SQL, then opens it as the app does at start. */
	private RemoteHome startWithOldDatabase(int version, String... sql) {
		// Releasing the ORM helper first makes the next query reopen the replaced file.
		OpenHelperManager.releaseHelper();
		File file = app.getDatabasePath("database.db");
		SQLiteDatabase.deleteDatabase(file);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String s : sql) {
			db.execSQL(s);
		}
		// The stored schema version is what starts the upgrade from that version when the helper
		// opens the file.
		db.setVersion(version);
		db.close();
		// Opening the file through the app's own query runs the upgrade and returns the home that
		// is current afterwards.
		return RemoteHomeBusiness.getCurrenRemoteHome();
	}

	private static final String OLD_CHANNEL = "CREATE TABLE `channel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` VARCHAR, "
			+ "`name` VARCHAR, `shortName` VARCHAR, `logo` VARCHAR, `channelNum` VARCHAR, `channelType` VARCHAR, `isMyChannel` SMALLINT)";
	private static final String OLD_CHANNEL_TV = "CREATE TABLE `channeltv` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "`channelCode` VARCHAR, `sohuId` VARCHAR, `topwayId` VARCHAR)";

	/**
	 * The old channeltv table has no column for this live id, so storing and reading it back
	 * passes only if the upgrade added that column.
	 */
	private static void assertLiveIdsAreKept() throws Exception {
		ChannelTv tv = new ChannelTv();
		tv.channelCode = "hunantv";
		tv.pptvId = "300220";
		ChannelTvBusiness.getDao().create(tv);
		assertEquals("300220", ChannelTvBusiness.getChannelTvByCode("hunantv").pptvId);
	}

	@Test
	public void upgradingFromVersion5MovesTheOldSettingsAndChannelsIntoTheLivingRoom() throws Exception {
		// Before version 6 these settings lived in preferences. The upgrade must move them into a
		// new home named "客厅".
		PreferenceUtils.putString("operator_id", "4f4c68c71151092409000004");
		PreferenceUtils.putString("operator_name", "示例运营商");
		PreferenceUtils.putString("city_name", "上海");
		PreferenceUtils.putString("province_name", "上海");
		PreferenceUtils.putString("stb_name", "全景");
		PreferenceUtils.putString("stb_remote", "{\"name\":\"全景\"}");
		PreferenceUtils.putString("unimote_address", "00:11:22:33:44:55");
		PreferenceUtils.putBoolean("isplayer", true);

		RemoteHome home = startWithOldDatabase(5, OLD_CHANNEL, OLD_CHANNEL_TV,
				"INSERT INTO channel (code, name, channelNum, channelType, isMyChannel) VALUES ('cctv1', 'CCTV-1', '1', 'cctv', 1)",
				"INSERT INTO channel (code, name, channelNum, channelType, isMyChannel) VALUES ('hunantv', '湖南卫视', '20', 'tv', 0)");

		assertEquals("客厅", home.name);
		assertEquals("示例运营商", home.operator_name);
		assertEquals("4f4c68c71151092409000004", home.operator_id);
		assertEquals("上海", home.city_name);
		assertEquals("全景", home.device_name);
		assertEquals("{\"name\":\"全景\"}", home.device_model);
		assertEquals("00:11:22:33:44:55", home.deviceAddress);
		assertEquals("2", home.connectType);
		// Both old channels move into the new home, and only cctv1, stored with isMyChannel 1,
		// stays mine.
		assertEquals(List.of("cctv1", "hunantv"), codes(ChannelBusiness.getAllByRemoteHomeId(home._id)));
		assertEquals(List.of("cctv1"), codes(ChannelBusiness.getMyDate()));
		assertLiveIdsAreKept();
	}

	@Test
	public void upgradingFromVersion6KeepsTheStoredHomesAndAddsTheLiveIds() throws Exception {
		PreferenceUtils.putString("unimote_address", "00:11:22:33:44:55");
		// Version 6 already has the remotehome table. The stored home with _id 3 is kept as it is,
		// and its channel stays linked by remoteHomeId "3".
		RemoteHome home = startWithOldDatabase(6,
				"CREATE TABLE `channel` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` VARCHAR, `name` VARCHAR, `shortName` VARCHAR, "
						+ "`logo` VARCHAR, `channelNum` VARCHAR, `channelType` VARCHAR, `isMyChannel` SMALLINT, `remoteHomeId` TEXT)",
				OLD_CHANNEL_TV,
				"CREATE TABLE `remotehome` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` VARCHAR, `province_id` VARCHAR, "
						+ "`province_name` VARCHAR, `city_id` VARCHAR, `city_name` VARCHAR, `operator_id` VARCHAR, `operator_name` VARCHAR, "
						+ "`device_name` VARCHAR, `device_model` VARCHAR, `deviceAddress` VARCHAR, `connectType` VARCHAR, "
						+ "`accomplishState` VARCHAR, `updatetime` VARCHAR)",
				"INSERT INTO remotehome (_id, name, connectType, updatetime) VALUES (3, '卧室', '1', '2013-01-01 10:00:00')",
				"INSERT INTO channel (code, name, channelNum, channelType, isMyChannel, remoteHomeId) VALUES ('cctv1', 'CCTV-1', '1', 'cctv', 0, '3')");

		assertEquals("卧室", home.name);
		assertEquals("1", home.connectType);
		assertEquals(1, RemoteHomeBusiness.count());
		assertEquals(List.of("cctv1"), codes(ChannelBusiness.getAllByRemoteHomeId(3)));
		assertLiveIdsAreKept();
	}

	@Test
	public void upgradingFromVersion4ImportsTheOperatorsChannelsFromTheOldTables() throws Exception {
		PreferenceUtils.putString("operator_id", "4f4c68c71151092409000004");
		// Version 4 rows come from date_channel. Only the row whose tombile_code equals the stored
		// operator_id is imported, so gzzh is dropped.
		startWithOldDatabase(4,
				"CREATE TABLE date_channel (channel_code TEXT, channel_name TEXT, logo_url TEXT, channel_num TEXT, "
						+ "channel_type TEXT, tombile_code TEXT)",
				"CREATE TABLE base_date (id TEXT)", "CREATE TABLE date_alias (id TEXT)", "CREATE TABLE date_tv (id TEXT)",
				"INSERT INTO date_channel VALUES ('cctv1', 'CCTV-1', 'cctv1.png', '1', 'cctv', '4f4c68c71151092409000004')",
				"INSERT INTO date_channel VALUES ('gzzh', '广州综合', 'gzzh.png', '30', 'local', '4f4c00000000000000000001')");

		List<Channel> imported = ChannelBusiness.getDao().queryForAll();
		assertEquals(List.of("cctv1"), codes(imported));
		assertEquals("CCTV-1", imported.get(0).name);
		assertLiveIdsAreKept();
	}

	@Test
	public void anImageComesFromTheServerOnceThenFromMemoryThenFromTheFileCache() throws Exception {
		// The first load shows the loading drawable until the server's bitmap, 150 wide, replaces
		// it.
		String url = TestServer.start() + "img/150/200/shanhai_v.png";
		ImageFetcher wikiImages = app.getImageFetcher(1);
		ImageView first = new ImageView(app);
		wikiImages.loadImage(url, first);
		Drawable loading = first.getDrawable();
		Screens.await(() -> first.getDrawable() != loading);
		Bitmap loaded = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertEquals(150, loaded.getWidth());

		ImageView again = new ImageView(app);
		// A second load of the same URL is set at once from memory, as the very same Bitmap
		// object, with no wait.
		wikiImages.loadImage(url, again);
		assertSame(loaded, ((BitmapDrawable) again.getDrawable()).getBitmap());

		// The first load also wrote exactly one file to the images cache. That file is overwritten
		// with a 30 by 40 red PNG.
		File[] files = new File(app.getCacheDir(), "images").listFiles();
		assertEquals(1, files.length);
		Bitmap red = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(files[0])) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A new fetcher with a new memory cache over the same directory must take the image from
		// the file. The red 30-pixel width proves that the file, not the server, supplied it.
		ImageCacheParams params = new ImageCacheParams(app, "images");
		params.setMemoryCachePercent(app, 0.5f);
		ImageFetcher screenImages = new ImageFetcher(app, 200);
		screenImages.setImageCache(new ImageCache(params));
		screenImages.setLoadingImage(R.drawable.default_wiki);
		ImageView fromFile = new ImageView(app);
		screenImages.loadImage(url, fromFile);
		Drawable placeholder = fromFile.getDrawable();
		Screens.await(() -> fromFile.getDrawable() != placeholder);
		Bitmap cached = ((BitmapDrawable) fromFile.getDrawable()).getBitmap();
		assertEquals(30, cached.getWidth());
		assertEquals(Color.RED, cached.getPixel(15, 20));

		ImageView empty = new ImageView(app);
		// An empty URL leaves the default_wiki drawable on the view.
		wikiImages.loadImage("", empty);
		assertEquals(app.getDrawable(R.drawable.default_wiki).getConstantState(), empty.getDrawable().getConstantState());
	}

	@Test
	public void theSettingsKeepTheBoxRemoteAndTheNotSetFlagAcrossARestart() {
		app.getSettings().setStbRemote("{\"name\":\"全景\"}");
		app.getSettings().setNotSetValue(true);

		// A fresh SharedPreferenceModel reads the values back from storage, as after a restart.
		SharedPreferenceModel reloaded = new SharedPreferenceModel();
		assertEquals("{\"name\":\"全景\"}", reloaded.getStbRemote());
		assertTrue(reloaded.isNotSetValue());
	}

	/** A reply item with a boxed number. */
	public static class Counted {
		/**
		 * Boxed, so the mapper must fill an Integer field as well as int fields.
		 */
		public Integer count;
	}

	@Test
	public void jsonMapperFillsNumbersAndListsOfObjects() throws Exception {
		// The last argument is the element class for list fields, so programs becomes Program
		// objects, with progress filled from a JSON number.
		Channel channel = new JsonMapper<Channel>().fromJson(new JSONObject("{\"code\":\"cctv1\",\"programs\":[{\"name\":\"新闻联播\",\"progress\":40}]}"),
				Channel.class, null, Program.class);
		assertEquals("新闻联播", channel.programs.get(0).name);
		assertEquals(40, channel.programs.get(0).progress);
		assertEquals(Integer.valueOf(3), new JsonMapper<Counted>().fromJson(new JSONObject("{\"count\":3}"), Counted.class).count);
	}

	@Test
	public void aBoxWithoutAMobileRadioIsStillOnline() {
		ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
		// No mobile network info, as on a box without a mobile radio. A connected WiFi still
		// counts as online.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(NetworkUtils.isNetworkConnected(app));
	}
}
