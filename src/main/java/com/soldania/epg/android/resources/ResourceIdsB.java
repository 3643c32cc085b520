/*
 * Holds three consecutive int constants, 2131296256 through 2131296258, fixed at compile time.
 */
package com.soldania.epg.android.resources;

public final class ResourceIdsB {
	public static final int resLa = 2131296256;
	public static final int resLb = 2131296257;
	public static final int resLc = 2131296258;
}
