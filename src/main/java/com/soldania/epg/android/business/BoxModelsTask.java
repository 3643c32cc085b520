/*
 * Fetches the box models for one operator in the background and hands the list to a callback. It
 * uses the same mActive handshake as the other tasks here: the flag is cleared before the request
 * and set again after it finishes or is cancelled.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;

class BoxModelsTask extends LoadingTask<Void, Void, ArrayList<RemoteModel>> {
	private final String operator_id;
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public BoxModelsTask(final Context ctx, final String message,
			final BaseActivity _ctx, final String id,
			final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
		this.operator_id = id;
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
	 * The list can be null when the request or the JSON array parse fails, and the callback then
	 * receives that null.
	 */
	@Override
	protected ArrayList<RemoteModel> doInBackground(Void... params) {

		return NetworkDataBusiness.getBoxModels(ctx, operator_id);
	}

	@Override
	protected void onPostExecute(ArrayList<RemoteModel> result) {
		super.onPostExecute(result);
		this.ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}
}
