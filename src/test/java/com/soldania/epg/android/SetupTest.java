/*
 * Robolectric tests of setting up a home: naming it, choosing province, city and operator, loading
 * its channels, the tips and remote choice, and the date picker. setUpHome drives the whole
 * naming-to-operator chain and is reused by RoomsTest. tap fills list rows and clicks by visible
 * text. savedHome prepares the current home that every test starts from.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.soldania.epg.android.activity.CityChooseActivity;
import com.soldania.epg.android.activity.DatePickerActivity;
import com.soldania.epg.android.activity.ProvinceChooseActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.activity.setting.SettingFirstActivity;
import com.soldania.epg.android.activity.setting.SettingInitialActivity;
import com.soldania.epg.android.activity.setting.SettingLoadChannelActivity;
import com.soldania.epg.android.activity.setting.SettingNewActivity;
import com.soldania.epg.android.activity.setting.SettingOperatorActivity;
import com.soldania.epg.android.activity.setting.SettingRemoteAutoActivity;
import com.soldania.epg.android.activity.setting.SettingTipActivity;
import com.soldania.epg.android.activity.setting.SettingUnimoteChoose;
import com.soldania.epg.android.activity.setting.SettingWelcomeActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Setting up a home: its name, city, operator and channels (J29, J30, J37), the tips (J33), the date picker. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	/**
	 * Every test starts with TestServer running and a named current home.
	 */
	@Before
	public void setUp() {
		TestServer.start();
		savedHome();
	}

	/** The current home as the first start saves it: a row of its own, no operator yet. */
	static RemoteHome savedHome() {
		EpgApplication app = EpgApplication.getInstance();
		RemoteHome home = app.getCurrentRemoteHome();
		home.name = "客厅";
		home.connectType = "0";
		app.setCurrentRemoteHome(home);
		return home;
	}

	/** Waits for the list to fill, then taps the row showing the text. */
	static void tap(ListView list, String text) {
		// Waits for the adapter, then builds each row with getView and matches on its visible
		// texts. The match is by substring and the first matching row wins; no match throws.
		Screens.await(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Screens.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Names the home on the naming screen, then chooses its city and operator and goes on. */
	static SettingOperatorActivity setUpHome(SettingNewActivity named, String name, String province, String city, String operator) {
		((EditText) named.findViewById(R.id.ed)).setText(name);
		// The operator screen is built through a controller, not Screens.next, because it must be
		// paused and resumed later.
		named.findViewById(R.id.next).performClick();
		ActivityController<SettingOperatorActivity> controller = Robolectric.buildActivity(SettingOperatorActivity.class,
				shadowOf(named).getNextStartedActivity()).setup();
		SettingOperatorActivity operators = controller.get();
		// Province, then city. The city screen finishes on its tap, and its result is handed back
		// so the province screen finishes too.
		operators.findViewById(R.id.city_setting).performClick();
		ProvinceChooseActivity provinces = Screens.next(operators);
		tap((ListView) provinces.findViewById(R.id.lv_province), province);
		CityChooseActivity cities = Screens.next(provinces);
		tap((ListView) cities.findViewById(R.id.list), city);
		assertTrue(cities.isFinishing());
		Screens.returnResult(cities, provinces);
		assertTrue(provinces.isFinishing());
		// Pause and resume let the operator screen pick up the chosen city and list its operators
		// before one is tapped.
		controller.pause().resume();
		tap((ListView) operators.findViewById(R.id.lv_operator), operator);
		operators.findViewById(R.id.next).performClick();
		// Saving the operator is asynchronous, so the test waits for the next screen. Peeking
		// leaves that intent for the caller to read.
		Screens.await(() -> shadowOf(operators).peekNextStartedActivity() != null);
		return operators;
	}

	@Test
	public void namingAHomeAndChoosingCityAndOperatorStoresThemAndLoadsItsChannels() {
		SettingWelcomeActivity welcome = Screens.start(intent(SettingWelcomeActivity.class));
		welcome.findViewById(R.id.start).performClick();
		// Welcome, then naming through setUpHome, then the channel list that the operator save
		// opens.
		SettingChannelActivity channels = Screens.next(setUpHome(Screens.next(welcome), "书房", "广东", "深圳", "南方数字电视"));

		RemoteHome home = RemoteHomeBusiness.getCurrenRemoteHome();
		assertEquals("书房 广东 深圳 南方数字电视", home.name + " " + home.province_name + " " + home.city_name + " " + home.operator_name);
		List<Channel> stored = ChannelBusiness.getAllByRemoteHomeId(home._id);
		// The chosen operator yields 11 stored channels, with gzzh numbered 30. A single home
		// exists, and fristStart is now false.
		assertEquals(11, stored.size());
		assertEquals("30", stored.get(stored.indexOf(code("gzzh"))).channelNum);
		assertTrue(Screens.texts(channels).contains("全部11个频道"));
		assertEquals(1, RemoteHomeBusiness.count());
		assertFalse(PreferenceUtils.getBoolean("fristStart", true));
	}

	@Test
	public void aLaterOperatorSaveAsksForAReloadAndOpensOnlyTheChannelListButAFailedOneStays() {
		// With fristStart already false, the save opens only the channel list (a second poll finds
		// nothing) and sets flush_date for a reload.
		PreferenceUtils.putBoolean("fristStart", false);
		SettingOperatorActivity operators = setUpHome(Screens.start(intent(SettingNewActivity.class)), "客厅", "广东", "深圳", "南方数字电视");
		assertEquals(SettingChannelActivity.class.getName(), shadowOf(operators).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(operators).getNextStartedActivity());
		assertFalse(PreferenceUtils.getBoolean("fristStart", true));
		assertTrue(PreferenceUtils.getBoolean("flush_date", false));
		// An operator id with no data makes the next save show a toast and open nothing.
		EpgApplication.getInstance().getRemoteHome(false).tmpopId = "no-such-operator";
		operators.findViewById(R.id.next).performClick();
		Screens.await(() -> "无此运营商数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(operators).getNextStartedActivity());
	}

	@Test
	public void theProvinceListOfANewHomeMarksNotTheCurrentHomesProvince() {
		// The current home has a province, yet for a new home on first start no province row shows
		// the mark.
		savedHome().province_name = "广东";
		PreferenceUtils.putBoolean("fristStart", true);
		SettingNewActivity named = Screens.start(intent(SettingNewActivity.class));
		((EditText) named.findViewById(R.id.ed)).setText("书房");
		named.findViewById(R.id.next).performClick();
		SettingOperatorActivity operators = Screens.next(named);
		operators.findViewById(R.id.city_setting).performClick();
		ListView list = ((ProvinceChooseActivity) Screens.next(operators)).findViewById(R.id.lv_province);
		Screens.await(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(View.GONE, list.getAdapter().getView(i, null, list).findViewById(R.id.imageView1).getVisibility());
		}
	}

	@Test
	public void aCityWithoutOperatorsAsksForAnotherCity() {
		// With no city chosen, no operators come back. The toast appears both on load and on next,
		// and nothing is started.
		SettingOperatorActivity operators = Screens.start(intent(SettingOperatorActivity.class));
		Screens.await(() -> "没有获得运营商,请重新选择城市".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		operators.findViewById(R.id.next).performClick();
		assertEquals("没有获得运营商,请重新选择城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(operators).getNextStartedActivity());
	}

	@Test
	public void loadingTheOperatorsChannelsStoresThemAndReturnsToMain() {
		// Loading an operator's channels stores its 19 channels and moves on to the main screen.
		// The edit extra is passed on to automatic matching.
		EpgApplication.getInstance().getCurrentRemoteHome().operator_id = "4f4c68c71151092409000004";
		SettingLoadChannelActivity load = Screens.start(intent(SettingLoadChannelActivity.class).putExtra("edit", true));
		Screens.await(() -> shadowOf(load).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
		assertEquals(19, ChannelBusiness.getChannelNum(EpgApplication.getInstance().getCurrentRemoteHome().getId()));
		load.findViewById(R.id.next).performClick();
		Intent auto = shadowOf(load).getNextStartedActivity();
		assertEquals(SettingRemoteAutoActivity.class.getName(), auto.getComponent().getClassName());
		assertTrue(auto.getBooleanExtra("edit", false));
	}

	@Test
	public void aFailedChannelLoadSaysSoAndOpensTheChannelList() {
		// An unknown operator stores nothing, shows the failure toast, and still opens the channel
		// list.
		EpgApplication.getInstance().getCurrentRemoteHome().operator_id = "no-such-operator";
		SettingLoadChannelActivity load = Screens.start(intent(SettingLoadChannelActivity.class));
		Screens.await(() -> shadowOf(load).peekNextStartedActivity() != null);
		assertEquals("加载失败，请重新选择运营商", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingChannelActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, ChannelBusiness.getChannelNum(EpgApplication.getInstance().getCurrentRemoteHome().getId()));
	}

	@Test
	public void theTipsLeadToAutoMatchWithTheSoundRemoteOrSkipToMain() {
		// From the first tip, add skips to main, while matching leads to the tip screen. Its next
		// sets connectType "1" and opens automatic matching.
		SettingInitialActivity initial = Screens.start(intent(SettingInitialActivity.class));
		initial.findViewById(R.id.next).performClick();
		SettingFirstActivity first = Screens.next(initial);
		first.findViewById(R.id.iv_add).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		first.findViewById(R.id.matching).performClick();
		SettingTipActivity tip = Screens.next(first);
		tip.findViewById(R.id.next).performClick();
		assertEquals("1", EpgApplication.getInstance().getCurrentRemoteHome().connectType);
		assertEquals(SettingRemoteAutoActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void choosingTheSoundRemoteSavesItAndOpensTheTipsButNoChoiceIsRefused() {
		// Next without a choice is refused with a toast. Picking the sound button stores
		// connectType "1" and opens the tips.
		SettingUnimoteChoose choose = Screens.start(intent(SettingUnimoteChoose.class));
		choose.findViewById(R.id.next).performClick();
		assertEquals("请选择智能遥控器设备", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(choose).getNextStartedActivity());
		choose.findViewById(R.id.sound_btn).performClick();
		choose.findViewById(R.id.next).performClick();
		assertEquals("1", RemoteHomeBusiness.getCurrenRemoteHome().connectType);
		assertEquals(SettingTipActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPickedDateIsReturnedWithResult41() {
		DatePickerActivity picker = Screens.start(intent(DatePickerActivity.class));
		// ok before a date is picked leaves the picker open.
		picker.findViewById(R.id.ok).performClick();
		assertFalse(picker.isFinishing());
		((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2014, 0, 5);
		picker.findViewById(R.id.ok).performClick();
		// The month index is zero-based, so month 0 comes back as 1 in the "time" extra, with
		// result code 41. Cancel finishes with RESULT_CANCELED.
		assertEquals(41, shadowOf(picker).getResultCode());
		assertEquals("2014-1-5", shadowOf(picker).getResultIntent().getStringExtra("time"));
		DatePickerActivity cancelled = Screens.start(intent(DatePickerActivity.class));
		cancelled.findViewById(R.id.cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}

	/**
	 * A Channel with only its code set, used as a lookup key with indexOf and as a channel to
	 * save.
	 */
	static Channel code(String code) {
		Channel c = new Channel();
		c.code = code;
		return c;
	}
}
