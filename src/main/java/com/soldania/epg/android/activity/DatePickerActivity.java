/*
 * Date chooser with confirm and cancel buttons. The picker starts on today's date and reports each
 * change to DatePickerDateChangedListener, and the confirm and cancel handlers decide what is
 * returned.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.widget.DatePicker;

import com.soldania.epg.android.ocn.R;

import java.util.Calendar;

/**
 * 选择日期，确定后以结果码41返回"time"（如2014-1-5）
 */
public class DatePickerActivity extends BaseActivity {

	/** 选中的日期，未改动日期前为null */
	String mDate;

	DatePicker mDatePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_picker);
		registerActivity();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		mDatePicker = (DatePicker) findViewById(R.id.date_picker);
		findViewById(R.id.ok).setOnClickListener(new DatePickerConfirmListener(this));
		findViewById(R.id.cancel).setOnClickListener(new DatePickerCancelListener(this));
	}

	@Override
	public void initViews() {
		super.initViews();
		// Starts on today; mDate is set only once the user changes the date.
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is zero-based, as DatePicker.init expects, so the month passes through
		// unchanged; for example, 5 January 2014 gives 2014, 0, 5.
		mDatePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
				new DatePickerDateChangedListener(this));
	}

}
