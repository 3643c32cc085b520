/*
 * Sends log text to android.util.Log at debug, info, warn or error level. It uses the fixed tag
 * TAG unless the caller passes a tag. It also prints the stack traces of non-null throwables to
 * standard error. The Exception overloads of error and warn first flatten the exception into one
 * string with formatException, then pass that string to the String overloads, so each exception
 * becomes a single log entry.
 */
package com.soldania.epg.android.logging;

import android.database.SQLException;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LogUtil
{

	private final static String TAG = "epgguide";

	/**
	 * Compile-time constant: code that reads it gets true inlined and must be rebuilt if the value
	 * changes.
	 */
	public static final boolean DEBUG = true;

	public static void printStackTrace(Exception e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The overload that runs is picked at compile time from the argument's static type; every
	 * overload here does the same null check and print.
	 */
	public static void printStackTrace(Throwable e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
	}

	public static void printStackTrace(IOException e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
	}

	public static void printStackTrace(ClientProtocolException e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
	}

	public static void printStackTrace(SQLException e)
	{
		if (e != null)
		{
			e.printStackTrace();
		}
	}
	
	public static void debug(String s) {
		Log.d(TAG, s);
	}

	public static void debug(String tag, String s) {
		Log.d(tag, s);
	}

	public static void error(String s) {
		Log.e(TAG, s);
	}
	
	public static void warn(String s) {
		Log.w(TAG, s);
	}

	public static void error(String tag, String s) {
		Log.e(tag, s);
	}

	public static void info(String s) {
		Log.i(TAG, s);
	}

	public static void info(String tag, String s) {
		Log.i(tag, s);
	}

	// Builds a text of the exception's message, stack trace and cause.
	private static String formatException(Exception exception) {
		StringBuffer sb = new StringBuffer("");
		// If exception is null, the first call throws before anything is appended, the catch
		// prints that error, and an empty text is returned.
		try {
			sb.append(exception.getLocalizedMessage());
			StackTraceElement[] elements = exception.getStackTrace();
			for (StackTraceElement element : elements) {
				sb.append("\t\n").append(element);
			}
			// With message "boom", one frame F and no cause, the result is "boom\t\nF\nboomnull",
			// because a null cause appends as null.
			sb.append("\n").append(exception.getMessage()).append(exception.getCause());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
	
	public static void error(String tag, Exception exception) {
		error(tag, formatException(exception));
	}

	public static void error(Exception exception) {
		error(formatException(exception));
	}
	
	public static void warn(Exception exception) {
		warn(formatException(exception));
	}

}
