/*
 * Supplies three int constants numbered 0x7f080000 to 0x7f080002 in declaration order.
 */
package com.soldania.epg.android.resources;

public final class ColorResources {

	static public final int colorLa = 0x7f080000;
	static public final int colorLb = 0x7f080001;
	static public final int colorLc = 0x7f080002;
}
