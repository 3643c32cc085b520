/*
 * Fetches the detail of one program in the background and passes it to a callback, which receives
 * null when the request or parsing fails. It takes no message and leaves the activity's mActive
 * flag alone.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

class ProgramDetailTask extends LoadingTask<Void, Void, Program> {
	private final String path;
	private final String wikiId;
	/**
	 * length is forwarded as the typeId of getProgramDetail: zero selects the request without
	 * content_size, and any other value is sent as content_size.
	 */
	private final int length;
	private final Program program;
	private final ResultCallback onComplete;

	public ProgramDetailTask(final Program program, final String path,
			final String wikiId, final int length,
			final ResultCallback onComplete) {
		this.program = program;
		this.path = path;
		this.wikiId = wikiId;
		this.length = length;
		this.onComplete = onComplete;
	}

	@Override
	protected Program doInBackground(Void... params) {
		return NetworkDataBusiness.getProgramDetail(program, path, wikiId,
				length);
	}

	@Override
	protected void onPostExecute(Program result) {
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}

}
