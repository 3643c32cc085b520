package com.soldania.epg.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.ActivityStack;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.lang.reflect.Method;

/**
 * Base of the app's screens. Subclasses call registerActivity() and initViews() themselves once
 * their layout is set; this class calls neither.
 */
public class BaseActivity extends Activity {

	/** Busy flag: tasks clear it while they run, and no new task starts while it is false. */
	public boolean mActive = true;

	/** Handler for the remote-sending messages of this screen. */
	public MessageHandler mMessageHandler;

	/** Default title bar listener: back finishes the activity. */
	protected TitleBarClickListener mCallback = new BaseBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs on every create, so each new screen gets its handler from
		// MessageHandler.resetInstance.
		mMessageHandler = MessageHandler.resetInstance(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the add in registerActivity(). It runs for every screen, whether or not that
		// screen ever registered.
		ActivityStack.getInstance().remove(this);
	}

	/**
	 * The cast fails with ClassCastException unless the running application object is an
	 * EpgApplication.
	 */
	public EpgApplication getApp() {
		return (EpgApplication) getApplication();
	}

	/**
	 * The "setting" preferences file, the one PreferenceUtils reads and writes.
	 */
	public SharedPreferences getDefaultPreferences() {
		return PreferenceUtils.getSettingPreferences(this);
	}

	/**
	 * Puts this screen on the activity stack; subclasses extend it.
	 */
	public void registerActivity() {
		ActivityStack.getInstance().add(this);
	}

	/**
	 * Looks up and sets up the views; subclasses fill it in.
	 */
	public void initViews() {
	}

	/**
	 * Hook that some subclasses fill in.
	 */
	public void requestData() {
	}

	/**
	 * The operator id of the current remote home.
	 */
	public String getOperatorId() {
		return PreferenceUtils.getOperatorId(this);
	}

	/**
	 * Invokes the method on the target in the background and hands its result to the callback.
	 */
	public void executeAsync(Method method, Object target, ResultCallback callback, Object... args) {
		// Each call makes and runs a new task. The args are passed to the method as given.
		new ReflectiveInvokeTask(this, this, method, target, args, callback).execute(new Void[0]);
	}
}
