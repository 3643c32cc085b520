/*
 * Holds a single int constant, 0x7f040000, the only value here under the upper half 0x7f04.
 */
package com.soldania.epg.android.resources;

public final class ArrayResources {

	static public final int arrayA = 0x7f040000;
}
