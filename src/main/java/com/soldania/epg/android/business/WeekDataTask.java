/*
 * Loads one channel's programs for a given week value in the background and returns them in a map
 * under "date", with the page number echoed under "page". args must hold the channel code, then
 * the week as anything whose text parses as an int, then the Channel itself at index 2.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

class WeekDataTask extends LoadingTask<Void, Void, HashMap<String, Object>> {
	private final String path;
	private final Object[] args;
	private final int page;
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public WeekDataTask(final Context ctx, final String message,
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
			// A non-numeric week, a non-Channel third element or a short args array throws here
			// and is replaced by an empty list. mActive is still restored in onPostExecute.
			map.put("date", NetworkDataBusiness.getWeekData(ctx, path,
					args[0].toString(), Integer.parseInt(args[1].toString()),
					(Channel)args[2]));
		} catch (Exception e) {
			e.printStackTrace();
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
