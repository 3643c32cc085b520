/*
 * Loads every box remote definition in the background and passes the list to a callback. The
 * activity's mActive flag is cleared while the task runs, so the starter ignores repeat requests.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;

class BoxRemotesTask extends LoadingTask<Void, Void, ArrayList<RemoteModel>> {
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public BoxRemotesTask(final Context ctx, final String message,
			final BaseActivity _ctx,
			final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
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
	protected ArrayList<RemoteModel> doInBackground(Void... params) {
		return NetworkDataBusiness.getBoxRemotes(ctx);
	}

	@Override
	protected void onPostExecute(ArrayList<RemoteModel> result) {
		super.onPostExecute(result);
		// The flag is set before the callback runs. The result can be null when the request fails,
		// and each entry holds its raw JSON in model_remote.
		this.ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}
}
