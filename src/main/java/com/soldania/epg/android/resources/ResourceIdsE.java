/*
 * Defines 135 int constants that fill 2131427328 through 2131427462 once each, with no gaps and no
 * repeated value. Unlike ResourceIdsC, the values do not follow name order, so no constant can be
 * found from a neighbour by adding an offset and each must be read by name. The block lies
 * numerically between those of ResourceIdsB and ResourceIdsD, and no value here equals one in the
 * other three classes.
 */
package com.soldania.epg.android.resources;

/**
 * These static final ints are copied into the classes that read them at compile time, so a changed
 * value here reaches those classes only after they are recompiled.
 */
public final class ResourceIdsE {
	/**
	 * resA..resZ use a different prefix from the resL names and are spread across the block: resH
	 * is 2131427332, four above the lowest value, while resS is 2131427461, one below the highest.
	 */
	public static final int resA = 2131427411;
	public static final int resB = 2131427412;
	public static final int resC = 2131427402;
	public static final int resD = 2131427395;
	public static final int resE = 2131427416;
	public static final int resF = 2131427417;
	public static final int resG = 2131427347;
	public static final int resH = 2131427332;
	public static final int resI = 2131427351;
	public static final int resJ = 2131427418;
	public static final int resK = 2131427419;
	public static final int resL = 2131427420;
	public static final int resM = 2131427421;
	public static final int resN = 2131427422;
	public static final int resO = 2131427423;
	public static final int resP = 2131427424;
	/**
	 * resQ and resR are declared in name order but valued in reverse: resR is 2131427425 and resQ
	 * is 2131427426.
	 */
	public static final int resQ = 2131427426;
	public static final int resR = 2131427425;
	public static final int resS = 2131427461;
	public static final int resT = 2131427437;
	public static final int resU = 2131427459;
	public static final int resV = 2131427434;
	public static final int resW = 2131427433;
	public static final int resX = 2131427444;
	public static final int resY = 2131427456;
	public static final int resZ = 2131427383;
	
	/**
	 * resLa and its two-letter siblings share a prefix but not a range: resLa is 2131427379,
	 * resLaQ is 2131427331 and resLaa is 2131427458.
	 */
	public static final int resLa = 2131427379;
	public static final int resLaA = 2131427442;
	public static final int resLaB = 2131427375;
	public static final int resLaC = 2131427451;
	public static final int resLaD = 2131427376;
	public static final int resLaE = 2131427377;
	public static final int resLaF = 2131427374;
	public static final int resLaG = 2131427378;
	public static final int resLaH = 2131427393;
	public static final int resLaI = 2131427334;
	public static final int resLaJ = 2131427436;
	public static final int resLaK = 2131427435;
	public static final int resLaL = 2131427401;
	public static final int resLaM = 2131427398;
	public static final int resLaN = 2131427399;
	public static final int resLaO = 2131427386;
	public static final int resLaP = 2131427387;
	public static final int resLaQ = 2131427331;
	public static final int resLaR = 2131427432;
	public static final int resLaS = 2131427394;
	public static final int resLaT = 2131427348;
	public static final int resLaU = 2131427370;
	public static final int resLaV = 2131427343;
	public static final int resLaW = 2131427346;
	public static final int resLaX = 2131427345;
	public static final int resLaY = 2131427344;
	public static final int resLaZ = 2131427359;
	public static final int resLaa = 2131427458;
	public static final int resLab = 2131427440;
	public static final int resLac = 2131427446;
	public static final int resLad = 2131427428;
	public static final int resLae = 2131427350;
	public static final int resLaf = 2131427438;
	public static final int resLag = 2131427454;
	public static final int resLah = 2131427388;
	public static final int resLai = 2131427397;
	public static final int resLaj = 2131427396;
	public static final int resLak = 2131427445;
	public static final int resLal = 2131427400;
	public static final int resLam = 2131427430;
	public static final int resLan = 2131427353;
	public static final int resLao = 2131427354;
	public static final int resLap = 2131427429;
	public static final int resLaq = 2131427349;
	public static final int resLar = 2131427455;
	public static final int resLas = 2131427333;
	public static final int resLat = 2131427443;
	public static final int resLau = 2131427441;
	public static final int resLav = 2131427460;
	public static final int resLaw = 2131427453;
	public static final int resLax = 2131427380;
	public static final int resLay = 2131427381;
	public static final int resLaz = 2131427382;
	
	/**
	 * resLb is 2131427385, one above resLc, while the two-letter b names spread from 2131427329
	 * (resLbC) to 2131427439 (resLbE).
	 */
	public static final int resLb = 2131427385;
	/**
	 * Only five uppercase b-suffixes, A through E, exist, unlike the full A..Z run under resLa.
	 */
	public static final int resLbA = 2131427427;
	public static final int resLbB = 2131427330;
	public static final int resLbC = 2131427329;
	public static final int resLbD = 2131427373;
	public static final int resLbE = 2131427439;
	public static final int resLba = 2131427355;
	public static final int resLbb = 2131427352;
	public static final int resLbc = 2131427371;
	public static final int resLbd = 2131427372;
	public static final int resLbe = 2131427367;
	public static final int resLbf = 2131427366;
	public static final int resLbg = 2131427368;
	public static final int resLbh = 2131427360;
	public static final int resLbi = 2131427362;
	public static final int resLbj = 2131427363;
	public static final int resLbk = 2131427364;
	public static final int resLbl = 2131427365;
	public static final int resLbm = 2131427369;
	public static final int resLbn = 2131427361;
	/**
	 * resLbo through resLbv hold the eight values 2131427335 to 2131427342 in shuffled order.
	 */
	public static final int resLbo = 2131427339;
	public static final int resLbp = 2131427342;
	public static final int resLbq = 2131427341;
	public static final int resLbr = 2131427338;
	public static final int resLbs = 2131427336;
	public static final int resLbt = 2131427340;
	public static final int resLbu = 2131427337;
	public static final int resLbv = 2131427335;
	public static final int resLbw = 2131427358;
	public static final int resLbx = 2131427356;
	public static final int resLby = 2131427357;
	public static final int resLbz = 2131427431;
	public static final int resLc  = 2131427384;
	/**
	 * resLd holds 2131427328, the lowest value and the start of the block.
	 */
	public static final int resLd  = 2131427328;
	/**
	 * resLe holds the highest value, so the block spans 2131427462 - 2131427328 + 1 = 135 values,
	 * matching the constant count.
	 */
	public static final int resLe  = 2131427462;
	public static final int resLf  = 2131427457;
	public static final int resLg  = 2131427447;
	public static final int resLh  = 2131427448;
	public static final int resLi  = 2131427452;
	public static final int resLj  = 2131427449;
	public static final int resLk  = 2131427450;
	public static final int resLl  = 2131427392;
	public static final int resLm  = 2131427390;
	public static final int resLn  = 2131427391;
	public static final int resLo  = 2131427389;
	public static final int resLp  = 2131427414;
	public static final int resLq  = 2131427415;
	/**
	 * resLr and resLt through resLz hold 2131427403 to 2131427410 in name order, while resLs,
	 * resLp and resLq sit apart at 2131427413 to 2131427415.
	 */
	public static final int resLr  = 2131427403;
	public static final int resLs  = 2131427413;
	public static final int resLt  = 2131427404;
	public static final int resLu  = 2131427405;
	public static final int resLv  = 2131427406;
	public static final int resLw  = 2131427407;
	public static final int resLx  = 2131427408;
	public static final int resLy  = 2131427409;
	/**
	 * resLz, at 2131427410, is followed in value by resA at 2131427411, so the two groups meet
	 * without overlapping.
	 */
	public static final int resLz  = 2131427410;
}
