/*
 * Robolectric tests that call the business classes directly, with an AboutActivity as context and
 * a fresh 客厅 home as current, and check what TestServer returns and what is stored locally. Each
 * call is asynchronous: its callback writes into an AtomicReference, and await runs the main
 * looper until that reference is non-null. Programme statuses depend on the wall clock, so
 * assertStatus accepts any status that held at request time or at check time.
 */
package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldania.epg.android.activity.AboutActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.ChannelTvBusiness;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.business.ProgramBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.DateUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The business classes against the stand-in server, called as the app's screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ServerBusinessTest {

	/**
	 * Operator id sent by the binding test; the line-up returned for it holds the 19 channels the
	 * test counts.
	 */
	private static final String OPERATOR = "4f4c68c71151092409000004";

	/**
	 * Shared application instance; the tests switch its current home to choose which home a call
	 * works on.
	 */
	private final EpgApplication app = EpgApplication.getInstance();
	private AboutActivity activity;
	private RemoteHome home;

	@Before
	public void setUp() {
		TestServer.start();
		// A fresh home is made current before the activity is built, so both the screen and the
		// business calls see it.
		home = new RemoteHome();
		home.name = "客厅";
		app.setCurrentRemoteHome(home);
		activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	/**
	 * Saves a channel owned by the given home, always of type cctv. mine sets isMyChannel, the
	 * favourite flag the binding test expects to survive a rebind.
	 */
	private Channel channel(RemoteHome owner, String code, String num, boolean mine) {
		Channel c = new Channel();
		c.remoteHomeId = owner.getId();
		c.code = code;
		c.channelType = "cctv";
		c.channelNum = num;
		c.isMyChannel = mine;
		ChannelBusiness.saveChannel(c);
		return c;
	}

	/**
	 * Blocks, while idling the main looper, until the callback has stored a value. A callback that
	 * stores null fails through Screens.await's 20 s limit, which is why a null reply is mapped to
	 * "none" further down.
	 */
	private static <T> T await(AtomicReference<T> result) {
		Screens.await(() -> result.get() != null);
		return result.get();
	}

	/** Asserts the status the app gave a programme held at some moment since the request was made. */
	private static void assertStatus(String shown, Program p, long since) {
		// Start and end are parsed once. The status is then worked out at two moments, the request
		// time and now.
		long start = DateUtil.parseDateTime(p.start_time).getTime(), end = DateUtil.parseDateTime(p.end_time).getTime();
		List<String> held = new ArrayList<String>();
		for (long now : new long[] { since, System.currentTimeMillis() }) {
			// A moment equal to start or end counts as playing. Example: a programme running
			// 10:00–11:00, requested at 10:59:59 and checked at 11:00:01, gives [playing, played],
			// and either status passes.
			held.add(now < start ? "unplay" : now > end ? "played" : "playing");
		}
		assertTrue(p.name + " " + p.start_time + " " + shown, held.contains(shown));
	}

	@Test
	public void bindingAnOperatorReplacesTheHomesLineUpAndKeepsItsFavourites() {
		// The bedroom gets its own gzzh channel, so the test can show that binding touches only
		// the current home.
		RemoteHome bedroom = new RemoteHome();
		app.setCurrentRemoteHome(bedroom);
		channel(bedroom, "gzzh", "30", false);
		app.setCurrentRemoteHome(home);
		// gzzh is not in the operator's line-up and should disappear; cctv5 is a favourite that
		// should keep isMyChannel while taking the line-up's number.
		channel(home, "gzzh", "30", false);
		channel(home, "cctv5", "55", true);

		long since = System.currentTimeMillis();
		AtomicReference<Boolean> done = new AtomicReference<Boolean>();
		ChannelBusiness.saveTomblie(OPERATOR, "示例运营商", activity, done::set);
		assertTrue(await(done));

		// After binding, the home holds exactly the line-up. Channel numbers, short names, the TV
		// mapping and today's programmes come from the reply.
		assertEquals(19, ChannelBusiness.getAllByRemoteHomeId(home._id).size());
		assertNull(ChannelBusiness.getDateByCode("gzzh"));
		Channel cctv5 = ChannelBusiness.getDateByCode("cctv5");
		assertEquals("5", cctv5.channelNum);
		assertTrue(cctv5.isMyChannel);
		assertEquals("105", ChannelBusiness.getDateByCode("cctv5hd").channelNum);
		Channel cctv1 = ChannelBusiness.getDateByCode("cctv1");
		assertEquals("CCTV1", cctv1.shortName);
		assertEquals("300151", ChannelTvBusiness.getChannelTvByCode("cctv1").pptvId);
		assertStatus("playing", ProgramBusiness.getDateByType(cctv1._id).get(0), since);
		// The bedroom still has its one channel.
		assertEquals(1, ChannelBusiness.getAllByRemoteHomeId(bedroom._id).size());
	}

	@Test
	public void aChannelsGuideForTodayShowsWhatIsPlayedPlayingAndToCome() {
		Channel cctv1 = channel(home, "cctv1", "1", false);
		// The ISO weekday, 1 for Monday through 7 for Sunday; the eighth expected title below
		// differs between weekdays (≤ 5) and the weekend.
		int today = LocalDate.now().getDayOfWeek().getValue();
		long since = System.currentTimeMillis();
		AtomicReference<HashMap<String, Object>> result = new AtomicReference<HashMap<String, Object>>();
		NetworkDataBusiness.getWeekData(activity, "channel/show", 2, new Object[] { "cctv1", today, cctv1 }, 3, result::set);

		@SuppressWarnings("unchecked")
		List<Program> guide = (List<Program>) await(result).get("date");
		List<String> names = new ArrayList<String>();
		int playing = -1;
		for (int i = 0; i < guide.size(); i++) {
			Program p = guide.get(i);
			names.add(p.name);
			assertStatus(p.play_status, p, since);
			// Keeps the index of the last programme marked playing, or -1 when none is. The
			// guide's selected row must match it.
			playing = "playing".equals(p.play_status) ? i : playing;
		}
		assertEquals(List.of("风雨长街", "早间新闻", "风雨长街", "午间新闻", "山海情长", "晚间新闻", "山海情长",
				today <= 5 ? "财经观察" : "大河之源", "晚间新闻"), names);
		assertEquals(playing, DeviceHelper.guideSelection);
		Program drama = guide.get(4);
		// A guide programme's id is its channel code followed by its start time.
		assertEquals("cctv1" + drama.start_time, drama.id);
		assertTrue(drama.wiki.ishot);
		assertTrue(drama.wiki.content.startsWith("山村教师陈默"));
		assertTrue(activity.mActive);
	}

	@Test
	public void aSearchPutsTheProgrammeWithTheExactTitleFirstWithItsComingAirings() {
		channel(home, "cctv6", "6", false);
		channel(home, "dmovie", "201", false);
		List<Wiki> wikis = new ArrayList<Wiki>();
		long since = System.currentTimeMillis();
		AtomicReference<List<Program>> result = new AtomicReference<List<Program>>();
		// The call fills wikis with the matching titles, exact match first, and hands the airings
		// to the callback.
		NetWorkBusinesssNew.getSearchData(activity, false, result::set, "老城故事", wikis);

		List<Program> found = await(result);
		assertEquals("老城故事", wikis.get(0).title);
		assertEquals("风雨长街", wikis.get(1).title);
		// The first entry is a group header for the exact title. Each later entry is an airing on
		// one of the home's channels, carrying that home's channel number and never already
		// played.
		assertTrue(found.get(0).isShowGroup);
		assertEquals("老城故事", found.get(0).name);
		assertTrue(found.size() > 1);
		for (Program p : found.subList(1, found.size())) {
			assertEquals("老城故事", p.name);
			assertStatus(p.play_status, p, since);
			assertTrue(List.of("playing", "unplay").contains(p.play_status));
			assertEquals("cctv6".equals(p.channel.code) ? "6" : "201", p.channel.channelNum);
		}
	}

	@Test
	public void theSubjectTilesComeWithTheFixedTilesFirstAndCoversOfTheDevicesSize() {
		AtomicReference<List<ProgramSubject>> result = new AtomicReference<List<ProgramSubject>>();
		NetWorkBusinesssNew.getDataNotDailog(activity, 4, result::set);

		List<ProgramSubject> subjects = await(result);
		List<String> titles = new ArrayList<String>();
		for (ProgramSubject s : subjects) {
			titles.add(s.title);
		}
		assertEquals(List.of("今日看点", "正在播出", "随便看看", "电视剧", "电影", "体育", "综艺", "新闻", "少儿"), titles);
		// The cover URL embeds the device's cover width and height.
		assertTrue(subjects.get(0).cover.endsWith("img/" + DeviceHelper.coverWidth + "/" + DeviceHelper.coverHeight + "/subject_today.png"));
	}

	@Test
	public void todaysHighlightsShowOnlyTheHomesChannelsWithTheirNumbers() {
		channel(home, "cctv8", "8", false);
		channel(home, "cctv5", "5", false);
		long since = System.currentTimeMillis();
		AtomicReference<List<Program>> result = new AtomicReference<List<Program>>();
		NetWorkBusinesssNew.getDataNotDailog(activity, 1, result::set, "");

		List<Program> highlights = await(result);
		// Only the home's two channels appear, even if the server offers more, ordered by start
		// time.
		assertEquals(2, highlights.size());
		for (Program p : highlights) {
			assertEquals("cctv8".equals(p.code) ? "山海情长" : "篮球风云", p.wiki.title);
			assertEquals("cctv8".equals(p.code) ? "8" : "5", p.channel.channelNum);
			assertStatus(p.play_status, p, since);
			assertFalse(p.slogan.isEmpty());
		}
		assertTrue(highlights.get(0).start_time.compareTo(highlights.get(1).start_time) <= 0);
	}

	@Test
	public void repliesWithoutDataTakeTheErrorBranchAndKeepTheLineUp() {
		channel(home, "cctv5", "5", true);
		AtomicReference<Boolean> done = new AtomicReference<Boolean>();
		// An operator id with no data makes the bind report false and leaves the home's line-up as
		// it was.
		ChannelBusiness.saveTomblie("4f4c00000000000000000000", "", activity, done::set);
		assertFalse(await(done));
		assertEquals("5", ChannelBusiness.getDateByCode("cctv5").channelNum);

		List<Wiki> wikis = new ArrayList<Wiki>();
		AtomicReference<Object> result = new AtomicReference<Object>();
		// A null result is stored as "none", since a null in the reference would look like no
		// answer yet.
		NetWorkBusinesssNew.getSearchData(activity, false, r -> result.set(r == null ? "none" : r), "没有这个节目", wikis);
		assertEquals("none", await(result));
		assertTrue(wikis.isEmpty());
	}

	@Test
	public void postsStillGetAnswersAfterTheServerTurnedSeveralAway() throws Exception {
		// Runs on its own thread with a 60 s limit, since the posts block. Each of the four
		// turned-away posts must return "", and a fifth post must still get a JSON array back.
		FutureTask<String> posts = new FutureTask<String>(() -> {
			for (int i = 0; i < 2; i++) {
				assertEquals("", ApiClient.postForm("no/such/page", null, null));
				assertEquals("", ApiClient.postPairs("no/such/page"));
			}
			return ApiClient.postForm("user/getdate", null, null);
		});
		new Thread(posts).start();
		assertTrue(posts.get(60, TimeUnit.SECONDS).startsWith("[\""));
	}
}
