/*
 * Supplies ninety int constants whose values fill 0x7f070000 to 0x7f070059, each value used once,
 * under the upper half 0x7f07 that no other constant class here uses. The values follow no name
 * order, so each must be read off its own declaration rather than worked out from a neighbour. The
 * constants are inlined into any class that reads them, so changing one means rebuilding those
 * classes.
 */
package com.soldania.epg.android.resources;

public final class DimenResources {

	static public final int dimenA = 0x7f07002c;
	static public final int dimenB = 0x7f07002d;
	static public final int dimenC = 0x7f070039;
	static public final int dimenD = 0x7f070018;
	static public final int dimenE = 0x7f070017;
	static public final int dimenF = 0x7f07001b;
	static public final int dimenG = 0x7f070019;
	static public final int dimenH = 0x7f07001a;
	static public final int dimenI = 0x7f070038;
	static public final int dimenJ = 0x7f07001f;
	static public final int dimenK = 0x7f070053;
	/**
	 * dimenL holds the lowest value, 0x7f070000, though dimenK and dimenM on either side hold
	 * 0x7f070053 and 0x7f070054.
	 */
	static public final int dimenL = 0x7f070000;
	static public final int dimenM = 0x7f070054;
	/**
	 * dimenM through dimenP take the consecutive values 0x7f070054 to 0x7f070057, continuing from
	 * dimenK at 0x7f070053.
	 */
	static public final int dimenN = 0x7f070055;
	static public final int dimenO = 0x7f070056;
	static public final int dimenP = 0x7f070057;
	static public final int dimenQ = 0x7f070044;
	static public final int dimenR = 0x7f07001c;
	static public final int dimenS = 0x7f070012;
	static public final int dimenT = 0x7f070013;
	static public final int dimenU = 0x7f070008;
	static public final int dimenV = 0x7f070046;
	static public final int dimenW = 0x7f070043;
	static public final int dimenX = 0x7f070015;
	static public final int dimenY = 0x7f07001d;
	static public final int dimenZ = 0x7f07000d;
	/**
	 * dimenLa, 0x7f070033, falls between dimenLac (0x7f070032) and dimenLal (0x7f070034) in value,
	 * although it is listed well before them.
	 */
	static public final int dimenLa = 0x7f070033;
	/**
	 * dimenLaA to dimenLaL are the only uppercase three-letter names, twelve of them, with
	 * scattered values such as dimenLaD at 0x7f070059, the highest in the class.
	 */
	static public final int dimenLaA = 0x7f070021;
	static public final int dimenLaB = 0x7f07003a;
	static public final int dimenLaC = 0x7f07003b;
	static public final int dimenLaD = 0x7f070059;
	static public final int dimenLaE = 0x7f07001e;
	static public final int dimenLaF = 0x7f070048;
	static public final int dimenLaG = 0x7f070041;
	static public final int dimenLaH = 0x7f07003e;
	static public final int dimenLaI = 0x7f070014;
	static public final int dimenLaJ = 0x7f070052;
	static public final int dimenLaK = 0x7f07000c;
	static public final int dimenLaL = 0x7f070006;
	/**
	 * dimenLaa and dimenLab are consecutive at 0x7f070004 and 0x7f070005, but the other lowercase
	 * La names jump around, for example dimenLac at 0x7f070032.
	 */
	static public final int dimenLaa = 0x7f070004;
	static public final int dimenLab = 0x7f070005;
	static public final int dimenLac = 0x7f070032;
	static public final int dimenLad = 0x7f07003f;
	static public final int dimenLae = 0x7f070058;
	static public final int dimenLaf = 0x7f070035;
	static public final int dimenLag = 0x7f07004a;
	static public final int dimenLah = 0x7f070049;
	static public final int dimenLai = 0x7f070009;
	static public final int dimenLaj = 0x7f070036;
	static public final int dimenLak = 0x7f070003;
	static public final int dimenLal = 0x7f070034;
	static public final int dimenLam = 0x7f070047;
	static public final int dimenLan = 0x7f07000a;
	static public final int dimenLao = 0x7f070020;
	static public final int dimenLap = 0x7f070045;
	static public final int dimenLaq = 0x7f07000b;
	static public final int dimenLar = 0x7f070007;
	static public final int dimenLas = 0x7f07004b;
	static public final int dimenLat = 0x7f070042;
	static public final int dimenLau = 0x7f070023;
	/**
	 * dimenLav, 0x7f070001, is the second lowest value after dimenL.
	 */
	static public final int dimenLav = 0x7f070001;
	static public final int dimenLaw = 0x7f070037;
	static public final int dimenLax = 0x7f070024;
	static public final int dimenLay = 0x7f07004f;
	static public final int dimenLaz = 0x7f070050;
	static public final int dimenLb = 0x7f07003d;
	static public final int dimenLc = 0x7f070002;
	static public final int dimenLd = 0x7f070051;
	static public final int dimenLe = 0x7f070016;
	static public final int dimenLf = 0x7f07004e;
	static public final int dimenLg = 0x7f07004c;
	static public final int dimenLh = 0x7f07004d;
	static public final int dimenLi = 0x7f07000f;
	static public final int dimenLj = 0x7f070011;
	static public final int dimenLk = 0x7f07000e;
	static public final int dimenLl = 0x7f070010;
	static public final int dimenLm = 0x7f07003c;
	static public final int dimenLn = 0x7f070022;
	static public final int dimenLo = 0x7f070025;
	/**
	 * dimenLp to dimenLs take the consecutive values 0x7f07002e to 0x7f070031, directly above
	 * dimenA and dimenB at 0x7f07002c and 0x7f07002d.
	 */
	static public final int dimenLp = 0x7f07002e;
	static public final int dimenLq = 0x7f07002f;
	static public final int dimenLr = 0x7f070030;
	static public final int dimenLs = 0x7f070031;
	static public final int dimenLt = 0x7f070040;
	/**
	 * dimenLu to dimenLz take 0x7f070026 to 0x7f07002b in letter order, and dimenLo, listed just
	 * before them, holds 0x7f070025.
	 */
	static public final int dimenLu = 0x7f070026;
	static public final int dimenLv = 0x7f070027;
	static public final int dimenLw = 0x7f070028;
	static public final int dimenLx = 0x7f070029;
	static public final int dimenLy = 0x7f07002a;
	static public final int dimenLz = 0x7f07002b;
}
