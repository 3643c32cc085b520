/*
 * Submits the application form off the UI thread and reports the server's status string to a
 * callback. The activity's mActive flag is cleared before the work starts and set again when it
 * finishes or is cancelled. The starter in NetworkDataBusiness only creates a task while mActive
 * is true, so a second request on the same activity is dropped while one is running.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

class ApplyTask extends LoadingTask<Void, Void, String> {
	private final String username;
	private final String mobile;
	private final String address;
	private final String tv;
	private final String box;
	private final String operator;
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public ApplyTask(final Context ctx, final String message,
			final BaseActivity _ctx, final String username,
			final String mobile, final String address, final String tv,
			final String box, final String operator,
			final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
		this.username = username;
		this.mobile = mobile;
		this.address = address;
		this.tv = tv;
		this.box = box;
		this.operator = operator;
		this.onComplete = onComplete;
	}

	@Override
	protected void onCancelled() {
		this.ctx.mActive = true;
	}

	@Override
	protected void onPreExecute() {
		this.ctx.mActive = false;
		super.onPreExecute();
	}

	/**
	 * The result is the status text from getApply, which is "false" when the request or its
	 * parsing fails.
	 */
	@Override
	protected String doInBackground(Void... params) {
		return NetworkDataBusiness.getApply(ctx, username, mobile, address,
				tv, box, operator);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// mActive is restored before the callback runs, so the callback may start another task on
		// the same activity.
		this.ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}
}
