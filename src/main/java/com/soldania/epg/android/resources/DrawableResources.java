/*
 * Supplies 378 int constants whose values fill 0x7f020000 to 0x7f020179 with no gap and no repeat,
 * all under the upper half 0x7f02 that no other constant class here uses. Names form runs of a
 * prefix plus one letter, and within a run each value is the run's first value plus the letter's
 * position. The source lists names in text order, but in value order lowercase runs come before
 * their uppercase partners, and the two-letter L names come before A to Z. Readers get the values
 * inlined, so a changed value needs those readers rebuilt.
 */
package com.soldania.epg.android.resources;

public final class DrawableResources {

	/**
	 * drawableA to drawableZ take 0x7f02001a to 0x7f020033, directly after drawableLz
	 * (0x7f020019); for example, drawableF is 0x1a + 5 = 0x7f02001f.
	 */
	static public final int drawableA = 0x7f02001a;
	static public final int drawableB = 0x7f02001b;
	static public final int drawableC = 0x7f02001c;
	static public final int drawableD = 0x7f02001d;
	static public final int drawableE = 0x7f02001e;
	static public final int drawableF = 0x7f02001f;
	static public final int drawableG = 0x7f020020;
	static public final int drawableH = 0x7f020021;
	static public final int drawableI = 0x7f020022;
	static public final int drawableJ = 0x7f020023;
	static public final int drawableK = 0x7f020024;
	static public final int drawableL = 0x7f020025;
	static public final int drawableM = 0x7f020026;
	static public final int drawableN = 0x7f020027;
	static public final int drawableO = 0x7f020028;
	static public final int drawableP = 0x7f020029;
	static public final int drawableQ = 0x7f02002a;
	static public final int drawableR = 0x7f02002b;
	static public final int drawableS = 0x7f02002c;
	static public final int drawableT = 0x7f02002d;
	static public final int drawableU = 0x7f02002e;
	static public final int drawableV = 0x7f02002f;
	static public final int drawableW = 0x7f020030;
	static public final int drawableX = 0x7f020031;
	static public final int drawableY = 0x7f020032;
	static public final int drawableZ = 0x7f020033;
	/**
	 * drawableLa opens the lowest run: drawableLa to drawableLz, spread through this class, take
	 * 0x7f020000 to 0x7f020019 in letter order, below the single-letter names.
	 */
	static public final int drawableLa = 0x7f020000;
	/**
	 * drawableLaA to drawableLaZ take 0x7f02004e to 0x7f020067, the run after drawableLaa to
	 * drawableLaz although it is listed first; drawableLaK is 0x4e + 10 = 0x7f020058.
	 */
	static public final int drawableLaA = 0x7f02004e;
	static public final int drawableLaB = 0x7f02004f;
	static public final int drawableLaC = 0x7f020050;
	static public final int drawableLaD = 0x7f020051;
	static public final int drawableLaE = 0x7f020052;
	static public final int drawableLaF = 0x7f020053;
	static public final int drawableLaG = 0x7f020054;
	static public final int drawableLaH = 0x7f020055;
	static public final int drawableLaI = 0x7f020056;
	static public final int drawableLaJ = 0x7f020057;
	static public final int drawableLaK = 0x7f020058;
	static public final int drawableLaL = 0x7f020059;
	static public final int drawableLaM = 0x7f02005a;
	static public final int drawableLaN = 0x7f02005b;
	static public final int drawableLaO = 0x7f02005c;
	static public final int drawableLaP = 0x7f02005d;
	static public final int drawableLaQ = 0x7f02005e;
	static public final int drawableLaR = 0x7f02005f;
	static public final int drawableLaS = 0x7f020060;
	static public final int drawableLaT = 0x7f020061;
	static public final int drawableLaU = 0x7f020062;
	static public final int drawableLaV = 0x7f020063;
	static public final int drawableLaW = 0x7f020064;
	static public final int drawableLaX = 0x7f020065;
	static public final int drawableLaY = 0x7f020066;
	static public final int drawableLaZ = 0x7f020067;
	/**
	 * drawableLaa to drawableLaz take 0x7f020034 to 0x7f02004d, continuing straight on from
	 * drawableZ at 0x7f020033.
	 */
	static public final int drawableLaa = 0x7f020034;
	static public final int drawableLab = 0x7f020035;
	static public final int drawableLac = 0x7f020036;
	static public final int drawableLad = 0x7f020037;
	static public final int drawableLae = 0x7f020038;
	static public final int drawableLaf = 0x7f020039;
	static public final int drawableLag = 0x7f02003a;
	static public final int drawableLah = 0x7f02003b;
	static public final int drawableLai = 0x7f02003c;
	static public final int drawableLaj = 0x7f02003d;
	static public final int drawableLak = 0x7f02003e;
	static public final int drawableLal = 0x7f02003f;
	static public final int drawableLam = 0x7f020040;
	static public final int drawableLan = 0x7f020041;
	static public final int drawableLao = 0x7f020042;
	static public final int drawableLap = 0x7f020043;
	static public final int drawableLaq = 0x7f020044;
	static public final int drawableLar = 0x7f020045;
	static public final int drawableLas = 0x7f020046;
	static public final int drawableLat = 0x7f020047;
	static public final int drawableLau = 0x7f020048;
	static public final int drawableLav = 0x7f020049;
	static public final int drawableLaw = 0x7f02004a;
	static public final int drawableLax = 0x7f02004b;
	static public final int drawableLay = 0x7f02004c;
	static public final int drawableLaz = 0x7f02004d;
	/**
	 * drawableLb is 0x7f020001, one above drawableLa; it belongs to the two-letter run, not to the
	 * three-letter Lb runs listed after it.
	 */
	static public final int drawableLb = 0x7f020001;
	/**
	 * drawableLbA to drawableLbZ take 0x7f020082 to 0x7f02009b; drawableLbZ is 0x82 + 25 = 0x9b,
	 * and the next value, 0x9c, starts the drawableLca run.
	 */
	static public final int drawableLbA = 0x7f020082;
	static public final int drawableLbB = 0x7f020083;
	static public final int drawableLbC = 0x7f020084;
	static public final int drawableLbD = 0x7f020085;
	static public final int drawableLbE = 0x7f020086;
	static public final int drawableLbF = 0x7f020087;
	static public final int drawableLbG = 0x7f020088;
	static public final int drawableLbH = 0x7f020089;
	static public final int drawableLbI = 0x7f02008a;
	static public final int drawableLbJ = 0x7f02008b;
	static public final int drawableLbK = 0x7f02008c;
	static public final int drawableLbL = 0x7f02008d;
	static public final int drawableLbM = 0x7f02008e;
	static public final int drawableLbN = 0x7f02008f;
	static public final int drawableLbO = 0x7f020090;
	static public final int drawableLbP = 0x7f020091;
	static public final int drawableLbQ = 0x7f020092;
	static public final int drawableLbR = 0x7f020093;
	static public final int drawableLbS = 0x7f020094;
	static public final int drawableLbT = 0x7f020095;
	static public final int drawableLbU = 0x7f020096;
	static public final int drawableLbV = 0x7f020097;
	static public final int drawableLbW = 0x7f020098;
	static public final int drawableLbX = 0x7f020099;
	static public final int drawableLbY = 0x7f02009a;
	static public final int drawableLbZ = 0x7f02009b;
	/**
	 * drawableLba to drawableLbz take 0x7f020068 to 0x7f020081, directly after drawableLaZ at
	 * 0x7f020067.
	 */
	static public final int drawableLba = 0x7f020068;
	static public final int drawableLbb = 0x7f020069;
	static public final int drawableLbc = 0x7f02006a;
	static public final int drawableLbd = 0x7f02006b;
	static public final int drawableLbe = 0x7f02006c;
	static public final int drawableLbf = 0x7f02006d;
	static public final int drawableLbg = 0x7f02006e;
	static public final int drawableLbh = 0x7f02006f;
	static public final int drawableLbi = 0x7f020070;
	static public final int drawableLbj = 0x7f020071;
	static public final int drawableLbk = 0x7f020072;
	static public final int drawableLbl = 0x7f020073;
	static public final int drawableLbm = 0x7f020074;
	static public final int drawableLbn = 0x7f020075;
	static public final int drawableLbo = 0x7f020076;
	static public final int drawableLbp = 0x7f020077;
	static public final int drawableLbq = 0x7f020078;
	static public final int drawableLbr = 0x7f020079;
	static public final int drawableLbs = 0x7f02007a;
	static public final int drawableLbt = 0x7f02007b;
	static public final int drawableLbu = 0x7f02007c;
	static public final int drawableLbv = 0x7f02007d;
	static public final int drawableLbw = 0x7f02007e;
	static public final int drawableLbx = 0x7f02007f;
	static public final int drawableLby = 0x7f020080;
	static public final int drawableLbz = 0x7f020081;
	/**
	 * drawableLc is 0x7f020002, part of the two-letter run that starts at drawableLa.
	 */
	static public final int drawableLc = 0x7f020002;
	/**
	 * drawableLcA to drawableLcZ take 0x7f0200b6 to 0x7f0200cf; drawableLcM is 0xb6 + 12 =
	 * 0x7f0200c2.
	 */
	static public final int drawableLcA = 0x7f0200b6;
	static public final int drawableLcB = 0x7f0200b7;
	static public final int drawableLcC = 0x7f0200b8;
	static public final int drawableLcD = 0x7f0200b9;
	static public final int drawableLcE = 0x7f0200ba;
	static public final int drawableLcF = 0x7f0200bb;
	static public final int drawableLcG = 0x7f0200bc;
	static public final int drawableLcH = 0x7f0200bd;
	static public final int drawableLcI = 0x7f0200be;
	static public final int drawableLcJ = 0x7f0200bf;
	static public final int drawableLcK = 0x7f0200c0;
	static public final int drawableLcL = 0x7f0200c1;
	static public final int drawableLcM = 0x7f0200c2;
	static public final int drawableLcN = 0x7f0200c3;
	static public final int drawableLcO = 0x7f0200c4;
	static public final int drawableLcP = 0x7f0200c5;
	static public final int drawableLcQ = 0x7f0200c6;
	static public final int drawableLcR = 0x7f0200c7;
	static public final int drawableLcS = 0x7f0200c8;
	static public final int drawableLcT = 0x7f0200c9;
	static public final int drawableLcU = 0x7f0200ca;
	static public final int drawableLcV = 0x7f0200cb;
	static public final int drawableLcW = 0x7f0200cc;
	static public final int drawableLcX = 0x7f0200cd;
	static public final int drawableLcY = 0x7f0200ce;
	static public final int drawableLcZ = 0x7f0200cf;
	/**
	 * drawableLca to drawableLcz take 0x7f02009c to 0x7f0200b5, so the two Lc runs together span
	 * 52 values, from 0x9c to 0xcf.
	 */
	static public final int drawableLca = 0x7f02009c;
	static public final int drawableLcb = 0x7f02009d;
	static public final int drawableLcc = 0x7f02009e;
	static public final int drawableLcd = 0x7f02009f;
	static public final int drawableLce = 0x7f0200a0;
	static public final int drawableLcf = 0x7f0200a1;
	static public final int drawableLcg = 0x7f0200a2;
	static public final int drawableLch = 0x7f0200a3;
	static public final int drawableLci = 0x7f0200a4;
	static public final int drawableLcj = 0x7f0200a5;
	static public final int drawableLck = 0x7f0200a6;
	static public final int drawableLcl = 0x7f0200a7;
	static public final int drawableLcm = 0x7f0200a8;
	static public final int drawableLcn = 0x7f0200a9;
	static public final int drawableLco = 0x7f0200aa;
	static public final int drawableLcp = 0x7f0200ab;
	static public final int drawableLcq = 0x7f0200ac;
	static public final int drawableLcr = 0x7f0200ad;
	static public final int drawableLcs = 0x7f0200ae;
	static public final int drawableLct = 0x7f0200af;
	static public final int drawableLcu = 0x7f0200b0;
	static public final int drawableLcv = 0x7f0200b1;
	static public final int drawableLcw = 0x7f0200b2;
	static public final int drawableLcx = 0x7f0200b3;
	static public final int drawableLcy = 0x7f0200b4;
	static public final int drawableLcz = 0x7f0200b5;
	/**
	 * drawableLd is 0x7f020003 in the two-letter run.
	 */
	static public final int drawableLd = 0x7f020003;
	/**
	 * drawableLdA to drawableLdZ take 0x7f0200ea to 0x7f020103, the first run whose low part
	 * passes 0xff; drawableLdW is 0xea + 22 = 0x7f020100.
	 */
	static public final int drawableLdA = 0x7f0200ea;
	static public final int drawableLdB = 0x7f0200eb;
	static public final int drawableLdC = 0x7f0200ec;
	static public final int drawableLdD = 0x7f0200ed;
	static public final int drawableLdE = 0x7f0200ee;
	static public final int drawableLdF = 0x7f0200ef;
	static public final int drawableLdG = 0x7f0200f0;
	static public final int drawableLdH = 0x7f0200f1;
	static public final int drawableLdI = 0x7f0200f2;
	static public final int drawableLdJ = 0x7f0200f3;
	static public final int drawableLdK = 0x7f0200f4;
	static public final int drawableLdL = 0x7f0200f5;
	static public final int drawableLdM = 0x7f0200f6;
	static public final int drawableLdN = 0x7f0200f7;
	static public final int drawableLdO = 0x7f0200f8;
	static public final int drawableLdP = 0x7f0200f9;
	static public final int drawableLdQ = 0x7f0200fa;
	static public final int drawableLdR = 0x7f0200fb;
	static public final int drawableLdS = 0x7f0200fc;
	static public final int drawableLdT = 0x7f0200fd;
	static public final int drawableLdU = 0x7f0200fe;
	static public final int drawableLdV = 0x7f0200ff;
	static public final int drawableLdW = 0x7f020100;
	static public final int drawableLdX = 0x7f020101;
	static public final int drawableLdY = 0x7f020102;
	static public final int drawableLdZ = 0x7f020103;
	/**
	 * drawableLda to drawableLdz take 0x7f0200d0 to 0x7f0200e9, directly after drawableLcZ at
	 * 0x7f0200cf.
	 */
	static public final int drawableLda = 0x7f0200d0;
	static public final int drawableLdb = 0x7f0200d1;
	static public final int drawableLdc = 0x7f0200d2;
	static public final int drawableLdd = 0x7f0200d3;
	static public final int drawableLde = 0x7f0200d4;
	static public final int drawableLdf = 0x7f0200d5;
	static public final int drawableLdg = 0x7f0200d6;
	static public final int drawableLdh = 0x7f0200d7;
	static public final int drawableLdi = 0x7f0200d8;
	static public final int drawableLdj = 0x7f0200d9;
	static public final int drawableLdk = 0x7f0200da;
	static public final int drawableLdl = 0x7f0200db;
	static public final int drawableLdm = 0x7f0200dc;
	static public final int drawableLdn = 0x7f0200dd;
	static public final int drawableLdo = 0x7f0200de;
	static public final int drawableLdp = 0x7f0200df;
	static public final int drawableLdq = 0x7f0200e0;
	static public final int drawableLdr = 0x7f0200e1;
	static public final int drawableLds = 0x7f0200e2;
	static public final int drawableLdt = 0x7f0200e3;
	static public final int drawableLdu = 0x7f0200e4;
	static public final int drawableLdv = 0x7f0200e5;
	static public final int drawableLdw = 0x7f0200e6;
	static public final int drawableLdx = 0x7f0200e7;
	static public final int drawableLdy = 0x7f0200e8;
	static public final int drawableLdz = 0x7f0200e9;
	/**
	 * drawableLe is 0x7f020004 in the two-letter run.
	 */
	static public final int drawableLe = 0x7f020004;
	/**
	 * drawableLeA to drawableLeZ take 0x7f02011e to 0x7f020137; drawableLeE is 0x11e + 4 =
	 * 0x7f020122.
	 */
	static public final int drawableLeA = 0x7f02011e;
	static public final int drawableLeB = 0x7f02011f;
	static public final int drawableLeC = 0x7f020120;
	static public final int drawableLeD = 0x7f020121;
	static public final int drawableLeE = 0x7f020122;
	static public final int drawableLeF = 0x7f020123;
	static public final int drawableLeG = 0x7f020124;
	static public final int drawableLeH = 0x7f020125;
	static public final int drawableLeI = 0x7f020126;
	static public final int drawableLeJ = 0x7f020127;
	static public final int drawableLeK = 0x7f020128;
	static public final int drawableLeL = 0x7f020129;
	static public final int drawableLeM = 0x7f02012a;
	static public final int drawableLeN = 0x7f02012b;
	static public final int drawableLeO = 0x7f02012c;
	static public final int drawableLeP = 0x7f02012d;
	static public final int drawableLeQ = 0x7f02012e;
	static public final int drawableLeR = 0x7f02012f;
	static public final int drawableLeS = 0x7f020130;
	static public final int drawableLeT = 0x7f020131;
	static public final int drawableLeU = 0x7f020132;
	static public final int drawableLeV = 0x7f020133;
	static public final int drawableLeW = 0x7f020134;
	static public final int drawableLeX = 0x7f020135;
	static public final int drawableLeY = 0x7f020136;
	static public final int drawableLeZ = 0x7f020137;
	/**
	 * drawableLea to drawableLez take 0x7f020104 to 0x7f02011d, continuing from drawableLdZ at
	 * 0x7f020103.
	 */
	static public final int drawableLea = 0x7f020104;
	static public final int drawableLeb = 0x7f020105;
	static public final int drawableLec = 0x7f020106;
	static public final int drawableLed = 0x7f020107;
	static public final int drawableLee = 0x7f020108;
	static public final int drawableLef = 0x7f020109;
	static public final int drawableLeg = 0x7f02010a;
	static public final int drawableLeh = 0x7f02010b;
	static public final int drawableLei = 0x7f02010c;
	static public final int drawableLej = 0x7f02010d;
	static public final int drawableLek = 0x7f02010e;
	static public final int drawableLel = 0x7f02010f;
	static public final int drawableLem = 0x7f020110;
	static public final int drawableLen = 0x7f020111;
	static public final int drawableLeo = 0x7f020112;
	static public final int drawableLep = 0x7f020113;
	static public final int drawableLeq = 0x7f020114;
	static public final int drawableLer = 0x7f020115;
	static public final int drawableLes = 0x7f020116;
	static public final int drawableLet = 0x7f020117;
	static public final int drawableLeu = 0x7f020118;
	static public final int drawableLev = 0x7f020119;
	static public final int drawableLew = 0x7f02011a;
	static public final int drawableLex = 0x7f02011b;
	static public final int drawableLey = 0x7f02011c;
	static public final int drawableLez = 0x7f02011d;
	/**
	 * drawableLf is 0x7f020005 in the two-letter run.
	 */
	static public final int drawableLf = 0x7f020005;
	/**
	 * drawableLfA to drawableLfZ take 0x7f020152 to 0x7f02016b; drawableLfT is 0x152 + 19 =
	 * 0x7f020165.
	 */
	static public final int drawableLfA = 0x7f020152;
	static public final int drawableLfB = 0x7f020153;
	static public final int drawableLfC = 0x7f020154;
	static public final int drawableLfD = 0x7f020155;
	static public final int drawableLfE = 0x7f020156;
	static public final int drawableLfF = 0x7f020157;
	static public final int drawableLfG = 0x7f020158;
	static public final int drawableLfH = 0x7f020159;
	static public final int drawableLfI = 0x7f02015a;
	static public final int drawableLfJ = 0x7f02015b;
	static public final int drawableLfK = 0x7f02015c;
	static public final int drawableLfL = 0x7f02015d;
	static public final int drawableLfM = 0x7f02015e;
	static public final int drawableLfN = 0x7f02015f;
	static public final int drawableLfO = 0x7f020160;
	static public final int drawableLfP = 0x7f020161;
	static public final int drawableLfQ = 0x7f020162;
	static public final int drawableLfR = 0x7f020163;
	static public final int drawableLfS = 0x7f020164;
	static public final int drawableLfT = 0x7f020165;
	static public final int drawableLfU = 0x7f020166;
	static public final int drawableLfV = 0x7f020167;
	static public final int drawableLfW = 0x7f020168;
	static public final int drawableLfX = 0x7f020169;
	static public final int drawableLfY = 0x7f02016a;
	static public final int drawableLfZ = 0x7f02016b;
	/**
	 * drawableLfa to drawableLfz take 0x7f020138 to 0x7f020151, directly after drawableLeZ at
	 * 0x7f020137.
	 */
	static public final int drawableLfa = 0x7f020138;
	static public final int drawableLfb = 0x7f020139;
	static public final int drawableLfc = 0x7f02013a;
	static public final int drawableLfd = 0x7f02013b;
	static public final int drawableLfe = 0x7f02013c;
	static public final int drawableLff = 0x7f02013d;
	static public final int drawableLfg = 0x7f02013e;
	static public final int drawableLfh = 0x7f02013f;
	static public final int drawableLfi = 0x7f020140;
	static public final int drawableLfj = 0x7f020141;
	static public final int drawableLfk = 0x7f020142;
	static public final int drawableLfl = 0x7f020143;
	static public final int drawableLfm = 0x7f020144;
	static public final int drawableLfn = 0x7f020145;
	static public final int drawableLfo = 0x7f020146;
	static public final int drawableLfp = 0x7f020147;
	static public final int drawableLfq = 0x7f020148;
	static public final int drawableLfr = 0x7f020149;
	static public final int drawableLfs = 0x7f02014a;
	static public final int drawableLft = 0x7f02014b;
	static public final int drawableLfu = 0x7f02014c;
	static public final int drawableLfv = 0x7f02014d;
	static public final int drawableLfw = 0x7f02014e;
	static public final int drawableLfx = 0x7f02014f;
	static public final int drawableLfy = 0x7f020150;
	static public final int drawableLfz = 0x7f020151;
	/**
	 * drawableLg is 0x7f020006 in the two-letter run.
	 */
	static public final int drawableLg = 0x7f020006;
	/**
	 * drawableLga to drawableLgn form the only short run, fourteen names from 0x7f02016c to
	 * 0x7f020179; drawableLgn holds the highest value in the class, so the next free value is
	 * 0x7f02017a.
	 */
	static public final int drawableLga = 0x7f02016c;
	static public final int drawableLgb = 0x7f02016d;
	static public final int drawableLgc = 0x7f02016e;
	static public final int drawableLgd = 0x7f02016f;
	static public final int drawableLge = 0x7f020170;
	static public final int drawableLgf = 0x7f020171;
	static public final int drawableLgg = 0x7f020172;
	static public final int drawableLgh = 0x7f020173;
	static public final int drawableLgi = 0x7f020174;
	static public final int drawableLgj = 0x7f020175;
	static public final int drawableLgk = 0x7f020176;
	static public final int drawableLgl = 0x7f020177;
	static public final int drawableLgm = 0x7f020178;
	static public final int drawableLgn = 0x7f020179;
	/**
	 * drawableLh to drawableLz continue the two-letter run from 0x7f020007 to 0x7f020019, so
	 * drawableLz sits just below drawableA at 0x7f02001a.
	 */
	static public final int drawableLh = 0x7f020007;
	static public final int drawableLi = 0x7f020008;
	static public final int drawableLj = 0x7f020009;
	static public final int drawableLk = 0x7f02000a;
	static public final int drawableLl = 0x7f02000b;
	static public final int drawableLm = 0x7f02000c;
	static public final int drawableLn = 0x7f02000d;
	static public final int drawableLo = 0x7f02000e;
	static public final int drawableLp = 0x7f02000f;
	static public final int drawableLq = 0x7f020010;
	static public final int drawableLr = 0x7f020011;
	static public final int drawableLs = 0x7f020012;
	static public final int drawableLt = 0x7f020013;
	static public final int drawableLu = 0x7f020014;
	static public final int drawableLv = 0x7f020015;
	static public final int drawableLw = 0x7f020016;
	static public final int drawableLx = 0x7f020017;
	static public final int drawableLy = 0x7f020018;
	static public final int drawableLz = 0x7f020019;
}
