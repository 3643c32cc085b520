/*
 * Holds two consecutive int constants, 2131558400 and 2131558401, fixed at compile time.
 */
package com.soldania.epg.android.resources;

public final class ResourceIdsD {
	public static final int resLa = 2131558400;
	public static final int resLb = 2131558401;
}
