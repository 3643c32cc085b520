/*
 * Defines 124 int constants that fill the block 2130903040 through 2130903163 once each, with no
 * gaps and no repeated value. Value order follows name order, not declaration order: the single
 * lowercase suffixes a..z come first, then uppercase A..Z, then aa..az, aA..aZ and ba..bt. These
 * are static final ints with constant initializers, so any class that reads them gets a copy of
 * the value at compile time, and changing one here needs those readers recompiled.
 */
package com.soldania.epg.android.resources;

/**
 * The simple names here also appear in ResourceIdsB, ResourceIdsD and ResourceIdsE with other
 * values, so statically importing the same name from two of these classes is ambiguous and needs a
 * qualified reference.
 */
public final class ResourceIdsC {
	/**
	 * The uppercase single suffixes take 2130903066 through 2130903091, directly after resLz, so
	 * resLA is resLz + 1 and resLZ is resLA + 25.
	 */
	public static final int resLA = 2130903066;
	public static final int resLB = 2130903067;
	public static final int resLC = 2130903068;
	public static final int resLD = 2130903069;
	public static final int resLE = 2130903070;
	public static final int resLF = 2130903071;
	public static final int resLG = 2130903072;
	public static final int resLH = 2130903073;
	public static final int resLI = 2130903074;
	public static final int resLJ = 2130903075;
	public static final int resLK = 2130903076;
	public static final int resLL = 2130903077;
	public static final int resLM = 2130903078;
	public static final int resLN = 2130903079;
	public static final int resLO = 2130903080;
	public static final int resLP = 2130903081;
	public static final int resLQ = 2130903082;
	public static final int resLR = 2130903083;
	public static final int resLS = 2130903084;
	public static final int resLT = 2130903085;
	public static final int resLU = 2130903086;
	public static final int resLV = 2130903087;
	public static final int resLW = 2130903088;
	public static final int resLX = 2130903089;
	public static final int resLY = 2130903090;
	public static final int resLZ = 2130903091;
	
	/**
	 * This is the lowest value in the block, and resLb and resLc through resLz follow it one by
	 * one, so resLc is resLa + 2 = 2130903042.
	 */
	public static final int resLa = 2130903040;
	/**
	 * The uppercase two-letter suffixes aA..aZ start at 2130903118, which is resLaz + 1, although
	 * they are declared before aa..az.
	 */
	public static final int resLaA = 2130903118;
	public static final int resLaB = 2130903119;
	public static final int resLaC = 2130903120;
	public static final int resLaD = 2130903121;
	public static final int resLaE = 2130903122;
	public static final int resLaF = 2130903123;
	public static final int resLaG = 2130903124;
	public static final int resLaH = 2130903125;
	public static final int resLaI = 2130903126;
	public static final int resLaJ = 2130903127;
	public static final int resLaK = 2130903128;
	public static final int resLaL = 2130903129;
	public static final int resLaM = 2130903130;
	public static final int resLaN = 2130903131;
	public static final int resLaO = 2130903132;
	public static final int resLaP = 2130903133;
	public static final int resLaQ = 2130903134;
	public static final int resLaR = 2130903135;
	public static final int resLaS = 2130903136;
	public static final int resLaT = 2130903137;
	public static final int resLaU = 2130903138;
	public static final int resLaV = 2130903139;
	public static final int resLaW = 2130903140;
	public static final int resLaX = 2130903141;
	public static final int resLaY = 2130903142;
	public static final int resLaZ = 2130903143;
	/**
	 * The run aa..az starts at 2130903092, one past resLZ, and ends at 2130903117.
	 */
	public static final int resLaa = 2130903092;
	public static final int resLab = 2130903093;
	public static final int resLac = 2130903094;
	public static final int resLad = 2130903095;
	public static final int resLae = 2130903096;
	public static final int resLaf = 2130903097;
	public static final int resLag = 2130903098;
	public static final int resLah = 2130903099;
	public static final int resLai = 2130903100;
	public static final int resLaj = 2130903101;
	public static final int resLak = 2130903102;
	public static final int resLal = 2130903103;
	public static final int resLam = 2130903104;
	public static final int resLan = 2130903105;
	public static final int resLao = 2130903106;
	public static final int resLap = 2130903107;
	public static final int resLaq = 2130903108;
	public static final int resLar = 2130903109;
	public static final int resLas = 2130903110;
	public static final int resLat = 2130903111;
	public static final int resLau = 2130903112;
	public static final int resLav = 2130903113;
	public static final int resLaw = 2130903114;
	public static final int resLax = 2130903115;
	public static final int resLay = 2130903116;
	public static final int resLaz = 2130903117;
	
	/**
	 * This constant is declared among the b-prefixed names, but its value belongs to the
	 * single-letter run: it is resLa + 1, far from resLba.
	 */
	public static final int resLb  = 2130903041;
	/**
	 * The run ba..bt holds 2130903144, which is resLaZ + 1, through 2130903163, the highest value
	 * in the class, and it covers only twenty letters.
	 */
	public static final int resLba = 2130903144;
	public static final int resLbb = 2130903145;
	public static final int resLbc = 2130903146;
	public static final int resLbd = 2130903147;
	public static final int resLbe = 2130903148;
	public static final int resLbf = 2130903149;
	public static final int resLbg = 2130903150;
	public static final int resLbh = 2130903151;
	public static final int resLbi = 2130903152;
	public static final int resLbj = 2130903153;
	public static final int resLbk = 2130903154;
	public static final int resLbl = 2130903155;
	public static final int resLbm = 2130903156;
	public static final int resLbn = 2130903157;
	public static final int resLbo = 2130903158;
	public static final int resLbp = 2130903159;
	public static final int resLbq = 2130903160;
	public static final int resLbr = 2130903161;
	public static final int resLbs = 2130903162;
	public static final int resLbt = 2130903163;
	/**
	 * resLc through resLz fill 2130903042 to 2130903065 with no gap, and resLz + 1 is already
	 * resLA, so no free value lies between the single lowercase and uppercase runs.
	 */
	public static final int resLc  = 2130903042;
	public static final int resLd  = 2130903043;
	public static final int resLe  = 2130903044;
	public static final int resLf  = 2130903045;
	public static final int resLg  = 2130903046;
	public static final int resLh  = 2130903047;
	public static final int resLi  = 2130903048;
	public static final int resLj  = 2130903049;
	public static final int resLk  = 2130903050;
	public static final int resLl  = 2130903051;
	public static final int resLm  = 2130903052;
	public static final int resLn  = 2130903053;
	public static final int resLo  = 2130903054;
	public static final int resLp  = 2130903055;
	public static final int resLq  = 2130903056;
	public static final int resLr  = 2130903057;
	public static final int resLs  = 2130903058;
	public static final int resLt  = 2130903059;
	public static final int resLu  = 2130903060;
	public static final int resLv  = 2130903061;
	public static final int resLw  = 2130903062;
	public static final int resLx  = 2130903063;
	public static final int resLy  = 2130903064;
	/**
	 * This is the last declaration, but not the top of the range: the highest value, 2130903163,
	 * belongs to resLbt.
	 */
	public static final int resLz  = 2130903065;
}
