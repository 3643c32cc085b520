/*
 * Robolectric tests cover matching a set-top box remote: scanning models while their key sounds
 * play, confirming keys on the test screen, and picking a model by operator or by brand. Setup
 * starts TestServer, gives the saved home a connection type and operator, sets the player
 * preference and registers a ShadowAudioTrack listener that records one hash per distinct PCM
 * buffer, so tests can wait until enough different sounds have played. Each test opens a screen
 * through Screens, acts on it, then reads the RemoteHome that RemoteHomeBusiness reports as
 * current to check the model definition saved.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.touch;
import static com.soldania.epg.android.Screens.intent;
import static com.soldania.epg.android.SetupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soldania.epg.android.activity.DeviceBrandActivity;
import com.soldania.epg.android.activity.DeviceModelActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.setting.SettingRemoteAutoActivity;
import com.soldania.epg.android.activity.setting.SettingRemoteManual;
import com.soldania.epg.android.activity.setting.SettingRomoteTestActivity;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Matching the set-top box remote: the scan and its key test (J34), a model chosen by hand (J35). */
@RunWith(RobolectricTestRunner.class)
public class RemoteSetupTest {

	/** The key sounds played, one entry per distinct sound. */
	private final Set<Integer> sounds = ConcurrentHashMap.newKeySet();

	@Before
	public void setUp() {
		TestServer.start();
		RemoteHome home = SetupTest.savedHome();
		// The home gets a connection type and an operator before any screen reads it; the operator
		// test expects this operator's model list.
		home.connectType = "1";
		home.operator_id = "4f4c68c71151092409000004";
		PreferenceUtils.putBoolean("player", true);
		// Hashing the data folds identical buffers together, so the set only grows when a new
		// sound plays; it is a concurrent set because the listener may run off the test thread.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> sounds.add(Arrays.hashCode(data)));
	}

	private static String name(String remote) throws JSONException {
		// Remote definitions are JSON text whose name field is the model's display name.
		return new JSONObject(remote).getString("name");
	}

	/** Presses a key of the test screen and answers its question. */
	private static void answer(Activity test, int key, int button) {
		test.findViewById(key).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs what the answer posted before the next key is pressed.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SettingRemoteAutoActivity scanScreen() {
		SettingRemoteAutoActivity auto = Screens.start(intent(SettingRemoteAutoActivity.class));
		// remoteModels is filled after the screen starts, and the scan needs it, so the test waits
		// for it to be non-null.
		Screens.await(() -> auto.remoteModels != null);
		return auto;
	}

	@Test
	public void holdingMatchTriesEachModelAndThreeConfirmedKeysSaveTheOneReleasedOn() throws JSONException {
		SettingRemoteAutoActivity auto = scanScreen();
		View match = auto.findViewById(R.id.filter_btn);
		touch(match, MotionEvent.ACTION_DOWN);
		// The touch down and long click start the scan; at least two distinct sounds show it has
		// moved on to a second model before the release.
		match.performLongClick();
		Screens.await(() -> sounds.size() >= 2);
		// Releasing stops on the current model and starts the test screen for it.
		touch(match, MotionEvent.ACTION_UP);
		Intent toTest = shadowOf(auto).getNextStartedActivity();
		// The index extra picks the model, and its JSON name must match the name extra.
		String model = auto.remoteModels.get(toTest.getIntExtra("index", -1)).model_remote;
		assertEquals(name(model), toTest.getStringExtra("name"));

		SettingRomoteTestActivity test = Screens.start(toTest);
		answer(test, R.id.volumeup, AlertDialog.BUTTON_NEGATIVE);
		answer(test, R.id.programup, AlertDialog.BUTTON_NEGATIVE);
		// Answering with the negative button counts as a confirmed key here; OK stays hidden after
		// two such answers and shows after the third.
		assertEquals(View.GONE, test.findViewById(R.id.ok).getVisibility());
		answer(test, R.id.num1, AlertDialog.BUTTON_NEGATIVE);
		test.findViewById(R.id.ok).performClick();
		RemoteHome home = RemoteHomeBusiness.getCurrenRemoteHome();
		assertEquals(model, home.device_model);
		// Name and accomplishState are compared as one string, so a mismatch in either shows both
		// in the failure.
		assertEquals(name(model) + " 1", home.device_name + " " + home.accomplishState);
		assertEquals(MainActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
		auto.findViewById(R.id.iv_back).performClick();
	}

	@Test
	public void aWrongAnswerHidesOkUntilTheModelBeforeIsTried() {
		scanScreen();
		// Index 1 is used so an earlier model exists to step back to.
		SettingRomoteTestActivity test = Screens.start(intent(SettingRomoteTestActivity.class).putExtra("index", 1));
		// The positive answer marks the key as failing: the screen shows 测试有误 and the key stops
		// being clickable.
		answer(test, R.id.volumeup, AlertDialog.BUTTON_POSITIVE);
		assertTrue(Screens.texts(test).contains("测试有误"));
		assertFalse(test.findViewById(R.id.volumeup).isClickable());
		// Stepping back to model 0 makes the key clickable again; a second step back has no
		// earlier model and only toasts.
		test.findViewById(R.id.btn_previous).performClick();
		assertTrue(test.findViewById(R.id.volumeup).isClickable());
		test.findViewById(R.id.btn_previous).performClick();
		assertEquals("当前为第一个", ShadowToast.getTextOfLatestToast());
		test.findViewById(R.id.volumeup).performClick();
		// On the first model the key opens its question dialog again.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aModelOfTheOperatorChosenByHandStoresItsRemoteDefinition() throws JSONException {
		SettingRemoteManual manual = Screens.start(intent(SettingRemoteManual.class));
		ViewGroup models = manual.findViewById(R.id.lv_operator);
		// The operator's models arrive after the screen opens; rows show brand and model separated
		// by two spaces.
		Screens.await(() -> Screens.texts(models).contains("星联  全景二代"));
		// Submitting before a model is chosen must toast that no remote data was obtained.
		manual.findViewById(R.id.rl_submit).performClick();
		Screens.await(() -> "没有获得遥控器数据".equals(ShadowToast.getTextOfLatestToast()));
		// Row 1 is the model expected below to be 全景二代.
		models.getChildAt(1).performClick();
		Screens.await(() -> shadowOf(manual).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(manual).getNextStartedActivity().getComponent().getClassName());
		RemoteHome home = RemoteHomeBusiness.getCurrenRemoteHome();
		assertEquals("全景二代", home.device_name);
		assertEquals("全景二代", name(home.device_model));
		// The stored definition holds key codes under codes; the expected voldown value ties it to
		// the chosen model.
		assertEquals("41be1ee1", new JSONObject(home.device_model).getJSONObject("codes").getString("voldown"));
	}

	@Test
	public void aModelChosenByBrandStoresItsRemoteDefinition() throws JSONException {
		SettingRemoteManual manual = Screens.start(intent(SettingRemoteManual.class));
		manual.findViewById(R.id.rl_other).performClick();
		// Screens.next yields the activity the previous screen started, so the test follows the
		// chain from brand list to model list.
		DeviceBrandActivity brands = Screens.next(manual);
		tap((ListView) brands.findViewById(R.id.selecter_list), "博视");
		DeviceModelActivity models = Screens.next(brands);
		tap((ListView) models.findViewById(R.id.selecter_list), "博视S1");
		// Choosing a model saves it and leads back to MainActivity, whose start the test waits
		// for.
		Screens.await(() -> shadowOf(models).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(models).getNextStartedActivity().getComponent().getClassName());
		RemoteHome home = RemoteHomeBusiness.getCurrenRemoteHome();
		assertEquals("博视S1", home.device_name);
		assertEquals("08f71ee1", new JSONObject(home.device_model).getJSONObject("codes").getString("voldown"));
	}
}
