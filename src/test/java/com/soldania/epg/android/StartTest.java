package com.soldania.epg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soldania.epg.android.activity.BeginnerGuideActivity;
import com.soldania.epg.android.activity.LoadingActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.service.HeadsetPlugService;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The app's start: splash, first-start guide, main screen (J1, J2). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void server() {
		// Runs before each test; besides starting the shared server once per JVM, it sets
		// epg.server back to that server's URL.
		TestServer.start();
	}

	@Test
	public void firstLaunchShowsSplashThenGuideWhoseTapSetsUpHomeAndOpensMain() {
		Context app = RuntimeEnvironment.getApplication();
		// The package's launch intent, as a launcher sends it; the assignment shows it resolves to
		// the splash activity.
		LoadingActivity splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The splash starts the headset service as it is created, before any delay has passed.
		assertEquals(HeadsetPlugService.class.getName(),
				shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());
		// Nothing is started after 2900 ms, but the splash is finishing after 3000 ms, so the
		// hand-over happens between 2.9 and 3 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		BeginnerGuideActivity guide = Screens.next(splash);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		// The guide's second page (index 1) carries the prompt to tap the screen to start.
		pager.setCurrentItem(1);
		assertTrue(Screens.texts(guide).contains("点击屏幕开始"));
		pager.getChildAt(1).performClick();
		// The tap sets up the home through the server, so the test polls for the next activity
		// rather than checking at once.
		Screens.await(() -> shadowOf(guide).peekNextStartedActivity() != null);
		RemoteHome home = EpgApplication.getInstance().getCurrentRemoteHome();
		assertEquals("示例运营商", home.operator_name);
		assertEquals("全景", home.device_name);
		assertFalse(home.device_model.isEmpty());
		// The default is true, so this passes only if the guide stored false.
		assertFalse(PreferenceUtils.getBoolean("fristStart", true));
		assertTrue(guide.isFinishing());
		MainActivity main = Screens.next(guide);
		Screens.await(() -> Screens.texts(main).contains("今日看点"));
	}

	@Test
	public void laterLaunchGoesFromSplashStraightToMainWithTheLaunchExtras() {
		// With the first start marked done, the splash skips the guide.
		PreferenceUtils.putBoolean("fristStart", false);
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class,
				new Intent(Intent.ACTION_MAIN).putExtra("from", "widget")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("widget", next.getStringExtra("from"));
		assertTrue(splash.isFinishing());
	}

	/** ApiClient reads epg.server once when loaded: instrumenting its package gives this test a sandbox of its own. */
	@Test
	@Config(instrumentedPackages = "com.soldania.epg.android.api")
	public void guideWithServerUnreachableShowsRetryWhichOpensMainOnceServerIsBack() throws Exception {
		int port;
		// Binding port 0 and closing the socket yields a free port with nothing listening, so the
		// app's requests fail to connect; the same port is used later for the second server.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("epg.server", "http://127.0.0.1:" + port + "/");
		// Created here but started only at the retry, so the first attempt fails.
		StubServer back = new StubServer();
		try {
			BeginnerGuideActivity guide = Robolectric.buildActivity(BeginnerGuideActivity.class).setup().get();
			ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
			pager.setCurrentItem(1);
			pager.getChildAt(1).performClick();
			View error = guide.findViewById(R.id.error);
			Screens.await(() -> error.getVisibility() == View.VISIBLE);
			// While the error view is shown, the pager is hidden.
			assertEquals(View.GONE, pager.getVisibility());
			assertTrue(Screens.texts(guide).contains("点击屏幕重试"));
			assertNull(shadowOf(guide).peekNextStartedActivity());
			// A failed setup leaves the first start pending, so the guide runs again on the next
			// launch.
			assertTrue(PreferenceUtils.getBoolean("fristStart", true));
			back.start(port);
			// Tapping the error view repeats the request, now against the server running on that
			// port.
			error.performClick();
			Screens.await(() -> shadowOf(guide).peekNextStartedActivity() != null);
			assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Stops this test's server and points epg.server at the shared one again for tests
			// that follow.
			back.stop();
			TestServer.start();
		}
	}
}
