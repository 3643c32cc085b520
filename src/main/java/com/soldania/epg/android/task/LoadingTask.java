package com.soldania.epg.android.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * AsyncTask with an optional loading dialog: the dialog is shown by onPreExecute when a context and
 * a message were given, and taken down by onPostExecute. Cancelling the dialog cancels the task.
 */
public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private final Context context;
	private final String message;
	private ProgressDialog dialog;

	public LoadingTask() {
		this(null, null);
	}

	public LoadingTask(Context context) {
		this(context, null);
	}

	public LoadingTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		// Both are needed; the no-argument and context-only constructors show no dialog.
		if (context != null && message != null) {
			// Cancelable, so back cancels the task; cancel(true) interrupts doInBackground, and
			// onCancelled runs instead of onPostExecute.
			dialog = ProgressDialog.show(context, null, message, true, true, new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface d) {
					cancel(true);
				}
			});
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// Subclasses that override this or onCancelled must call super, or the dialog stays up.
		dismissDialog();
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	/**
	 * Takes the dialog down if it is showing; safe to call more than once and after the activity has
	 * finished.
	 */
	private void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is already gone with its activity
			}
			// Cleared, so a later call does nothing.
			dialog = null;
		}
	}
}
