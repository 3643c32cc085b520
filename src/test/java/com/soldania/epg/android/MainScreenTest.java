/*
 * Robolectric tests drive MainActivity's tabs, side menu, settings list, update dialog and back
 * key, checking the views it shows and the Intents it starts. Before each test, setup starts
 * TestServer, launches the screen through Screens and passes Screens.await a condition that holds
 * once a pager page holds a GridView of subject tiles. Private helpers find the pager, its tile
 * and channel grids, click an item by title or by expandable-list position, and pop the next
 * started Intent while checking its target class. Every helper reads the shared field main, so
 * none may run before setup assigns it.
 */
package com.soldania.epg.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.soldania.epg.android.activity.AboutActivity;
import com.soldania.epg.android.activity.BeginnerGuideActivity;
import com.soldania.epg.android.activity.SuggestActivity;
import com.soldania.epg.android.activity.main.BroadcastActivity;
import com.soldania.epg.android.activity.main.ChannelPagerFragment;
import com.soldania.epg.android.activity.main.GridActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.main.OneWeekGuideNewActivity;
import com.soldania.epg.android.activity.main.RecommendActivity;
import com.soldania.epg.android.activity.main.RemindActivity;
import com.soldania.epg.android.activity.main.SearchActivity;
import com.soldania.epg.android.activity.remote.RemoteFragmentActivity;
import com.soldania.epg.android.activity.setting.SettingAdvance;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.activity.setting.SettingFirstActivity;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.adapter.FragmentAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, side menu and shell (J3, J4, J5, J11 and the settings list). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The activity launched in setup; every helper reads views from it, and next pops Intents from
	 * its shadow.
	 */
	MainActivity main;

	@Before
	public void mainScreen() {
		TestServer.start();
		main = Screens.launch();
		// tiles only counts pager pages whose R.id.list view is a GridView, so this condition
		// stays false until such a page is attached.
		Screens.await(() -> !tiles().isEmpty());
	}

	@Test
	public void channelTabShowsSubjectTilesFromServerAfterTheSearchPage() {
		ViewPager pager = pager();
		// The pager opens on page 1, the channel tab, with one page before it.
		assertEquals(1, pager.getCurrentItem());
		// titles joins the items of every attached grid in child order, so this compares all ten
		// tiles across pages, in order.
		assertEquals(asList("今日看点", "正在播出", "随便看看", "电视剧", "电影", "体育", "综艺", "新闻", "少儿", "预约"), titles(tiles()));
		// The expected text ends each label with a newline, so the first two tile labels must sit
		// next to each other in the text Screens.texts returns.
		assertTrue(Screens.texts(main).contains("今日看点\n正在播出\n"));
		EditText search = (EditText) main.findViewById(R.id.search_text);
		search.setText("新闻");
		main.findViewById(R.id.search).performClick();
		// The query typed into search_text travels to SearchActivity as the value extra.
		assertEquals("新闻", next(SearchActivity.class).getStringExtra("value"));
	}

	@Test
	public void tappingTilesOpensTheirScreens() {
		// Eight of the ten tiles: 随便看看 and 预约 are left out of the titles extra passed to the
		// screens opened.
		List<String> titles = asList("今日看点", "正在播出", "电视剧", "电影", "体育", "综艺", "新闻", "少儿");
		tap("今日看点");
		Intent today = next(RecommendActivity.class);
		assertEquals("今日看点", today.getStringExtra("tag"));
		assertEquals(titles, today.getStringArrayListExtra("titles"));
		tap("正在播出");
		assertEquals("正在播出", next(GridActivity.class).getStringExtra("tag"));
		tap("综艺");
		Intent tag = next(GridActivity.class);
		assertEquals("综艺", tag.getStringExtra("tag"));
		assertEquals(titles, tag.getStringArrayListExtra("titles"));
		// For the reminder tile only the target class is checked; it carries no extras worth
		// asserting.
		tap("预约");
		next(RemindActivity.class);
		tap("随便看看");
		// This tile's Intent is awaited with peek, which leaves it queued for next, while the
		// other tiles' Intents are read at once.
		Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals("随便看看", next(BroadcastActivity.class).getStringExtra("tag"));
	}

	@Test
	public void programTabShowsStoredChannelsPerCategoryUnderItsTitleEachTimeItIsChosen() {
		// After switching to the program tab, pager page 0 holds the first category's channels and
		// tv_title names that category.
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		TextView title = (TextView) main.findViewById(R.id.tv_title);
		assertEquals("央视", title.getText().toString());
		assertEquals(asList("CCTV-1 综合", "CCTV-2 财经", "CCTV-5 体育", "CCTV-6 电影", "CCTV-8 电视剧", "CCTV-13 新闻", "CCTV-14 少儿"),
				channels(0));
		// Moving the pager to page 1 must update the same tv_title view to that page's category.
		pager().setCurrentItem(1);
		Screens.settle();
		assertEquals("卫视", title.getText().toString());
		assertEquals(asList("湖南卫视", "浙江卫视", "东方卫视", "江苏卫视", "北京卫视"), channels(1));
		AdapterView<?> grid = grid(1);
		// Position 2 picks the third channel; getChildAt(2) relies on the grid's first visible
		// position being 0.
		grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
		// The chosen Channel travels serialized in the program extra of the week-guide Intent.
		assertEquals("东方卫视", ((Channel) next(OneWeekGuideNewActivity.class).getSerializableExtra("program")).name);
		main.findViewById(R.id.channel).performClick();
		Screens.settle();
		// Back on the channel tab the category title is hidden.
		assertEquals(View.GONE, title.getVisibility());
		assertTrue(Screens.texts(main).contains("今日看点"));
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		// Choosing the tab again shows the first category and its first channel, so the tab
		// returns to page 0 each time it is chosen.
		assertTrue(Screens.texts(main).contains("央视\nCCTV-1 综合\n1\n"));
	}

	@Test
	public void favouriteBroadcastRefreshesTheMyPageOfSignedInUser() throws Exception {
		// With a user id stored, the program tab's first page becomes 我的, listing that user's
		// favourite channels.
		PreferenceUtils.putString("X-Mz-Userid", "4f5c2a01115109d401000001");
		// collect flags the channel as a favourite in storage before the tab opens, so page 0
		// lists it alone.
		collect("cctv5");
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		assertEquals("我的", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(asList("CCTV-5 体育"), channels(0));
		collect("hunantv");
		// Broadcasting FLUSH_ACTION makes page 0 reread storage; it then lists both favourites in
		// the order asserted.
		main.sendBroadcast(new Intent(ChannelPagerFragment.FLUSH_ACTION));
		Screens.settle();
		assertEquals(asList("CCTV-5 体育", "湖南卫视"), channels(0));
	}

	/**
	 * The h720dp qualifier gives a tall screen so every settings row is laid out; child reaches
	 * rows through getChildAt, which only sees rows on screen.
	 */
	@Test
	@Config(qualifiers = "h720dp")
	public void settingTabListsItsEntriesWhichOpenTheirScreens() {
		main.findViewById(R.id.setting).performClick();
		Screens.settle();
		// All rows must be laid out in this order, since child addresses them by group and child
		// index.
		assertTrue(Screens.texts(main).contains("帐号管理\n遥控器设置\n频道列表\n19\n机顶盒设置\n全景\n意见反馈\n关于\n新手引导\n"));
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.el_settings);
		// Rows are addressed as (group, child): group 0 holds the account row, group 1 the device
		// rows, group 2 feedback, about and the guide.
		child(list, 0, 0);
		assertTrue(next(WeiBoBind.class).getBooleanExtra("edit", false));
		child(list, 1, 0);
		assertTrue(next(SettingAdvance.class).getBooleanExtra("edit", false));
		child(list, 1, 1);
		// Screens.start launches the Intent just popped, so this checks that the opened screen
		// renders, not only that it was requested.
		assertTrue(Screens.texts(Screens.start(next(SettingChannelActivity.class))).contains("频道列表"));
		child(list, 1, 2);
		assertTrue(Screens.texts(Screens.start(next(SettingFirstActivity.class))).contains("小贴士"));
		child(list, 2, 0);
		next(SuggestActivity.class);
		child(list, 2, 1);
		next(AboutActivity.class);
		child(list, 2, 2);
		// No assertion follows, so launching the guide screen is the whole check.
		Screens.start(next(BeginnerGuideActivity.class));
	}

	@Test
	public void addButtonOpensSideMenuWhoseKeysReachTheSenderAndWhoseRemoteOpensFullRemote() {
		// The side menu frame starts gone, and iv_add toggles it.
		View menu = main.findViewById(R.id.menu_frame);
		assertEquals(View.GONE, menu.getVisibility());
		main.findViewById(R.id.iv_add).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Each of the four keys must show exactly one new toast; the count is compared as a
		// difference because earlier toasts stay in ShadowToast's record.
		for (int key : new int[] { R.id.remote_btn_open, R.id.remote_btn_mute, R.id.remote_btn_volup, R.id.remote_btn_voldown }) {
			int shown = ShadowToast.shownToastCount();
			main.findViewById(key).performClick();
			Screens.settle();
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			// With no remote connection set up in this test, every key gets the same prompt to set
			// one up.
			assertEquals("请先设置遥控连接方式", ShadowToast.getTextOfLatestToast());
		}
		main.findViewById(R.id.openRemote).performClick();
		next(RemoteFragmentActivity.class);
		// A second tap on iv_add hides the menu again.
		main.findViewById(R.id.iv_add).performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void startOffersTheNewerVersionAndBackGoesToHomeScreen() {
		// Waits for the latest AlertDialog to exist and also to mention version 1.1 in its
		// message; any other dialog does not satisfy the wait.
		Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("新版本是:1.1"));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		// Back is sent as a down then an up event, the way a real key press arrives; the activity
		// answers by starting the home screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// isFinishing stays false: back sends the user home without closing MainActivity.
		assertFalse(main.isFinishing());
	}

	@Test
	public void programTabStopsListeningForRefreshesWhenItsScreenIsDestroyed() {
		// A second MainActivity is built, so destroying it leaves main untouched.
		ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
		other.get().findViewById(R.id.program).performClick();
		Screens.settle();
		other.pause().stop().destroy();
		// No FLUSH_ACTION receiver may remain on the application after the destroy; main never
		// opened the program tab in this test, so any leftover would belong to the destroyed
		// screen.
		assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(new Intent(ChannelPagerFragment.FLUSH_ACTION)).isEmpty());
	}

	private ViewPager pager() {
		return (ViewPager) main.findViewById(R.id.content).findViewById(R.id.pager);
	}

	private List<GridView> tiles() {
		List<GridView> grids = new ArrayList<GridView>();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The null check lets setup's condition be polled before the pager exists.
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			View list = pager.getChildAt(i).findViewById(R.id.list);
			if (list instanceof GridView) {
				grids.add((GridView) list);
			}
		}
		return grids;
	}

	private static List<String> titles(List<GridView> grids) {
		List<String> titles = new ArrayList<String>();
		for (GridView grid : grids) {
			for (int i = 0; i < grid.getCount(); i++) {
				titles.add(((ProgramSubject) grid.getItemAtPosition(i)).title);
			}
		}
		return titles;
	}

	private void tap(String title) {
		for (GridView grid : tiles()) {
			for (int i = 0; i < grid.getCount(); i++) {
				if (title.equals(((ProgramSubject) grid.getItemAtPosition(i)).title)) {
					// getChildAt takes an index among attached children, so the adapter position
					// is offset by the first visible position: item 5 with first visible 3 is
					// child 2.
					grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getItemIdAtPosition(i));
					return;
				}
			}
		}
		// Failing here names the missing tile instead of letting the test carry on without a
		// click.
		throw new AssertionError("no tile " + title);
	}

	private AdapterView<?> grid(int page) {
		// Going through the FragmentAdapter's items maps the page index to the adapter's page,
		// whatever order the pager holds its children in.
		return (AdapterView<?>) ((FragmentAdapter) pager().getAdapter()).getItems()[page].getView().findViewById(R.id.list);
	}

	private List<String> channels(int page) {
		AdapterView<?> grid = grid(page);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((Channel) grid.getItemAtPosition(i)).name);
		}
		return names;
	}

	private static void collect(String code) throws Exception {
		// The channel is read by its code, flagged as a favourite and written back through the
		// DAO, with no screen involved.
		Channel channel = ChannelBusiness.getDateByCode(code);
		channel.isMyChannel = true;
		ChannelBusiness.getDao().update(channel);
	}

	private static void child(ExpandableListView list, int group, int child) {
		// The packed (group, child) position becomes a flat list position, which counts group
		// headers too; getChildAt then needs it offset by the first visible position.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}

	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		// getNextStartedActivity removes the Intent from the queue, so consecutive calls check
		// consecutive starts in order.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
