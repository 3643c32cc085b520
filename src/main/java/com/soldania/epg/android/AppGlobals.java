package com.soldania.epg.android;

/**
 * Values shared between screens.
 */
public class AppGlobals {

	/** Titles of the channel category pages, in page order. */
	public static String[] categoryTitles;
}
