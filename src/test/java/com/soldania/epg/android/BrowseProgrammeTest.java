/*
 * Robolectric tests of a programme's screens, each run against TestServer with an operator saved
 * first. The screens are the broadcast card reached from the airing grid, a channel's week guide,
 * and the programme intro page. The card test walks from a grid row into BroadcastActivity, checks
 * its texts and controls, then recreates the activity to see its pager come back. The other tests
 * open their screen by intent and wait for its data before checking texts.
 */
package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.activity.main.BroadcastActivity;
import com.soldania.epg.android.activity.main.GridActivity;
import com.soldania.epg.android.activity.main.OneWeekGuideNewActivity;
import com.soldania.epg.android.activity.main.ProgramIntroActivity;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.ocn.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A programme's own screens: its card (J10), its channel's week guide (J12) and its wiki page (J13). */
@RunWith(RobolectricTestRunner.class)
public class BrowseProgrammeTest {

	@Before
	public void setUp() {
		TestServer.start();
		// Setup fails early if the operator cannot be saved, instead of inside a later test.
		assertTrue(ChannelBusiness.saveTomblie(BrowseTest.OPERATOR, RuntimeEnvironment.getApplication()));
	}

	@Test
	public void cardShowsTheAiringProgrammeItsControlsLeadToPageGuideAndLoginAndItComesBackWhenRecreated() {
		GridActivity grid = Screens.start(Screens.intent(GridActivity.class).putExtra("tag", "正在播出").putExtra("titles", BrowseTest.TITLES));
		ListView list = BrowseTest.loaded(grid, R.id.list);
		list.getChildAt(0).findViewById(R.id.l1).performClick();
		// Built with an ActivityController instead of Screens, so that this same activity can be
		// recreated at the end.
		ActivityController<BroadcastActivity> controller = Robolectric.buildActivity(BroadcastActivity.class, shadowOf(grid).getNextStartedActivity()).setup();
		BroadcastActivity broadcast = controller.get();
		// The chosen programme and the list come from BroadcastActivity's static fields; the pager
		// must open at that programme's index in the list.
		Program program = BroadcastActivity.program;
		ViewPager pager = broadcast.findViewById(R.id.pager);
		assertEquals(BroadcastActivity.programs.indexOf(program), pager.getCurrentItem());
		// The current page's fragment is found by the tag FragmentPagerAdapter gives it:
		// "android:switcher:", the pager id and the position.
		View card = broadcast.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView();
		String texts = Screens.texts(broadcast);
		// The channel is expected as its short name with its number in brackets on the next line,
		// and the programme as its name followed by start-end.
		assertTrue(texts.contains(program.channel.shortName + "\n[" + program.channel.channelNum + "]"));
		assertTrue(texts.contains(program.name + "\n" + program.startDate + "-" + program.endDate + "\n"));
		assertTrue(texts.contains(program.wiki.content));
		assertEquals(program.progress, ((SeekBar) card.findViewById(R.id.sb_live)).getProgress());
		// The cover URL is expected as the image view's tag.
		assertEquals(program.wiki.horizontal_cover, card.findViewById(R.id.horImg).getTag());

		// Each control is tapped in turn and the activity it starts is taken from the queue. The
		// intro screen gets the programme; the channel row passes the channel under the same
		// "program" key.
		card.findViewById(R.id.context).performClick();
		Intent intro = shadowOf(broadcast).getNextStartedActivity();
		assertEquals(ProgramIntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(program.wiki.id, ((Program) intro.getSerializableExtra("program")).wiki.id);
		card.findViewById(R.id.l1).performClick();
		Intent guide = shadowOf(broadcast).getNextStartedActivity();
		assertEquals(program.channel.code, ((Channel) guide.getSerializableExtra("program")).code);
		// While signed out, the like button opens WeiBoBind and shows a toast.
		card.findViewById(R.id.img_love).performClick();
		assertEquals(WeiBoBind.class.getName(), shadowOf(broadcast).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		// After recreate, the new pager must have an adapter again and show the same programme
		// line.
		ViewPager again = controller.recreate().get().findViewById(R.id.pager);
		assertNotNull(again.getAdapter());
		assertTrue(Screens.texts(again).contains(program.name + "\n" + program.startDate + "-" + program.endDate + "\n"));
	}

	@Test
	public void weekGuideShowsTodaysAiringRowAndTheDayChosenInItsPopup() {
		OneWeekGuideNewActivity guide = Screens.start(Screens.intent(OneWeekGuideNewActivity.class).putExtra("program", ChannelBusiness.getChannelByCode("cctv1")));
		ListView list = BrowseTest.loaded(guide, R.id.lv_oneweek);
		// Exactly one row of the loaded guide may have play_status "playing".
		int playing = 0;
		for (Program p : BrowseTest.programs(list)) {
			playing += "playing".equals(p.play_status) ? 1 : 0;
		}
		assertEquals(1, playing);
		String texts = Screens.texts(guide);
		assertTrue(texts.contains("CCTV1"));
		assertTrue(texts.contains("正在播出"));

		// Tapping the day label opens a popup. Choosing position 5 of its list closes the popup
		// and puts that day's name in the label.
		guide.findViewById(R.id.oneweek).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.list)).performItemClick(null, 5, 0);
		assertFalse(popup.isShowing());
		assertEquals("星期六", ((TextView) guide.findViewById(R.id.oneweek)).getText().toString());
		// The chosen day's programmes load later, so the wait repeats until there are nine rows
		// with the expected name at index 7.
		Screens.await(() -> list.getAdapter() != null && BrowseTest.programs(list).size() == 9
				&& "大河之源".equals(BrowseTest.programs(list).get(7).name));
	}

	@Test
	public void programPageShowsTheWikiCreditsAndText() {
		// Only the wiki id is set; the intro screen has to load everything else itself.
		Program program = new Program();
		program.wiki = new Wiki();
		program.wiki.id = "4f5b1a01115109c201000001";
		ProgramIntroActivity intro = Screens.start(Screens.intent(ProgramIntroActivity.class).putExtra("program", program));
		// Content becomes visible once loading ends; then each credit line must be present and the
		// loading view gone.
		Screens.await(() -> intro.findViewById(R.id.pro_showcontent).getVisibility() == View.VISIBLE);
		String texts = Screens.texts(intro);
		for (String credit : new String[] { "2012", "集数：40集", "类型：电视剧 热门 情感", "导演：林远", "主演：陈默 许安然 周岳", "国家/地区：中国",
				"为了修通出山的路，两人和乡亲们一起奔走十年。" }) {
			assertTrue(credit, texts.contains(credit));
		}
		assertEquals(View.GONE, intro.findViewById(R.id.show_loading_scan).getVisibility());
	}

	@Test
	public void programPageOfAnUnknownWikiClosesSayingThereIsNoData() {
		Program program = new Program();
		program.wiki = new Wiki();
		// For this id the screen shows a no-data toast and closes instead of showing content.
		program.wiki.id = "4f5b1a01115109c2010000ff";
		ProgramIntroActivity intro = Screens.start(Screens.intent(ProgramIntroActivity.class).putExtra("program", program));
		Screens.await(intro::isFinishing);
		assertEquals("没有获得数据", ShadowToast.getTextOfLatestToast());
	}
}
