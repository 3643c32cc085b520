/*
 * Loads the programs for one tag in the background and returns them in a map together with the
 * page number, under the keys "page" and "date". args[0] is the tag. The page value is not sent to
 * the server; it is only echoed back in the map.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

class TagDataTask extends LoadingTask<Void, Void, HashMap<String, Object>> {
	private final String path;
	private final Object[] args;
	private final BaseActivity ctx;
	private final int page;
	private final ResultCallback onComplete;

	public TagDataTask(final Context ctx, final String message,
			final BaseActivity _ctx, final int page, final String path,
			final Object[] args, final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
		this.page = page;
		this.path = path;
		this.args = args;
		this.onComplete = onComplete;
	}

	@Override
	protected void onCancelled() {
		this.ctx.mActive = true;
	}

	@Override
	protected void onPreExecute() {
		this.ctx.mActive = false;
	}

	@Override
	protected HashMap<String, Object> doInBackground(Void... params) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		try {
			map.put("date",
					NetworkDataBusiness.getTagData(ctx, path, args[0].toString()));
		} catch (Exception e) {
			// A missing or null args[0] lands here, so "date" always holds a list and the callback
			// never sees a null entry.
			map.put("date", new ArrayList());
		}
		return map;
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		this.ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}

}
