/*
 * Static helpers that parse strings in the "yyyy-MM-dd HH:mm:ss" layout, reformat them, work out
 * weekdays and measure times against the clock. Each call builds a new SimpleDateFormat. Each
 * method handles failure its own way: some log and return a fallback such as the current time, an
 * empty string, -1 or null; some print the stack trace and carry on with 0; parseToMillis and
 * getWeekdayFromDate pass the error to the caller. Weekdays come from Calendar, where 1 is Sunday
 * and 7 is Saturday, and several methods remap them to Monday 1 through Sunday 7.
 */
package com.soldania.epg.android.util2;

import com.soldania.epg.android.logging.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String CN_DATE_PATTERN = "yyyy年MM月dd日";
	private static final String CN_MONTH_DAY_WEEK_PATTERN = "MM月dd日 E";
	private static final String TIME_PATTERN = "HH:mm";
	// 2011-12-12 01:22:00

	public static String now() {
		Date date = new Date();
		SimpleDateFormat format = DateUtil.createFormat(DATE_TIME_PATTERN);
		return format.format(date);
	}

	/**
	 * On a parse failure this returns the current time, so formatMonthDayWeek, formatTime and
	 * formatChineseDate show now for bad input instead of failing.
	 */
	public static Date parseDateTime(String dateTime) {
		Date date;
		try {
			date = DateUtil.createFormat(DATE_TIME_PATTERN).parse(dateTime);
		} catch (ParseException e) {
			LogUtil.error(e);
			date = new Date();
		}
		return date;
	}

	public static String formatDateTime(String dateTime, String toPattern) {
		String result = "";
		try {
			SimpleDateFormat toFormat = createFormat(toPattern);
			SimpleDateFormat fromFormat = createFormat(DATE_TIME_PATTERN);
			Date date = fromFormat.parse(dateTime);
			result = toFormat.format(date);
		} catch (ParseException e) {
			LogUtil.error(e);
		}
		return result;
	}

	public static SimpleDateFormat createFormat(String pattern) {
		return new SimpleDateFormat(pattern);
	}

	public static SimpleDateFormat createDefaultFormat() {
		return new SimpleDateFormat(DATE_TIME_PATTERN);
	}

	/**
	 * Reads the weekday from the formatter's own calendar after parsing, in Calendar numbering
	 * (Sunday 1), and returns -1 if the text does not parse.
	 */
	public static int getDayOfWeek(String dateTime) {
		int result = -1;
		SimpleDateFormat format = createFormat(DATE_TIME_PATTERN);
		try {
			format.parse(dateTime);
		} catch (ParseException e) {
			LogUtil.error(e);
			return result;
		}
		Calendar calendar = format.getCalendar();
		result = calendar.get(Calendar.DAY_OF_WEEK);
		return result;
	}

	public static String nowText() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		return format.format(date);
	}

	/**
	 * Maps today's Calendar weekday to Monday 1 through Sunday 7; for example Sunday (1) gives 7
	 * and Monday (2) gives 1.
	 */
	public static int getTodayWeekday() {
		int result = 1;
		int tempDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		switch (tempDay) {
		case 1:
			result = 7;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 2;
			break;
		case 4:
			result = 3;
			break;
		case 5:
			result = 4;
			break;
		case 6:
			result = 5;
			break;
		case 7:
			result = 6;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Applies the same mapping to a given date-time; the -1 from a parse failure falls to the
	 * default case and gives 0.
	 */
	public static int getIsoWeekday(String dateTime) {
		int result = 1;
		int tempDay = getDayOfWeek(dateTime);
		switch (tempDay) {
		case 1:
			result = 7;
			break;
		case 2:
			result = 1;
			break;
		case 3:
			result = 2;
			break;
		case 4:
			result = 3;
			break;
		case 5:
			result = 4;
			break;
		case 6:
			result = 5;
			break;
		case 7:
			result = 6;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	public static String toMonthDayWeek(String dateTime) {
		String result = null;
		DateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		Date date;
		try {
			date = format.parse(dateTime);

		} catch (ParseException e) {
			LogUtil.error(e);
			return result;
		}
		result = new SimpleDateFormat(CN_MONTH_DAY_WEEK_PATTERN).format(date);
		return result;
	}

	/**
	 * Takes day as Monday 1 through Sunday 7 and shifts today by day minus today's weekday, giving
	 * that day of the current week. On a Wednesday (3), day 1 moves back two days to Monday and
	 * day 7 moves forward four days to Sunday.
	 */
	public static String formatWeekDateOffset(int day) {
		GregorianCalendar cal = new GregorianCalendar();
		int today = getTodayWeekday();
		cal.add(Calendar.DAY_OF_MONTH, day - today);
		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat(CN_MONTH_DAY_WEEK_PATTERN);
		return format.format(date);
	}

	public static String formatMonthDayWeek(String dateTime) {
		return DateUtil.createFormat(CN_MONTH_DAY_WEEK_PATTERN).format(parseDateTime(dateTime));
	}

	public static String formatTime(String dateTime) {
		return DateUtil.createFormat(TIME_PATTERN).format(parseDateTime(dateTime));
	}

	public static String formatChineseDate(String dateTime) {
		return DateUtil.createFormat(CN_DATE_PATTERN).format(parseDateTime(dateTime));
	}

	public static String formatNow(String pattern) {
		Date date = new Date();
		SimpleDateFormat format = DateUtil.createFormat(pattern);
		return format.format(date);
	}

	public static int getWeekdayFromDate(String dateTime) {
		int result;
		// Only the date part is read; DateFormat.parse(String) ignores trailing text, so a full
		// date-time string also parses. Sunday (1) then becomes 7, and the other days drop by one.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date date;
		try {
			date = formatter.parse(dateTime);
			calendar.setTime(date);
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			result = day != 1 ? day - 1 : 7;
		} catch (ParseException e) {
			// Rethrows the ParseException unchecked; writing throw lets the compiler see that this
			// branch ends.
			throw DateUtil.<RuntimeException>sneakyThrow(e);
		}
		return result;
	}

	public static long parseToMillis(String dateTime) throws ParseException {
		long result;
		SimpleDateFormat format = DateUtil.createFormat(DATE_TIME_PATTERN);
		result = format.parse(dateTime).getTime();
		return result;
	}

	/**
	 * Gives the percentage of the span from begin to end that has elapsed; begin 10:00, end 12:00
	 * and now 11:00 give 100 * 3600000 / 7200000 = 50. The result is not clamped, so it is
	 * negative before begin and above 100 after end. A parse failure leaves that time at 0.
	 */
	public static int progressPercent(String begin, String end) {
		long now = System.currentTimeMillis();
		long startTime = 0;
		long endTime = 0;
		try {
			startTime = parseToMillis(begin);
			endTime = parseToMillis(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Equal times would divide by zero, so 0 is returned instead.
		if (endTime - startTime == 0) {
			return 0;
		}
		// The long division truncates before the casts, so the fraction is already dropped.
		return (int) (double) (100 * (now - startTime) / (endTime - startTime));
	}

	public static boolean isInFuture(String date) {
		long current = System.currentTimeMillis();
		long futureTime = 0;
		try {
			futureTime = parseToMillis(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparsable date leaves futureTime at 0, which gives false.
		return futureTime > current;
	}

	// 抛出受检异常而不需要声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception is thrown unchanged;
		// callers infer T as RuntimeException, which needs no throws clause.
		throw (T) thrown;
	}

}
