/*
 * Supplies forty-three int constants whose values fill 0x7f010000 to 0x7f01002a, each value used
 * once, under the upper half 0x7f01 that no other constant class here uses. The values do not
 * follow name order, so no value can be worked out from its neighbours. Code that reads these
 * constants gets the values inlined and must be rebuilt if one changes.
 */
package com.soldania.epg.android.resources;

public final class AttrResources {

	static public final int attrA = 0x7f01000d;
	static public final int attrB = 0x7f01000e;
	static public final int attrC = 0x7f010019;
	static public final int attrD = 0x7f01001a;
	static public final int attrE = 0x7f01001b;
	static public final int attrF = 0x7f010007;
	static public final int attrG = 0x7f01001c;
	static public final int attrH = 0x7f010023;
	static public final int attrI = 0x7f010024;
	static public final int attrJ = 0x7f01001e;
	static public final int attrK = 0x7f01001f;
	static public final int attrL = 0x7f010001;
	/**
	 * attrM holds the lowest value, 0x7f010000, one below attrL.
	 */
	static public final int attrM = 0x7f010000;
	static public final int attrN = 0x7f010002;
	static public final int attrO = 0x7f010004;
	static public final int attrP = 0x7f010003;
	static public final int attrQ = 0x7f010005;
	static public final int attrLa = 0x7f010020;
	/**
	 * attrLb (0x7f010022) is above attrLc (0x7f010021), another place where value order and name
	 * order differ.
	 */
	static public final int attrLb = 0x7f010022;
	static public final int attrLc = 0x7f010021;
	static public final int attrLd = 0x7f010008;
	static public final int attrLe = 0x7f010006;
	static public final int attrLf = 0x7f010010;
	static public final int attrLg = 0x7f010028;
	static public final int attrLh = 0x7f010027;
	static public final int attrLi = 0x7f010009;
	static public final int attrLj = 0x7f010011;
	static public final int attrLk = 0x7f010014;
	static public final int attrLl = 0x7f010013;
	static public final int attrLm = 0x7f010015;
	static public final int attrLn = 0x7f010012;
	static public final int attrLo = 0x7f010016;
	static public final int attrLp = 0x7f01001d;
	static public final int attrLq = 0x7f01000a;
	static public final int attrLr = 0x7f01000f;
	static public final int attrLs = 0x7f01000b;
	static public final int attrLt = 0x7f010018;
	static public final int attrLu = 0x7f010017;
	/**
	 * attrLv, 0x7f01002a, is the highest value in the class; attrLw, listed after it, holds
	 * 0x7f010029, so the next free value is 0x7f01002b.
	 */
	static public final int attrLv = 0x7f01002a;
	static public final int attrLw = 0x7f010029;
	static public final int attrLx = 0x7f010025;
	static public final int attrLy = 0x7f010026;
	static public final int attrLz = 0x7f01000c;
}
