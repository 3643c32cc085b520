/*
 * Robolectric tests of the settings reached from the main screen's settings tab (advanced options,
 * feedback, about) and of the update flow. The update flow covers the version check's dialog,
 * DownloadService fetching the release, its success and failure notifications, missing storage,
 * and an installed version that is already current. settingsRow opens one row of the expandable
 * settings list. updateDialog, acceptUpdate and download chain the update steps, each expecting
 * the previous one to have run on the main looper.
 */
package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.soldania.epg.android.activity.AboutActivity;
import com.soldania.epg.android.activity.SuggestActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.setting.SettingAdvance;
import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.service.DownloadService;
import com.soldania.epg.android.util.AudioPlayer;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Every test needs TestServer for the main screen's version check and the other requests.
	 */
	@Before
	public void server() {
		TestServer.start();
	}

	/** Opens a row of the main screen's settings tab and returns the screen it starts. */
	static <T extends Activity> T settingsRow(int group, int child) {
		// A new main screen each call. settle gives the settings tab time to build and lay out its
		// list before rows are looked up.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.setting).performClick();
		Screens.settle();
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.el_settings);
		// Converts the group and child into a flat list position. The row view is indexed from the
		// first visible position, so a null row means it is off screen.
		int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		assertNotNull(row);
		list.performItemClick(row, pos, 0);
		return Screens.next(main);
	}

	@Test
	public void advancedSettingsReachTheCodeThatReadsThem() {
		// Group 1, child 0 opens the advanced settings.
		SettingAdvance advance = settingsRow(1, 0);
		CheckBox ok = (CheckBox) advance.findViewById(R.id.ok), turnBack = (CheckBox) advance.findViewById(R.id.turnback),
				vibrate = (CheckBox) advance.findViewById(R.id.rockFeedback), speed = (CheckBox) advance.findViewById(R.id.speed),
				reverse = (CheckBox) advance.findViewById(R.id.screenReverse);
		// Expected defaults: ok, vibration and speed on, turnback and screen reverse off.
		assertTrue(ok.isChecked() && !turnBack.isChecked() && vibrate.isChecked() && speed.isChecked() && !reverse.isChecked());
		byte[] code = { 0x12, 0x34 };
		// Encodes the same bytes with turnback on, then off, and expects different output, so the
		// setting reaches AudioPlayer.encodeAudio.
		turnBack.performClick();
		byte[] inverted = AudioPlayer.encodeAudio(code);
		turnBack.performClick();
		assertFalse(Arrays.equals(inverted, AudioPlayer.encodeAudio(code)));
		// With vibration unchecked, DeviceHelper.vibrate must leave the vibrator idle.
		vibrate.performClick();
		DeviceHelper.vibrate(advance);
		assertFalse(shadowOf((Vibrator) advance.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		speed.performClick();
		// Unchecking speed stores 400 under "speed".
		assertEquals(400, PreferenceUtils.getInt("speed", SettingAdvance.SPEED_NORMAL));
		reverse.performClick();
		// Reverse portrait applies at once to the settings screen and to a main screen built
		// afterwards, so the choice is stored, not just applied.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, advance.getRequestedOrientation());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, main.getRequestedOrientation());
		ok.performClick();
		// Unchecking ok stores isSendOk as false; the default of true would show if nothing were
		// written.
		assertFalse(PreferenceUtils.getBoolean("isSendOk", true));
	}

	@Test
	public void feedbackTypedInSuggestIsSentFromTheToolbar() {
		SuggestActivity suggest = settingsRow(2, 0);
		((EditText) suggest.findViewById(R.id.editText1)).setText("希望增加回看功能");
		suggest.findViewById(R.id.iv_add).performClick();
		// Sending is asynchronous and finishes the screen when done, so the test waits for
		// finishing before reading the toast.
		Screens.await(suggest::isFinishing);
		assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backLeavesSuggestWithoutSending() {
		SuggestActivity suggest = settingsRow(2, 0);
		((EditText) suggest.findViewById(R.id.editText1)).setText("不发了");
		suggest.findViewById(R.id.iv_back).performClick();
		assertTrue(suggest.isFinishing());
		// Runs the looper for a while so that any late send would surface as a toast.
		Screens.settle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aboutShowsTheAppNameAndVersionAndBackCloses() {
		AboutActivity about = settingsRow(2, 1);
		// Texts of the visible text views in layout order: back, title, app name, version.
		assertEquals("返回\n关于\n电视节目指南\n版本：1.0\n", Screens.texts(about));
		about.findViewById(R.id.iv_back).performClick();
		assertTrue(about.isFinishing());
	}

	/** The update dialog, once the main screen's version check has shown it. */
	static AlertDialog updateDialog() {
		// Searches every shown dialog by its title, because other dialogs may be on screen too;
		// returns null if the update dialog never appeared.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "软件更新".equals(shadowOf(d).getTitle())) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Answers yes to the update dialog of the main screen's version check; returns the intent that starts the download. */
	static Intent acceptUpdate(MainActivity main) {
		// The version check runs in the background, so the dialog is awaited. The looper is idled
		// after the click so the service start is recorded.
		Screens.await(() -> updateDialog() != null);
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedService();
	}

	/** Runs the download service the app started, until it stops itself. */
	static DownloadService download(Intent start) {
		// Creates the service and delivers one start command (flags 0, startId 1), then waits
		// until the service stops itself, on success or failure.
		DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
		Screens.await(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void newerReleaseIsOfferedAndDownloadedForInstall() throws Exception {
		// Mounted storage lets the download write the apk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent start = acceptUpdate(main);
		assertTrue(shadowOf(updateDialog()).getMessage().toString().contains("当前版本是1.0\n新版本是:1.1\n"));
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		DownloadService service = download(start);
		// The file on storage must be as long as the server's Content-Length for the release URL.
		HttpURLConnection served = (HttpURLConnection) new URL(((VersionInfo) start.getSerializableExtra("versionInfo")).downloadUrl).openConnection();
		File apk = new File(Environment.getExternalStorageDirectory(), "epg-1.1.apk");
		assertEquals(served.getContentLength(), apk.length());
		// The finished download's notification is looked up under the id R.drawable.icon. Its
		// content intent opens the apk as a package archive.
		Notification done = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(R.drawable.icon);
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadOffersTheRetry() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VersionInfo gone = new VersionInfo();
		// TestServer.start returns the base the path is appended to; the server has no file at
		// this path, so the download fails.
		gone.downloadUrl = TestServer.start() + "app/download/epg-0.9.apk";
		DownloadService service = download(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("versionInfo", gone));
		Notification failed = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(R.drawable.icon);
		// The failure notification's content intent is a service intent. It starts DownloadService
		// again with the same download URL.
		assertTrue(shadowOf(failed.contentIntent).isServiceIntent());
		Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
		assertEquals(DownloadService.class.getName(), retry.getComponent().getClassName());
		assertEquals(gone.downloadUrl, ((VersionInfo) retry.getSerializableExtra("versionInfo")).downloadUrl);
	}

	@Test
	public void withoutStorageTheDownloadIsRefusedWithAToast() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DownloadService service = download(acceptUpdate(main));
		// Without storage, the toast shows the storage state itself, and no notification is
		// posted.
		assertEquals(Environment.MEDIA_REMOVED, ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void sameVersionInstalledShowsNoUpdate() {
		Context app = RuntimeEnvironment.getApplication();
		// Raising the installed versionCode to 2 makes the offered release no newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		// Only create is run. A FutureTask queued on the serial executor completes only after the
		// tasks queued before it, so once it is done the version check is over. Idling then
		// delivers its result before checking that no dialog exists.
		Robolectric.buildActivity(MainActivity.class).create();
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		Screens.await(after::isDone);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(updateDialog());
	}
}
