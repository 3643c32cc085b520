/*
 * Background task that sends the text typed into SuggestActivity's feedback box and then closes
 * that screen. doInBackground reads the input and calls NetworkDataBusiness.feedback;
 * onPostExecute finishes the activity first and then toasts success or failure with the activity
 * as context.
 */
package com.soldania.epg.android.activity;

import android.content.Context;
import android.widget.Toast;

import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.task.LoadingTask;

class FeedbackTask extends LoadingTask {

	final SuggestClickListener listener;

	FeedbackTask(SuggestClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitFeedback((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean submitFeedback(Void... params) {
		return NetworkDataBusiness.feedback(listener.suggestActivity, listener.suggestActivity.feedbackInput.getText()
				.toString());
	}

	protected void showResult(Boolean result) {
		// The activity is finished whatever the result, so a failed submission also leaves the
		// screen.
		listener.suggestActivity.finish();
		if (result) {
			Toast.makeText(listener.suggestActivity, "提交反馈成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.suggestActivity, "提交反馈失败", Toast.LENGTH_SHORT).show();
		}
	}

}
