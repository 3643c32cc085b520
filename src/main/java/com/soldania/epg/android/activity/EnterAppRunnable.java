package com.soldania.epg.android.activity;

/**
 * Runs the delayed hand-off from the splash screen. Exceptions are printed so that a failure does
 * not crash the app.
 */
class EnterAppRunnable implements Runnable {

	final LoadingActivity loadingActivity;

	EnterAppRunnable(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void run() {
		// A splash the user has left by back opens no next screen.
		if (loadingActivity.isFinishing()) {
			return;
		}
		try {
			loadingActivity.initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
