/*
 * Downloads the code data of one remote model in the background and returns the raw response text
 * to a callback. The activity's mActive flag is cleared while the request runs and restored when
 * it ends or is cancelled.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

class RemoteTask extends LoadingTask<Void, Void, String> {
	private final String modelId;
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public RemoteTask(final Context ctx, final String message,
			final BaseActivity _ctx, final String id,
			final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
		this.modelId = id;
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

	@Override
	protected String doInBackground(Void... params) {

		// The result is the unparsed response body, or an empty string when the post throws.
		return NetworkDataBusiness.getRemote(ctx, modelId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}
}
