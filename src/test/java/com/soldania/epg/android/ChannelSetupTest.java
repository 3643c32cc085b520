/*
 * Exercises the channel settings of the stored home and the screens that add channels to it. setUp
 * stores a home through SetupTest.savedHome and two channels numbered 1 and 5, so row 0 of the
 * list is cctv1 and row 1 is cctv5. The tests press buttons in the dialogs, read the results back
 * through ChannelBusiness and the screen's own channels list, and walk between screens with
 * Screens.next and Screens.returnResult.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.confirm;
import static com.soldania.epg.android.Screens.touch;
import static com.soldania.epg.android.Screens.intent;
import static com.soldania.epg.android.SetupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.soldania.epg.android.activity.AddChannelActivity;
import com.soldania.epg.android.activity.AddChannelByTypeActivity;
import com.soldania.epg.android.activity.CityChooseActivity;
import com.soldania.epg.android.activity.ProvinceChooseActivity;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home's channel list: numbers, swaps and deletes (J31), channels added by type or region (J32). */
@RunWith(RobolectricTestRunner.class)
public class ChannelSetupTest {

	/**
	 * The home stored in setUp. Each channel saved here is tied to it through remoteHomeId.
	 */
	private RemoteHome home;

	@Before
	public void setUp() {
		TestServer.start();
		home = SetupTest.savedHome();
		save("cctv1", "CCTV-1 综合", "1");
		save("cctv5", "CCTV-5 体育", "5");
	}

	/**
	 * Builds the channel through SetupTest.code and ties it to the stored home, so that it appears
	 * on SettingChannelActivity.
	 */
	private void save(String code, String name, String number) {
		Channel c = SetupTest.code(code);
		c.name = name;
		c.channelNum = number;
		c.channelType = "cctv";
		c.remoteHomeId = home.getId();
		ChannelBusiness.saveChannel(c);
	}

	/** Presses a button of the number dialog opened on the first channel of the list. */
	private static Dialog numberDialog(SettingChannelActivity screen, int... buttons) {
		// Row 0 is built with getView so its programNum button can be clicked. The dialog that
		// click opens is the latest dialog, and each button id given is pressed on it in order.
		ListView list = screen.findViewById(R.id.lv_mychannel);
		list.getAdapter().getView(0, null, list).findViewById(R.id.programNum).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int button : buttons) {
			dialog.findViewById(button).performClick();
		}
		return dialog;
	}

	@Test
	public void aNumberChangedInTheDialogIsSaved() {
		SettingChannelActivity screen = Screens.start(intent(SettingChannelActivity.class));
		assertTrue(Screens.texts(screen).contains("全部2个频道"));
		// btn_num_ten_add adds ten, so number 1 becomes 11. The change is saved to the database
		// and to the screen's list, and flush_date is set.
		numberDialog(screen, R.id.btn_num_ten_add, R.id.btn_num_ok);
		assertEquals("11", ChannelBusiness.getDateByCode("cctv1").channelNum);
		assertEquals("11", screen.channels.get(0).channelNum);
		assertTrue(PreferenceUtils.getBoolean("flush_date", false));
	}

	@Test
	public void aTakenNumberSwapsWithItsChannelOnConfirm() {
		SettingChannelActivity screen = Screens.start(intent(SettingChannelActivity.class));
		// Four presses of btn_num_add take 1 to 5, a number cctv5 already holds, so a conflict
		// dialog naming that channel opens.
		numberDialog(screen, R.id.btn_num_add, R.id.btn_num_add, R.id.btn_num_add, R.id.btn_num_add, R.id.btn_num_ok);
		Dialog conflict = ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(conflict.getWindow().getDecorView()).contains("与CCTV-5 体育重复"));
		// Confirming gives 5 to cctv1 and clears cctv5's number. The cleared channel then sorts
		// second and shows as "暂无" in the screen's list.
		conflict.findViewById(R.id.btn_num_ok).performClick();
		assertEquals("5", ChannelBusiness.getDateByCode("cctv1").channelNum);
		assertEquals("", ChannelBusiness.getDateByCode("cctv5").channelNum);
		assertEquals("暂无", screen.channels.get(1).channelNum);
	}

	@Test
	public void aChannelDeletedAfterConfirmLeavesTheHome() {
		SettingChannelActivity screen = Screens.start(intent(SettingChannelActivity.class));
		ListView list = screen.findViewById(R.id.lv_mychannel);
		// Delete on row 1 (cctv5) asks first, and confirm() accepts. The adapter then holds one
		// row.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_del).performClick();
		confirm();
		assertNull(ChannelBusiness.getDateByCode("cctv5"));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aChannelAddedByTypeAppearsInTheHomesListAndCanBeRemovedAgain() {
		// Built with a controller so the settings screen can be paused and resumed after the add
		// screens. On resume the count shows the new channel.
		ActivityController<SettingChannelActivity> controller = Robolectric.buildActivity(SettingChannelActivity.class,
				intent(SettingChannelActivity.class)).setup();
		SettingChannelActivity screen = controller.get();
		screen.findViewById(R.id.iv_add).performClick();
		AddChannelActivity add = Screens.next(screen);
		// The type rows react to an ACTION_UP touch rather than to a click.
		touch(add.findViewById(R.id.rl_cctv), MotionEvent.ACTION_UP);
		AddChannelByTypeActivity cctv = Screens.next(add);
		ListView list = cctv.findViewById(R.id.list);
		// Tapping a channel not yet stored adds it to the home, and tapping it again asks before
		// removing it.
		tap(list, "CCTV6");
		controller.pause().resume();
		assertTrue(Screens.texts(screen).contains("全部3个频道"));
		tap(list, "CCTV6");
		confirm();
		assertNull(ChannelBusiness.getDateByCode("cctv6"));
	}

	@Test
	public void localChannelsOfAnotherRegionAreListedWithoutChangingTheHome() {
		AddChannelActivity add = Screens.start(intent(AddChannelActivity.class));
		touch(add.findViewById(R.id.rl_other), MotionEvent.ACTION_UP);
		ProvinceChooseActivity provinces = Screens.next(add);
		// Each chooser hands its pick back with returnResult, innermost first. The add screen then
		// opens the list of local channels for that city.
		tap((ListView) provinces.findViewById(R.id.lv_province), "广东");
		CityChooseActivity cities = Screens.next(provinces);
		tap((ListView) cities.findViewById(R.id.list), "广州");
		Screens.returnResult(cities, provinces);
		Screens.returnResult(provinces, add);
		AddChannelByTypeActivity local = Screens.next(add);
		ListView list = local.findViewById(R.id.list);
		Screens.await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(Screens.texts(list.getAdapter().getView(1, null, list)).contains("珠江"));
		// Browsing another region writes isNotSetValue as false and leaves the current home's
		// city_name null.
		assertFalse(PreferenceUtils.getBoolean("isNotSetValue", true));
		assertNull(RemoteHomeBusiness.getCurrenRemoteHome().city_name);
	}
}
