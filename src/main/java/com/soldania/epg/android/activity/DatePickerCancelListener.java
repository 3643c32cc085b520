/*
 * Closes the date picker screen on click without setting a result here, so no chosen date is
 * passed back.
 */
package com.soldania.epg.android.activity;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {

	final DatePickerActivity activity;

	DatePickerCancelListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
