/*
 * Drives the browsing screens under Robolectric against the local test server. Each test starts an
 * activity with Screens.start and waits with Screens.await until an adapter, toast or started
 * activity appears. It then reads the rows back through programs() and checks them. setUp starts
 * the server and stores a channel line-up before every test, so the screens have stored channels
 * to query. Screens hand over to one another by starting activities, which the tests catch with
 * the shadow's next started intent or with Screens.next.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.soldania.epg.android.activity.main.BroadcastActivity;
import com.soldania.epg.android.activity.main.GridActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.main.ProgramIntroActivity;
import com.soldania.epg.android.activity.main.RecommendActivity;
import com.soldania.epg.android.activity.main.SearchActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding programmes: search (J6), subject grids (J7), today's highlights (J8) and the random pick (J9). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** The subject titles as the channel tab hands them on (随便看看 left out). */
	static final ArrayList<String> TITLES = new ArrayList<String>(Arrays.asList("今日看点", "正在播出", "电视剧", "电影", "体育", "综艺", "新闻", "少儿"));

	/**
	 * Operator whose channel line-up setUp stores before each test.
	 */
	static final String OPERATOR = "4f4c68c71151092409000004";

	/**
	 * Runs before every test, so each test starts with the server up and the line-up stored.
	 */
	@Before
	public void setUp() {
		// The server starts before the line-up is saved, and the save is asserted so that a test
		// fails at once rather than run without stored channels.
		TestServer.start();
		// the line-up the first start binds
		assertTrue(ChannelBusiness.saveTomblie(OPERATOR, RuntimeEnvironment.getApplication()));
	}

	/** The programmes of a list's rows, in order. */
	@SuppressWarnings("unchecked")
	static List<Program> programs(ListView list) {
		// Grid adapters hold a List of programmes per row, while list adapters hold one Program
		// per row. Both kinds are flattened into one list in row order, and null items are
		// skipped.
		List<Program> all = new ArrayList<Program>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof List) {
				all.addAll((List<Program>) item);
			} else if (item != null) {
				all.add((Program) item);
			}
		}
		return all;
	}

	/**
	 * Blocks until the screen has set an adapter on the list, because the rows are filled after a
	 * load. The adapter may still be empty when this returns.
	 */
	static ListView loaded(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		Screens.await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void searchingAnActorListsTheAiringsOfHisProgrammesPageByPage() {
		// The keyword arrives as the "value" extra, so the search runs on start with no typing.
		SearchActivity search = Screens.start(intent(SearchActivity.class).putExtra("value", "陈默"));
		ListView list = loaded(search, R.id.list);
		List<Program> rows = programs(list);
		// Index 0 is the group header of the first matching programme, and the airings of that
		// programme follow it. None of those airings may have the play_status "played".
		assertTrue(rows.get(0).isShowGroup);
		assertEquals("山海情长", rows.get(0).name);
		assertTrue(Screens.texts(search).contains("山村教师陈默与归乡创业的许安然在群山之间相识"));
		assertTrue(rows.size() > 1);
		for (Program airing : rows.subList(1, rows.size())) {
			assertEquals("山海情长", airing.name);
			assertFalse("played".equals(airing.play_status));
		}
		// While results are shown, the search button reads "取消" instead of "搜索".
		assertEquals("取消", ((Button) search.findViewById(R.id.search)).getText().toString());

		// Tapping the loading row fetches the next page. Its first new row is the header of the
		// next programme, at index rows.size() of the flattened list.
		search.findViewById(R.id.loadingLayout).performClick();
		Screens.await(() -> programs(list).size() > rows.size());
		Program second = programs(list).get(rows.size());
		assertTrue(second.isShowGroup);
		assertEquals("星河彼岸", second.name);
		// After the second page the loading row is hidden, so paging stops here.
		search.findViewById(R.id.loadingLayout).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.loadingLayout).getVisibility());

		// tip1 on the header row opens the intro screen. The programme it carries has the same
		// wiki id as the header.
		list.getChildAt(0).findViewById(R.id.tip1).performClick();
		Intent intro = shadowOf(search).getNextStartedActivity();
		assertEquals(ProgramIntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(rows.get(0).wiki.id, ((Program) intro.getSerializableExtra("program")).wiki.id);
		// Walks forward from the first airing to the first one whose status is "unplay", the row
		// on which the remind button is pressed.
		int row = 1;
		while (!"unplay".equals(((Program) list.getItemAtPosition(row)).play_status)) {
			row++;
		}
		// getView with a null convertView builds the row even when it is scrolled off screen. The
		// click then adds that airing to DeviceHelper.remindPrograms.
		list.getAdapter().getView(row, null, list).findViewById(R.id.iv_remind).performClick();
		assertTrue(DeviceHelper.remindPrograms.contains(list.getItemAtPosition(row)));

		// A new search in the same screen can page again, and one that finds nothing empties the list.
		searchAgain(search, "新闻");
		// Waits until the first row of the new results is the expected news programme, not a row
		// left over from the old search.
		Screens.await(() -> !programs(list).isEmpty() && "晚间新闻".equals(programs(list).get(0).name));
		// A new search shows the loading row again, so the page count starts over.
		assertEquals(View.VISIBLE, search.findViewById(R.id.loadingLayout).getVisibility());
		int first = programs(list).size();
		search.findViewById(R.id.loadingLayout).performClick();
		Screens.await(() -> programs(list).size() > first);
		// The toast count is taken before the empty search, so the wait below passes only on a new
		// "没有数据" toast and not on an older one.
		int toasts = ShadowToast.shownToastCount();
		searchAgain(search, "火星探险");
		Screens.await(() -> ShadowToast.shownToastCount() > toasts && "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		// A search that finds nothing empties the existing adapter instead of keeping the old
		// rows.
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Types the keyword and presses the search button, the same path a user takes for a second
	 * search.
	 */
	private static void searchAgain(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.search_text)).setText(keyword);
		search.findViewById(R.id.search).performClick();
	}

	@Test
	public void searchingForAnUnknownTitleSaysThereIsNoData() {
		SearchActivity search = Screens.start(intent(SearchActivity.class).putExtra("value", "无此节目"));
		// When the very first search finds nothing, the adapter is never set, unlike the later
		// empty search that clears an adapter already in place.
		Screens.await(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) search.findViewById(R.id.list)).getAdapter());
	}

	@Test
	public void searchOpenedWithoutKeywordWaitsAndItsCancelCloses() {
		// An empty value starts no search. Screens.settle lets pending work run before the test
		// checks that no adapter was set.
		SearchActivity search = Screens.start(intent(SearchActivity.class).putExtra("value", ""));
		Button button = search.findViewById(R.id.search);
		Screens.settle();
		assertNull(((ListView) search.findViewById(R.id.list)).getAdapter());
		((EditText) search.findViewById(R.id.search_text)).setText("山海");
		// Typing text turns the button into "搜索". Clearing the field with search_del turns it back
		// into "取消", and pressing it then finishes the screen.
		assertEquals("搜索", button.getText().toString());
		search.findViewById(R.id.search_del).performClick();
		assertEquals("取消", button.getText().toString());
		button.performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void subjectGridListsTheProgrammesWithThatTagAndItsTitleSwitchesSubject() {
		// tag selects the subject, and titles fills the title popup that is used below to switch
		// subject.
		GridActivity grid = Screens.start(intent(GridActivity.class).putExtra("tag", "电视剧").putExtra("titles", TITLES));
		ListView list = loaded(grid, R.id.list);
		List<Program> shown = programs(list);
		assertFalse(shown.isEmpty());
		for (Program p : shown) {
			assertTrue(p.name, Arrays.asList("山海情长", "风雨长街", "都市夜话").contains(p.name));
		}

		// l1 on the first row is the card of the first programme in that row's List. The programme
		// goes to BroadcastActivity through its static program field, and the tag goes through the
		// intent.
		list.getChildAt(0).findViewById(R.id.l1).performClick();
		Intent card = shadowOf(grid).getNextStartedActivity();
		assertEquals("电视剧", card.getStringExtra("tag"));
		assertSame(((List<?>) list.getAdapter().getItem(0)).get(0), BroadcastActivity.program);

		// The title popup lists every entry of TITLES. Picking "体育" closes the popup and starts a
		// new GridActivity whose tag is that title.
		grid.findViewById(R.id.tv_title).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView titles = popup.getContentView().findViewById(R.id.list);
		assertEquals(TITLES.size(), titles.getAdapter().getCount());
		titles.performItemClick(null, TITLES.indexOf("体育"), 0);
		assertFalse(popup.isShowing());
		GridActivity sports = Screens.next(grid);
		assertEquals("体育", sports.tag);
		for (Program p : programs(loaded(sports, R.id.list))) {
			assertTrue(p.name, Arrays.asList("足球之夜", "篮球风云").contains(p.name));
		}
	}

	@Test
	public void liveGridListsWhatEachStoredChannelAirsNow() {
		GridActivity grid = Screens.start(intent(GridActivity.class).putExtra("tag", "正在播出").putExtra("titles", TITLES));
		ListView list = loaded(grid, R.id.list);
		List<Program> shown = programs(list);
		// Every stored channel code must match exactly one shown programme. remove fails on a code
		// that is repeated or not stored, and the list must end empty.
		List<String> codes = new ArrayList<String>(Arrays.asList(ChannelBusiness.getChannelCodes().split(",")));
		for (Program p : shown) {
			assertTrue(p.channel.code, codes.remove(p.channel.code));
		}
		assertTrue(codes.isEmpty());
		// Two programmes go in each row. For example, 7 programmes make (7 + 1) / 2 = 4 rows, and
		// the last row is half full.
		assertEquals((shown.size() + 1) / 2, list.getAdapter().getCount());
		assertTrue(Screens.texts(grid).contains(shown.get(0).name));
	}

	@Test
	public void todaysHighlightsListTheRecommendationsAndARowOpensItsCard() {
		RecommendActivity recommend = Screens.start(intent(RecommendActivity.class).putExtra("tag", "今日看点").putExtra("titles", TITLES));
		ListView list = loaded(recommend, R.id.lv_oneweek);
		List<Program> shown = programs(list);
		// The highlights list holds exactly six programmes, and the loading view is gone once they
		// are shown.
		assertEquals(6, shown.size());
		assertEquals(View.GONE, recommend.findViewById(R.id.show_loading_scan).getVisibility());
		String texts = Screens.texts(recommend);
		assertTrue(texts.contains(shown.get(0).slogan));
		assertTrue(texts.contains(shown.get(0).channel.shortName));

		// Clicking row 1 opens the card with that programme, and its pager on page 1, so the card
		// pages through the same list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		BroadcastActivity card = Screens.next(recommend);
		assertEquals("今日看点", card.tag);
		assertSame(shown.get(1), BroadcastActivity.program);
		assertEquals(1, ((ViewPager) card.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void randomPickOpensTheCardOfAProgrammeAiringNow() {
		MainActivity main = Screens.start(intent(MainActivity.class));
		// The tiles of the main screen appear only after they load, so the tap is retried until a
		// tile titled "随便看看" exists. The next wait covers the pick that starts the card.
		Screens.await(() -> tapTile(main.getWindow().getDecorView(), "随便看看"));
		Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		BroadcastActivity card = Screens.next(main);
		assertEquals("随便看看", card.tag);
		// The picked programme is one of the list held in BroadcastActivity.programs, and its name
		// is shown on the card.
		assertTrue(BroadcastActivity.programs.contains(BroadcastActivity.program));
		assertTrue(Screens.texts(card).contains(BroadcastActivity.program.name));
	}

	/** Taps the subject tile of that title in the view tree; false when no tile has it (yet). */
	static boolean tapTile(View view, String title) {
		// Any GridView that has an adapter is scanned, and its items are read as ProgramSubject.
		// The first matching title is clicked, and performItemClick's result is returned.
		if (view instanceof GridView && ((GridView) view).getAdapter() != null) {
			GridView grid = (GridView) view;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (title.equals(((ProgramSubject) grid.getAdapter().getItem(i)).title)) {
					return grid.performItemClick(null, i, 0);
				}
			}
		}
		// Otherwise the search goes depth-first through the children and stops at the first
		// subtree that reports a tap.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tapTile(((ViewGroup) view).getChildAt(i), title)) {
					return true;
				}
			}
		}
		// Reached for leaf views and for groups in which no tile has the title.
		return false;
	}
}
