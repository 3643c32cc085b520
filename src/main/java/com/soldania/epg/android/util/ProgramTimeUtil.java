package com.soldania.epg.android.util;

import android.widget.SeekBar;
import android.widget.TextView;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.util2.DateUtil;

import java.text.ParseException;

/**
 * Programme time helpers over DateUtil; times are "yyyy-MM-dd HH:mm:ss".
 */
public class ProgramTimeUtil {

	/**
	 * @return how far now is between start and end, in percent (not clamped)
	 */
	public static int computeProgress(String start, String end) {
		// Not clamped, so callers must bound it themselves where it matters.
		return DateUtil.progressPercent(start, end);
	}

	public static int computeProgressPercent(Program program) {
		return computeProgress(program.start_time, program.end_time);
	}

	/**
	 * @return the "HH:mm" part of the time
	 */
	public static String extractTime(String dateTime) {
		return DateUtil.formatTime(dateTime);
	}

	/**
	 * Passes on the ParseException of text that does not parse.
	 */
	public static long parseTimeMillis(String dateTime) throws ParseException {
		return DateUtil.parseToMillis(dateTime);
	}

	public static void updateProgressBar(Program program, SeekBar bar) {
		// SeekBar clamps the unclamped percent into its own range.
		bar.setProgress(computeProgressPercent(program));
	}

	/**
	 * Only the "HH:mm" part is shown.
	 */
	public static void showTimeText(TextView textView, String startTime) {
		textView.setText(extractTime(startTime));
	}
}
