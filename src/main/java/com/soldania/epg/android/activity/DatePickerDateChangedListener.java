/*
 * Keeps the activity's mDate in step with the date picker as a year-month-day string, which the
 * confirm listener returns.
 */
package com.soldania.epg.android.activity;

import android.widget.DatePicker;

class DatePickerDateChangedListener implements DatePicker.OnDateChangedListener {

	final DatePickerActivity activity;

	DatePickerDateChangedListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		// Values are read from the picker rather than from the callback arguments. The month is
		// zero-based, so 1 is added. No zero padding is applied, so month index 0 and day 7 give
		// "-1-7" after the year.
		this.activity.mDate = new StringBuilder(String.valueOf(this.activity.mDatePicker.getYear())).append("-").append(this.activity.mDatePicker.getMonth() + 1).append("-").append(this.activity.mDatePicker.getDayOfMonth()).toString();
	}
}
