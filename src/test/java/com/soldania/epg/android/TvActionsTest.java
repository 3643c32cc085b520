package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldania.epg.android.activity.main.BroadcastActivity;
import com.soldania.epg.android.activity.main.GridActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.main.OneWeekGuideNewActivity;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.adapter.FragmentAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tracking a programme (J20), a favourite channel (J21), watching live (J22). */
@RunWith(RobolectricTestRunner.class)
public class TvActionsTest {

	/**
	 * The operator whose channel line-up card() stores before opening the subject.
	 */
	static final String OPERATOR = "4f4c68c71151092409000004";
	/** A user of the stand-in's data whose tracks and favourites no other test touches. */
	static final String USER = "4f5c2a01115109d401000003";

	@Before
	public void setUp() {
		TestServer.start();
	}

	/** Stores the current home with this connection type and, unless null, this operator. */
	static void saveHome(String connectType, String operatorId) {
		// The home is changed in place and then stored again through setCurrentRemoteHome; a null
		// operatorId keeps the stored operator.
		EpgApplication app = EpgApplication.getInstance();
		RemoteHome home = app.getCurrentRemoteHome();
		home.connectType = connectType;
		if (operatorId != null) {
			home.operator_id = operatorId;
		}
		app.setCurrentRemoteHome(home);
	}

	/** A channel as a card carries it. */
	static Channel code(String code, String number) {
		// The code doubles as the name, so lookups by name find this channel too.
		Channel channel = new Channel();
		channel.code = code;
		channel.name = code;
		channel.channelNum = number;
		return channel;
	}

	static ListView loaded(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		// The list's adapter is set only once its data has loaded, so this polls until then.
		Screens.await(() -> list.getAdapter() != null);
		return list;
	}

	/** The row of the list's first programme with that status, as its adapter draws it. */
	static View row(ListView list, String status) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (status.equals(((Program) list.getAdapter().getItem(i)).play_status)) {
				// getView with a null convertView builds a fresh row, so the row need not be on
				// screen.
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("no " + status + " row");
	}

	/** The channel grid of a page of the program tab. */
	static AdapterView<?> grid(MainActivity main, int page) {
		ViewPager pager = main.findViewById(R.id.content).findViewById(R.id.pager);
		// getItems()[page] is the fragment of that page of the pager under R.id.content; its view
		// holds the grid with id list.
		return ((FragmentAdapter) pager.getAdapter()).getItems()[page].getView().findViewById(R.id.list);
	}

	static View cell(AdapterView<?> grid, String name) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((Channel) grid.getItemAtPosition(i)).name)) {
				// getChildAt counts only visible children, so the position is shifted by the first
				// visible one: position 5 with position 3 first on screen gives child 2. A cell
				// off screen gives null.
				return grid.getChildAt(i - grid.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no cell " + name);
	}

	/**
	 * Opens the 电视剧 subject (with the first start's line-up stored), taps its first programme and pages the cards
	 * to the first programme that passes; returns that card's view.
	 */
	static View card(Predicate<Program> which) {
		// Stores the line-up of OPERATOR first, as the first start would.
		ChannelBusiness.saveTomblie(OPERATOR, RuntimeEnvironment.getApplication());
		GridActivity grid = Screens.start(intent(GridActivity.class).putExtra("tag", "电视剧")
				.putExtra("titles", new ArrayList<String>(Arrays.asList("电视剧"))));
		// The view l1 of the list's first row is the first programme of the subject.
		loaded(grid, R.id.list).getChildAt(0).findViewById(R.id.l1).performClick();
		BroadcastActivity cards = Screens.next(grid);
		// The index in the static list BroadcastActivity.programs is used as the pager page of
		// that programme's card.
		int page = BroadcastActivity.programs.indexOf(first(BroadcastActivity.programs, which));
		ViewPager pager = cards.findViewById(R.id.pager);
		// Without smooth scrolling the page changes at once; settling lets its fragment be created
		// before it is looked up.
		pager.setCurrentItem(page, false);
		Screens.settle();
		// A FragmentPagerAdapter adds each page's fragment under the tag "android:switcher:<pager
		// id>:<position>".
		return cards.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
	}

	static <T> T first(List<T> items, Predicate<T> which) {
		// Throws AssertionError when no item passes, so a test fails instead of getting null.
		return items.stream().filter(which).findFirst().orElseThrow(AssertionError::new);
	}

	static int drawn(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static int background(View view) {
		return drawn(view.getBackground());
	}

	@Test
	public void heartOnACardTracksTheProgrammeForTheSignedInUserAndASecondTapDropsIt() {
		// Set before opening the card, so the tap is sent as USER.
		PreferenceUtils.putString("X-Mz-Userid", USER);
		View card = card(p -> true);
		TextView count = card.findViewById(R.id.track_count);
		// The counter reads "+ N"; substring(2) drops "+ ", so "+ 12" gives 12.
		int before = Integer.parseInt(count.getText().toString().substring(2));
		card.findViewById(R.id.img_love).performClick();
		// The server's new count is shown once it answers: with 12 before, the test waits for "+
		// 13".
		Screens.await(() -> ("+ " + (before + 1)).equals(count.getText().toString()));
		// A tracked programme shows the selected heart; after the second tap it shows the press
		// background again.
		assertEquals(R.drawable.love_bg_selected, background(card.findViewById(R.id.img_love)));
		card.findViewById(R.id.img_love).performClick();
		Screens.await(() -> ("+ " + before).equals(count.getText().toString()));
		assertEquals(R.drawable.love_index_press, background(card.findViewById(R.id.img_love)));
	}

	@Test
	public void starOnTheWeekGuideMakesTheChannelAFavouriteShownOnTheMyPage() {
		MainActivity main = Screens.launch();
		PreferenceUtils.putString("X-Mz-Userid", USER);
		// The program tab's first page lists the CCTV channels.
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		AdapterView<?> cctv = grid(main, 0);
		View cell = cell(cctv, "CCTV-6 电影");
		// performItemClick acts as a tap on that cell, which opens the channel's week guide.
		cctv.performItemClick(cell, cctv.getPositionForView(cell), 0);
		OneWeekGuideNewActivity guide = Screens.next(main);
		guide.findViewById(R.id.iv_add).performClick();
		// The toast appears only after the server answers, hence the wait.
		Screens.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.collect_33, background(guide.findViewById(R.id.iv_add)));
		assertTrue(ChannelBusiness.getChannelByCode("cctv6").isMyChannel);
		// Leaving the program tab and opening it again shows its first page anew; with a favourite
		// stored, that page is expected to be titled 我的 and list just this channel.
		guide.finish();
		main.findViewById(R.id.channel).performClick();
		Screens.settle();
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		assertEquals("我的", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		AdapterView<?> mine = grid(main, 0);
		// Exactly one, since no other test gives USER a favourite.
		assertEquals(1, mine.getCount());
		assertEquals("CCTV-6 电影", ((Channel) mine.getItemAtPosition(0)).name);
	}

	@Test
	public void starOnTheWeekGuideSendsAGuestToSignIn() {
		// No user id is stored, so the star is tapped as a guest.
		OneWeekGuideNewActivity guide = Screens.start(intent(OneWeekGuideNewActivity.class).putExtra("program", code("cctv6", "6")));
		guide.findViewById(R.id.iv_add).performClick();
		assertEquals(WeiBoBind.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playOnAChannelWithALiveIdOpensItsStreamAndOtherwiseSaysThereIsNone() {
		MainActivity main = Screens.launch();
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		AdapterView<?> cctv = grid(main, 0);
		// The player button sits inside the channel's cell.
		cell(cctv, "CCTV-1 综合").findViewById(R.id.player).performClick();
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.parse("pptv://live/300151"), play.getData());
		cell(cctv, "CCTV-2 财经").findViewById(R.id.player).performClick();
		// CCTV-2 has no live id, so a toast appears instead of a stream.
		assertEquals("暂无直播数据", ShadowToast.getTextOfLatestToast());
	}
}
