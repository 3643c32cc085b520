/*
 * On confirm, returns the picked date string to the caller under "time" with result code 41 and
 * closes the screen.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {

	final DatePickerActivity activity;

	DatePickerConfirmListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// While mDate is null the click is ignored and the screen stays open.
		if (this.activity.mDate != null) {
			Intent intent = new Intent();
			intent.putExtra("time", this.activity.mDate);
			this.activity.setResult(41, intent);
			this.activity.finish();
		}
	}
}
