package com.soldania.epg.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldania.epg.android.ocn.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens under Robolectric's paused main looper, with background work on real threads. */
public final class Screens {

	private Screens() {
	}

	/** Runs the main looper until the condition holds, giving background tasks time; fails after 20 s. */
	public static void await(BooleanSupplier condition) {
		// Gives background work up to 20 s in wall-clock time.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idles before checking so results posted from other threads are seen.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			// Sleeping gives real background threads time to post.
			pause(50);
		}
	}

	/** Runs the main looper for a while, for work whose end shows nothing to wait on. */
	public static void settle() {
		// This takes about 1 s: 20 idles, 50 ms apart.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(50);
		}
	}

	/** The texts of the visible text views in the activity's window, in layout order, one per line. */
	public static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/** The texts of the visible text views in and under the view, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// Hidden views are skipped along with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so no blank lines appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Builds, creates and resumes the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// This takes the intent off the queue, so a second call finds the next one or nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return start(intent);
	}

	/** Builds, creates and resumes the activity of an explicit intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name its component, or getComponent() returns null.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume to visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished child's result to the activity that started it for a result. */
	public static void returnResult(Activity child, Activity parent) {
		// The child's own intent is passed so the parent can match it to its request.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Starts the app as its launcher icon does and waits out the splash, which seeds the home on first start. */
	public static Activity splash() {
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Moves the paused looper's clock 3 s ahead, so the splash's delayed work runs without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	/**
	 * Starts the app through the splash, swipes to the guide's last page and taps it, and returns the main screen
	 * once the guide has set up the home.
	 */
	public static <T extends Activity> T launch() {
		Activity guide = next(splash());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// The last child is taken as the view of the page just shown.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		// Setting up the home runs in the background before the guide starts the main screen.
		await(() -> shadowOf(guide).peekNextStartedActivity() != null);
		return next(guide);
	}

	/** An intent that starts the screen, as the app's own intents do. */
	public static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Sends one touch event of the action to the view. */
	public static void touch(View view, int action) {
		// Times and coordinates are all 0; only the action matters to the views under test.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Taps the positive button of the dialog shown last and lets its work run. */
	public static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared.
			Thread.currentThread().interrupt();
		}
	}
}
