/*
 * Supplies thirty int constants whose values fill 0x7f0a0000 to 0x7f0a001d with no gap and no
 * repeat, under the upper half 0x7f0a that no other constant class here uses. The order of values
 * does not follow the order of names: stringLd is 0x7f0a0004 and stringLf is 0x7f0a0003, so code
 * must refer to each constant by name rather than infer a value from its neighbours. Readers get
 * the values inlined and need rebuilding if one changes.
 */
package com.soldania.epg.android.resources;

public final class StringResources {

	static public final int stringA = 0x7f0a0017;
	static public final int stringB = 0x7f0a0018;
	static public final int stringC = 0x7f0a000b;
	static public final int stringD = 0x7f0a000c;
	static public final int stringLa = 0x7f0a0000;
	static public final int stringLb = 0x7f0a0001;
	static public final int stringLc = 0x7f0a0002;
	static public final int stringLd = 0x7f0a0004;
	static public final int stringLe = 0x7f0a0005;
	static public final int stringLf = 0x7f0a0003;
	static public final int stringLg = 0x7f0a0006;
	static public final int stringLh = 0x7f0a0007;
	static public final int stringLi = 0x7f0a0008;
	static public final int stringLj = 0x7f0a0009;
	static public final int stringLk = 0x7f0a0019;
	static public final int stringLl = 0x7f0a001a;
	static public final int stringLm = 0x7f0a001c;
	static public final int stringLn = 0x7f0a001d;
	static public final int stringLo = 0x7f0a001b;
	static public final int stringLp = 0x7f0a0014;
	static public final int stringLq = 0x7f0a0013;
	static public final int stringLr = 0x7f0a000d;
	static public final int stringLs = 0x7f0a000e;
	static public final int stringLt = 0x7f0a000f;
	static public final int stringLu = 0x7f0a0010;
	static public final int stringLv = 0x7f0a0011;
	static public final int stringLw = 0x7f0a0012;
	static public final int stringLx = 0x7f0a000a;
	static public final int stringLy = 0x7f0a0015;
	static public final int stringLz = 0x7f0a0016;
}
