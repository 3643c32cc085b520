/*
 * Robolectric tests of the rooms screens: adding a second room through the setup chain, making
 * another room current, renaming one and deleting one. Each test checks the stored RemoteHome rows
 * and the application's current home. Rooms are seeded through SetupTest.savedHome, Screens.splash
 * or secondRoom. The screens are then opened and chained with Screens.start and Screens.next, and
 * their confirmation dialogs are answered with Screens.confirm.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.confirm;
import static com.soldania.epg.android.Screens.intent;
import static com.soldania.epg.android.SetupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soldania.epg.android.activity.setting.SettingHomeActivity;
import com.soldania.epg.android.activity.setting.SettingHomeEditActivity;
import com.soldania.epg.android.activity.setting.SettingHomeNewActivity;
import com.soldania.epg.android.activity.setting.SettingNewActivity;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rooms: added through the setup, switched, renamed and deleted (J36). */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

	/**
	 * Runs before every test, so the screens' network requests reach TestServer.
	 */
	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Stores a second home named 卧室 directly through the DAO, without the setup screens. The tests
	 * later compare its _id with the current home's.
	 */
	private static RemoteHome secondRoom() throws SQLException {
		RemoteHome room = new RemoteHome();
		room.name = "卧室";
		RemoteHomeBusiness.getDao().create(room);
		return room;
	}

	@Test
	public void aRoomAddedThroughTheSetupGetsItsOwnOperatorAndChannels() throws SQLException {
		// The first home gets one channel of its own, so the test can show that the new room's
		// line-up leaves it alone.
		RemoteHome first = SetupTest.savedHome();
		Channel mine = SetupTest.code("cctv1");
		mine.remoteHomeId = first.getId();
		ChannelBusiness.saveChannel(mine);
		// fristStart is set true before the naming and operator screens run. SetupTest's
		// later-save case covers the false path.
		PreferenceUtils.putBoolean("fristStart", true);
		SettingHomeActivity rooms = Screens.start(intent(SettingHomeActivity.class));
		rooms.findViewById(R.id.iv_add).performClick();
		SettingHomeNewActivity add = Screens.next(rooms);
		add.findViewById(R.id.next).performClick();
		SettingNewActivity named = Screens.next(add);
		// The naming field starts empty for the new room and is not filled with the current home's
		// name.
		assertEquals("", ((EditText) named.findViewById(R.id.ed)).getText().toString());
		SetupTest.setUpHome(named, "卧室", "上海", "上海", "示例运营商");

		// Two rows now exist. The new room is current, holds the operator's 19 channels, and the
		// first home keeps its single channel and its name.
		assertEquals(2, RemoteHomeBusiness.count());
		RemoteHome added = RemoteHomeBusiness.getCurrenRemoteHome();
		assertEquals("卧室 上海 示例运营商", added.name + " " + added.city_name + " " + added.operator_name);
		assertEquals(19, ChannelBusiness.getChannelNum(added.getId()));
		assertEquals(1, ChannelBusiness.getChannelNum(first.getId()));
		assertEquals("客厅", RemoteHomeBusiness.getDao().queryForId(first._id).name);
	}

	@Test
	public void switchingFromTheUnnamedFirstHomeToTheSecondRoomMakesItCurrent() throws SQLException {
		// The splash seeds the first home on first start, so the list shows two rows once
		// secondRoom has run.
		Screens.splash();
		RemoteHome second = secondRoom();
		SettingHomeActivity rooms = Screens.start(intent(SettingHomeActivity.class));
		ListView list = (ListView) rooms.findViewById(R.id.list);
		Screens.await(() -> list.getAdapter() != null);
		// Row 0 is the current home and shows the mark; row 1 does not.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.imageView1).getVisibility());
		tap(list, "卧室");
		// The tap opens a confirmation dialog. Only after it is confirmed does the screen finish
		// and the current home change, both in the application and in storage.
		confirm();
		assertTrue(rooms.isFinishing());
		assertEquals(second._id, EpgApplication.getInstance().getCurrentRemoteHome()._id);
		assertEquals(second._id, RemoteHomeBusiness.getCurrenRemoteHome()._id);
	}

	@Test
	public void aRoomTappedInTheListOpensForEditingAndIsRenamedOnBackButNotToNothing() throws SQLException {
		RemoteHome second = secondRoom();
		SettingHomeNewActivity rooms = Screens.start(intent(SettingHomeNewActivity.class));
		tap((ListView) rooms.findViewById(R.id.list), "卧室");
		// On this screen a tap makes the room current before the edit screen opens.
		assertEquals(second._id, RemoteHomeBusiness.getCurrenRemoteHome()._id);
		SettingHomeEditActivity edit = Screens.next(rooms);
		EditText name = edit.findViewById(R.id.name);
		assertEquals("卧室", name.getText().toString());
		// An empty name is refused with a toast on back, and the edit screen stays open.
		name.setText("");
		edit.findViewById(R.id.iv_back).performClick();
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		name.setText("书房");
		edit.findViewById(R.id.iv_back).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("书房", RemoteHomeBusiness.getDao().queryForId(second._id).name);
	}

	@Test
	public void theOnlyRoomCannotBeDeletedButAnotherTakesOverFromADeletedOne() throws SQLException {
		SetupTest.savedHome();
		SettingHomeEditActivity edit = Screens.start(intent(SettingHomeEditActivity.class));
		// With a single room, delete plus confirm only shows a toast, and the count stays 1.
		edit.findViewById(R.id.next).performClick();
		confirm();
		assertEquals("当前仅有一个房间，无法删除", ShadowToast.getTextOfLatestToast());
		assertEquals(1, RemoteHomeBusiness.count());
		// Once a second room exists, the same delete finishes the screen and removes the edited
		// room. The count is back to 1 and the other room becomes current.
		RemoteHome second = secondRoom();
		edit.findViewById(R.id.next).performClick();
		confirm();
		assertTrue(edit.isFinishing());
		assertEquals(1, RemoteHomeBusiness.count());
		assertEquals(second._id, EpgApplication.getInstance().getCurrentRemoteHome()._id);
	}
}
