/*
 * Robolectric tests check what the app sends to the set-top box when keys are pressed: codes
 * played as sound through an AudioTrack when the IR head is plugged into the headset jack, or
 * bytes written to a Bluetooth socket. Setup starts TestServer, clears DeviceHelper's cached
 * config and registers a listener that hashes the first PCM buffer of each new AudioTrack, so
 * sounds lists one entry per track, in play order. tones encodes expected hex codes with
 * AudioPlayer.encodeAudio and hashes them the same way, and awaitSounds waits until that run
 * appears unbroken in sounds.
 */
package com.soldania.epg.android;

import static com.soldania.epg.android.Screens.touch;
import static com.soldania.epg.android.TvActionsTest.drawn;
import static com.soldania.epg.android.Screens.intent;
import static com.soldania.epg.android.TvActionsTest.saveHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.media.AudioTrack;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.main.OneWeekGuideNewActivity;
import com.soldania.epg.android.activity.remote.RemoteFragmentActivity;
import com.soldania.epg.android.activity.setting.SettingAdvance;
import com.soldania.epg.android.activity.setting.SettingRomoteTestActivity;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.service.HeadsetPlugService;
import com.soldania.epg.android.util.AudioPlayer;
import com.soldania.epg.android.util.DeviceHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** Sending to the set-top box: a channel's number (J14), the full remote (J15) and how keys go out (J16). */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

	/** One entry per AudioTrack played: the first PCM written to it. */
	private final List<Integer> sounds = new CopyOnWriteArrayList<Integer>();
	/**
	 * Written from the audio listener and compared there to spot a new track; volatile because the
	 * listener may run on another thread.
	 */
	private volatile AudioTrack lastTrack;

	@Before
	public void setUp() {
		TestServer.start();
		// a new process starts without a key config
		DeviceHelper.cachedConfig = null;
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			// Only the first write to each track counts, so a tone written in several buffers adds
			// one entry.
			if (track != lastTrack) {
				lastTrack = track;
				sounds.add(Arrays.hashCode(data));
			}
		});
	}

	/** The IR head plugged into the headset jack, as HeadsetPlugService sees it, in a home using it. */
	private static void plugIn() {
		// The service must exist before the plug broadcast so it can receive it; state 1 in
		// ACTION_HEADSET_PLUG means plugged in.
		Robolectric.buildService(HeadsetPlugService.class).create();
		EpgApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Screens.settle();
		saveHome("1", null);
	}

	/** The sound of each key code (hex, as the stand-in computes it from the box's address and the key). */
	private static List<Integer> tones(String... codes) {
		List<Integer> tones = new ArrayList<Integer>();
		for (String code : codes) {
			// Expected tones pass through the same encoder and hash as the recorded ones, so
			// matching hashes mean matching PCM.
			tones.add(Arrays.hashCode(AudioPlayer.encodeAudio(HexFormat.of().parseHex(code))));
		}
		return tones;
	}

	private void awaitSounds(List<Integer> tones) {
		// indexOfSubList finds the expected run anywhere in sounds, so tones before or after it
		// don't fail the wait: [a, b, c, d] holds [b, c] at index 1.
		Screens.await(() -> Collections.indexOfSubList(sounds, tones) >= 0);
	}

	@Test
	public void fullRemoteFromTheSideMenuShowsThePressAndSoundsWakeThenTheKey() {
		MainActivity main = Screens.launch();
		plugIn();
		main.findViewById(R.id.openRemote).performClick();
		RemoteFragmentActivity remote = Screens.next(main);
		// The full remote has three pages.
		assertEquals(3, ((ViewPager) remote.findViewById(R.id.pager)).getAdapter().getCount());
		ImageView menu = remote.findViewById(R.id.btn_menu);
		touch(menu, MotionEvent.ACTION_DOWN);
		// Touch down swaps both background and icon to their pressed drawables; touch up restores
		// both.
		assertEquals(R.drawable.btn_remote_press_3, drawn(menu.getBackground()));
		assertEquals(R.drawable.remote_menu_press_3, drawn(menu.getDrawable()));
		touch(menu, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.remote_btn_bg_3, drawn(menu.getBackground()));
		assertEquals(R.drawable.remote_menu_3, drawn(menu.getDrawable()));
		// Releasing the key sends two codes in order, the first of which the test name calls wake.
		awaitSounds(tones("40bf45ba", "40bf0df2"));
	}

	@Test
	public void channelCellRemoteSoundsWakeItsNumberPaddedToThreeDigitsAndOkUnlessUnticked() {
		MainActivity main = Screens.launch();
		plugIn();
		main.findViewById(R.id.program).performClick();
		Screens.settle();
		// Page 0 of the program tab holds the first category's channels.
		AdapterView<?> cctv = TvActionsTest.grid(main, 0);
		View remote = TvActionsTest.cell(cctv, "CCTV-5 体育").findViewById(R.id.remote);
		remote.performClick();
		// Five codes are expected, in the order the test name gives: wake, three for the number
		// padded to three digits, and a last one for OK.
		awaitSounds(tones("40bf45ba", "40bf00ff", "40bf00ff", "40bf15ea", "40bf05fa"));
		SettingAdvance advance = Screens.start(intent(SettingAdvance.class));
		((CompoundButton) advance.findViewById(R.id.ok)).setChecked(false);
		// With ok unticked in SettingAdvance the next send drops the final code; sounds is cleared
		// so only that send is compared.
		sounds.clear();
		remote.performClick();
		awaitSounds(tones("40bf45ba", "40bf00ff", "40bf00ff", "40bf15ea"));
		Screens.settle();
		// Comparing the whole list after settling shows that no fifth code follows the four
		// awaited.
		assertEquals(tones("40bf45ba", "40bf00ff", "40bf00ff", "40bf15ea"), sounds);
	}

	@Test
	public void sendingAChannelAsksForAnOperatorFirstAndThenForItsNumber() {
		saveHome("1", null);
		tapPlaying(TvActionsTest.code("cctv1", "1"));
		// A home without an operator gets a toast asking for the operator first.
		Screens.await(() -> "请先设置运营商".equals(ShadowToast.getTextOfLatestToast()));
		saveHome("1", TvActionsTest.OPERATOR);
		// Once an operator is set, a channel given null where the first call gave 1 gets a toast
		// that it has no number.
		tapPlaying(TvActionsTest.code("gzzh", null));
		Screens.await(() -> "该频道暂无频道号".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps the send button of the airing row of the channel's week guide. */
	private static void tapPlaying(Channel channel) {
		OneWeekGuideNewActivity guide = Screens.start(intent(OneWeekGuideNewActivity.class).putExtra("program", channel));
		ListView list = TvActionsTest.loaded(guide, R.id.lv_oneweek);
		// row finds the row marked playing, whose send button is tapped.
		TvActionsTest.row(list, "playing").findViewById(R.id.iv_remind).performClick();
	}

	@Test
	public void keyOfAHomeWithoutMatchedBoxAsksToSetUpTheRemote() {
		plugIn();
		MainActivity main = Screens.start(intent(MainActivity.class));
		main.findViewById(R.id.openRemote).performClick();
		RemoteFragmentActivity remote = Screens.next(main);
		// plugIn saved a home, but no box remote is matched, so the OK key asks for the remote to
		// be set up.
		remote.findViewById(R.id.remote_btn_ok).performClick();
		Screens.await(() -> "请先设置机顶盒遥控器".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void keysOverBluetoothConnectFirstThenWriteWakeAndKeyCodesToTheSocket() throws Exception {
		MainActivity main = Screens.launch();
		String address = "00:11:22:33:AA:BB";
		// The current home gets the box's address before saveHome stores type 2 for this Bluetooth
		// test.
		EpgApplication.getInstance().getCurrentRemoteHome().deviceAddress = address;
		saveHome("2", null);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		main.findViewById(R.id.openRemote).performClick();
		RemoteFragmentActivity remote = Screens.next(main);
		remote.findViewById(R.id.remote_btn_ok).performClick();
		// The first press only connects and toasts; the second press sends.
		Screens.await(() -> "遥控设备已连接".equals(ShadowToast.getTextOfLatestToast()));
		remote.findViewById(R.id.remote_btn_ok).performClick();
		Screens.settle();
		// A socket for the same address is asked for its output sink, which is read whole using
		// available.
		BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(UUID.randomUUID());
		InputStream sent = shadowOf(socket).getOutputStreamSink();
		byte[] b = new byte[sent.available()];
		sent.read(b);
		// Both codes arrive as raw bytes, back to back with no separator.
		assertEquals("40bf45ba40bf05fa", HexFormat.of().formatHex(b));
	}

	@Test
	public void remoteTestScreenSoundsTheCodeOfTheModelUnderTest() {
		plugIn();
		List<RemoteModel> models = NetworkDataBusiness.getBoxRemotes(EpgApplication.getInstance());
		EpgApplication.getInstance().setRemoteModels(models);
		int index = 0;
		// Finds the index of the model whose remote JSON contains the quoted name.
		while (!models.get(index).model_remote.contains("\"全景二代\"")) {
			index++;
		}
		// The test screen reads the model by this index from the models set on the application
		// above.
		SettingRomoteTestActivity test = Screens.start(intent(SettingRomoteTestActivity.class).putExtra("index", index));
		test.findViewById(R.id.volumeup).performClick();
		// Volume up must sound the code of the model under test.
		awaitSounds(tones("41be1ae5"));
	}
}
