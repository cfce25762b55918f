package com.ti.et.phoenix.jni;

/**
 * Integer constants for full-width UTF-16 symbol code points and for catalog
 * string resource indices.
 */
public class CatalogSymbolsResIds {

	private static final int UTF16_FULLWIDTH_ASTERISK   		= 0xFF0A;

	private static final int UTF16_FULLWIDTH_PLUS_SIGN 		= 0xFF0B;

	private static final int UTF16_FULLWIDTH_COMMA   		= 0xFF0C;

	private static final int UTF16_FULLWIDTH_HYPHEN_MINUS 	= 0xFF0D;

	private static final int UTF16_FULLWIDTH_SOLIDUS 		= 0xFF0F;

	private static final int UTF16_FULLWIDTH_COLON 				= 0xFF1A;

	private static final int UTF16_FULLWIDTH_EQUALS_SIGN    		= 0xFF1D;

	private static final int UTF16_FULLWIDTH_QUESTION_MARK 		= 0xFF1F;

	private static final int UTF16_FULLWIDTH_COMMERCIAL_AT 		= 0xFF20;

	private static final int UTF16_FULLWIDTH_VERTICAL_LINE  		= 0xFF5C;

	private static final int UTF16_FULLWIDTH_TILDE 				= 0xFF5E;

	private static final int UTF16_FULLWIDTH_POUND_SIGN 			= 0xFFE1;

	private static final int UTF16_FULLWIDTH_YEN_SIGN    		= 0xFFE5;

	//Catalog String IDs

	/* Catalog Names */

	private static final int CL_STR_TITLE_BAR										= 0;

	private static final int CL_STR_HELP_BUTTON										= 1;

	private static final int CL_STR_ALL_TAB_BUTTON									= 2;

	private static final int CL_STR_MATH_TAB_BUTTON									= 3;

	private static final int CL_STR_UNITS_TAB_BUTTON									= 4;

	private static final int CL_STR_CONTROL_TAB_BUTTON								= 5;

	private static final int CL_STR_SYMBOL_TAB_BUTTON								= 6;

	private static final int CL_STR_2D_TAB_BUTTON									= 7;

	private static final int CL_STR_LIB_TAB_BUTTON									= 8;

	private static final int CL_STR_WIZARD_AVAILABLE									= 9;

	private static final int CL_STR_LIB_TAB_CURRENT_PROBLEM							= 10;

	private static final int CL_STR_LIB_TAB_SCRATCHPAD								= 11;

	private static final int CL_STR_LIB_TAB_EMPTY_BUTTON								= 12;


	private static final int CL_STR_and												= 13;
	private static final int CL_STR_or												= 14;
	private static final int CL_STR_xor												= 15;
	private static final int CL_STR_nand												= 16;
	private static final int CL_STR_nor												= 17;
	private static final int CL_STR_logImplication									= 18;
	private static final int CL_STR_xnor												= 19;



	private static final int	CL_STR_absP_HELP										= 20;
	private static final int CL_STR_amortTblP_HELP									= 21;
	private static final int	CL_STR_and_HELP											= 22;
	private static final int	CL_STR_angleP_HELP										= 23;
	private static final int	CL_STR_anova1wyB_HELP									= 24;
	private static final int	CL_STR_anova2wyB_HELP									= 25;
	private static final int	CL_STR_ans_HELP											= 26;
	private static final int	CL_STR_approxP_HELP										= 27;
	private static final int	CL_STR_2FractionP_HELP									= 28;
	private static final int	CL_STR_approxRationalP_HELP								= 29;
	private static final int	CL_STR_acosP_alias_HELP									= 30;
	private static final int	CL_STR_acoshP_alias_HELP								= 31;
	private static final int	CL_STR_acotP_alias_HELP									= 32;
	private static final int	CL_STR_acothP_alias_HELP								= 33;
	private static final int	CL_STR_acscP_alias_HELP									= 34;
	private static final int	CL_STR_acschP_alias_HELP								= 35;
	private static final int	CL_STR_asecP_alias_HELP									= 36;
	private static final int	CL_STR_asechP_alias_HELP								= 37;
	private static final int	CL_STR_asinP_alias_HELP									= 38;
	private static final int	CL_STR_asinhP_alias_HELP								= 39;
	private static final int	CL_STR_atanP_alias_HELP									= 40;
	private static final int	CL_STR_atanhP_alias_HELP								= 41;


	private static final int	CL_STR_arcLenP_HELP										= 42;
	private static final int	CL_STR_avgRCP_HELP										= 43;
	private static final int	CL_STR_augP_HELP										= 44;
	private static final int	CL_STR_balP_HELP										= 45;
	private static final int	CL_STR_2Bin_HELP										= 46;
	private static final int	CL_STR_2Dec_HELP										= 47;
	private static final int	CL_STR_2Hex_HELP										= 48;
	private static final int	CL_STR_binomcdfP_HELP									= 49;
	private static final int	CL_STR_binompdfP_HELP									= 50;
	private static final int	CL_STR_invbinomP_HELP									= 51;
	private static final int	CL_STR_invbinomNP_HELP									= 52;
	private static final int	CL_STR_ceilingP_HELP									= 53;
	private static final int    CL_STR_centralDiff_HELP									= 54;
	private static final int	CL_STR_cFactorP_HELP									= 55;
	private static final int	CL_STR_charP_HELP										= 56;
	private static final int	CL_STR_charPoly_HELP									= 57;
	private static final int	CL_STR_chi22wayB_HELP									= 58;
	private static final int	CL_STR_chi22wayB_alias_HELP								= 59;
	private static final int	CL_STR_chi2cdfP_HELP									= 60;
	private static final int	CL_STR_chi2cdfP_alias_HELP								= 61;
	private static final int	CL_STR_chi2gofB_HELP									= 62;
	private static final int	CL_STR_chi2gofB_alias_HELP								= 63;
	private static final int	CL_STR_chi2pdfP_HELP									= 64;
	private static final int	CL_STR_chi2pdfP_alias_HELP								= 65;
	private static final int	CL_STR_ClearB_HELP										= 66;
	private static final int	CL_STR_ClearAZ_HELP										= 67;
	private static final int	CL_STR_ClrErr_HELP										= 68;
	private static final int    CL_STR_colAugmentP_HELP									= 69;
	private static final int    CL_STR_colDimP_HELP										= 70;
	private static final int	CL_STR_colNormP_HELP									= 71;
	private static final int	CL_STR_comDenomP_HELP									= 72;
	private static final int	CL_STR_completeSquareP_HELP								= 73;
	private static final int	CL_STR_conjP_HELP										= 74;
	private static final int	CL_STR_constrMatP_HELP									= 75;
	private static final int	CL_STR_copyvarB_HELP									= 76;
	private static final int	CL_STR_corrmatP_HELP									= 77;
	private static final int	CL_STR_cosP_HELP										= 78;
	private static final int	CL_STR_acosP_HELP										= 79;
	private static final int	CL_STR_2Cos_HELP										= 80;
	private static final int	CL_STR_coshP_HELP										= 81;
	private static final int	CL_STR_acoshP_HELP										= 82;
	private static final int	CL_STR_cotP_HELP										= 83;
	private static final int	CL_STR_acotP_HELP										= 84;
	private static final int	CL_STR_cothP_HELP										= 85;
	private static final int	CL_STR_acothP_HELP										= 86;
	private static final int	CL_STR_countP_HELP										= 87;
	private static final int	CL_STR_countIfP_HELP									= 88;
	private static final int	CL_STR_cPolyRoots_HELP									= 89;
	private static final int    CL_STR_crossProdP_HELP									= 90;
	private static final int	CL_STR_cscP_HELP										= 91;
	private static final int	CL_STR_acscP_HELP										= 92;
	private static final int	CL_STR_cschP_HELP										= 93;
	private static final int	CL_STR_acschP_HELP										= 94;
	private static final int	CL_STR_cSolveP_HELP										= 95;
	private static final int    CL_STR_CubicRegB_HELP									= 96;
	private static final int	CL_STR_cumSumP_HELP										= 97;
	private static final int	CL_STR_cumulativeSumP_HELP								= 98;
	private static final int	CL_STR_Cycle_HELP										= 99;
	private static final int	CL_STR_2Cylind_HELP										= 100;
	private static final int	CL_STR_cZerosP_HELP										= 101;
	private static final int	CL_STR_dbdP_HELP										= 102;
	private static final int	CL_STR_dbd_dmyP_HELP									= 103;
	private static final int	CL_STR_dbd_mdyP_HELP									= 104;
	private static final int    CL_STR_diff_HELP										= 105;
	private static final int	CL_STR_2DD_HELP											= 106;
	private static final int	CL_STR_2Decimal_HELP									= 107;
	private static final int	CL_STR_DefineB_HELP										= 108;
	private static final int	CL_STR_DefineLibPrivB_HELP								= 109;
	private static final int	CL_STR_DefineLibPubB_HELP								= 110;
	private static final int	CL_STR_DeltaListP_alias_HELP							= 111;
	private static final int	CL_STR_DeltaTmpCnvP_alias_HELP							= 112;
	private static final int	CL_STR_DelVarB_HELP										= 113;
	private static final int    CL_STR_delVoid_HELP										= 114;
	private static final int	CL_STR_diffP_alias2_HELP								= 115;
	private static final int	CL_STR_deSolveP_HELP									= 116;
	private static final int	CL_STR_detP_HELP										= 117;
	private static final int	CL_STR_diagP_HELP										= 118;
	private static final int    CL_STR_diff_point_HELP									= 119;
	private static final int    CL_STR_dimP_HELP										= 120;
	private static final int	CL_STR_DispB_HELP										= 121;
	private static final int    CL_STR_DispAtB_HELP									= 122;
	private static final int    CL_STR_domain_HELP										= 123;
	private static final int	CL_STR_dominantTermP_HELP								= 124;
	private static final int	CL_STR_2DMS_HELP										= 125;
	private static final int	CL_STR_dotProdP_HELP									= 126;
	private static final int	CL_STR_DrawArcB_HELP									= 127;
	private static final int	CL_STR_DrawCircleB_HELP									= 128;
	private static final int	CL_STR_DrawlineB_HELP									= 129;
	private static final int	CL_STR_DrawPolyB_HELP									= 130;
	private static final int	CL_STR_DrawRectB_HELP									= 131;
	private static final int	CL_STR_DrawTextB_HELP									= 132;
	private static final int	CL_STR_exponent_HELP									= 133;
	private static final int	CL_STR_e_to_pow_HELP									= 134;
	private static final int	CL_STR_effP_HELP										= 135;
	private static final int	CL_STR_eigVcP_HELP										= 136;
	private static final int	CL_STR_eigVlP_HELP										= 137;
	private static final int    CL_STR_Else_HELP										= 138;
	private static final int	CL_STR_ElseIfB_HELP										= 139;
	private static final int	CL_STR_errCode_HELP										= 140;
	private static final int	CL_STR_exactP_HELP										= 141;
	private static final int	CL_STR_Exit_HELP										= 142;
	private static final int	CL_STR_eulerP_HELP										= 143;
	private static final int	CL_STR_expP_HELP										= 144;
	private static final int	CL_STR_2Exp_HELP										= 145;
	private static final int	CL_STR_expandP_HELP										= 146;
	private static final int	CL_STR_expToListP_HELP									= 147;
	private static final int	CL_STR_exprP_HELP										= 148;
	private static final int	CL_STR_ExpRegB_HELP										= 149;
	private static final int	CL_STR_factorP_HELP										= 150;
	private static final int	CL_STR_false_HELP										= 151;
	private static final int	CL_STR_fcdfP_HELP										= 152;
	private static final int	CL_STR_fcdfP_alias_HELP									= 153;
	private static final int	CL_STR_FillB_HELP										= 154;
	private static final int	CL_STR_FillArcB_HELP									= 155;
	private static final int	CL_STR_FillCircleB_HELP									= 156;
	private static final int	CL_STR_FillPolyB_HELP									= 157;
	private static final int	CL_STR_FillRectB_HELP									= 158;
	private static final int	CL_STR_findRoots_HELP									= 159;
	private static final int	CL_STR_fivenumsummaryB_HELP								= 160;
	private static final int	CL_STR_floorP_HELP										= 161;
	private static final int	CL_STR_fMaxP_HELP										= 162;
	private static final int	CL_STR_fMinP_HELP										= 163;
	private static final int    CL_STR_ForB_HELP										= 164;
	private static final int	CL_STR_formatP_HELP										= 165;
	private static final int	CL_STR_fPartP_HELP										= 166;
	private static final int	CL_STR_fpdfP_HELP										= 167;
	private static final int	CL_STR_fpdfP_alias_HELP									= 168;
	private static final int	CL_STR_freqTable2listP_HELP								= 169;
	private static final int	CL_STR_frequencyP_HELP									= 170;
	private static final int	CL_STR_2Fraction_HELP									= 171;
	private static final int	CL_STR_ftest2sB_HELP									= 172;
	private static final int	CL_STR_ftest2sB_alias_HELP								= 173;
	private static final int    CL_STR_Func_HELP										= 174;
	private static final int	CL_STR_gcdP_HELP										= 175;
	private static final int	CL_STR_GetB_HELP										= 176;
	private static final int	CL_STR_geomcdfP_HELP									= 177;
	private static final int	CL_STR_geompdfP_HELP									= 178;
	private static final int	CL_STR_getDenP_HELP										= 179;
	private static final int	CL_STR_getKey_HELP										= 180;
	private static final int	CL_STR_getLockInfo_HELP									= 181;
	private static final int	CL_STR_getLangInfoP_HELP								= 182;
	private static final int	CL_STR_getModeP_HELP									= 183;
	private static final int	CL_STR_getNumP_HELP										= 184;
	private static final int	CL_STR_getPlatformP_HELP								= 185;
	private static final int	CL_STR_GetStrB_HELP										= 186;
	private static final int	CL_STR_getTypeP_HELP									= 187;
	private static final int	CL_STR_getVarInfoP_HELP									= 188;
	private static final int	CL_STR_GotoB_HELP										= 189;
	private static final int	CL_STR_2Grad_HELP										= 190;
	private static final int	CL_STR_identityP_HELP									= 191;
	private static final int	CL_STR_IfB_HELP											= 192;
	private static final int	CL_STR_ifFnP_HELP										= 193;
	private static final int	CL_STR_imagP_HELP										= 194;
	private static final int	CL_STR_impDifP_HELP										= 195;
	private static final int	CL_STR_inStringP_HELP									= 196;
	private static final int	CL_STR_intP_HELP										= 197;
	private static final int	CL_STR_intDivP_HELP										= 198;
	private static final int    CL_STR_integral_HELP									= 199;
	private static final int	CL_STR_integralP_alias2_HELP							= 200;
	private static final int	CL_STR_interpolateP_HELP								= 201;
	private static final int	CL_STR_invchi2P_HELP									= 202;
	private static final int	CL_STR_invchi2P_alias_HELP								= 203;
	private static final int	CL_STR_invfP_HELP										= 204;
	private static final int	CL_STR_invfP_alias_HELP									= 205;
	private static final int	CL_STR_invnormP_HELP									= 206;
	private static final int	CL_STR_invtP_HELP										= 207;
	private static final int	CL_STR_iPartP_HELP										= 208;
	private static final int	CL_STR_irrP_HELP										= 209;
	private static final int	CL_STR_isPrimeP_HELP									= 210;
	private static final int	CL_STR_isVoid_HELP										= 211;
	private static final int	CL_STR_LblB_HELP										= 212;
	private static final int	CL_STR_lcmP_HELP										= 213;
	private static final int	CL_STR_leftP_HELP										= 214;
	private static final int	CL_STR_libShortcutP_HELP								= 215;
	private static final int	CL_STR_limP_HELP										= 216;
	private static final int	CL_STR_limitP_HELP										= 217;
	private static final int	CL_STR_linregaxB_HELP									= 218;
	private static final int	CL_STR_linregbxB_HELP									= 219;
	private static final int	CL_STR_lrtintB_HELP										= 220;
	private static final int	CL_STR_lrttestB_HELP									= 221;
	private static final int	CL_STR_LinSolve_HELP									= 222;
	private static final int	CL_STR_DeltaListP_HELP									= 223;
	private static final int	CL_STR_list2matP_HELP									= 224;
	private static final int	CL_STR_lnP_HELP											= 225;
	private static final int	CL_STR_2ln_HELP											= 226;
	private static final int	CL_STR_lnregB_HELP										= 227;
	private static final int	CL_STR_LocalB_HELP										= 228;
	private static final int	CL_STR_Lock_HELP										= 229;
	private static final int	CL_STR_logP_HELP										= 230;
	private static final int	CL_STR_2logbaseP_HELP									= 231;
	private static final int	CL_STR_logistic83B_HELP									= 232;
	private static final int	CL_STR_logisticB_HELP									= 233;
	private static final int    CL_STR_Loop_HELP										= 234;
	private static final int	CL_STR_LUB_HELP											= 235;
	private static final int	CL_STR_mat2listP_HELP									= 236;
	private static final int	CL_STR_matrixP_HELP										= 237;
	private static final int	CL_STR_maxP_HELP										= 238;
	private static final int	CL_STR_meanP_HELP										= 239;
	private static final int	CL_STR_medianP_HELP										= 240;
	private static final int	CL_STR_medmedB_HELP										= 241;
	private static final int	CL_STR_midP_HELP										= 242;
	private static final int	CL_STR_minP_HELP										= 243;
	private static final int	CL_STR_mirrP_HELP										= 244;
	private static final int	CL_STR_modP_HELP										= 245;
	private static final int	CL_STR_mRowP_HELP										= 246;
	private static final int	CL_STR_mRowAddP_HELP									= 247;
	private static final int	CL_STR_multregB_HELP									= 248;
	private static final int	CL_STR_mrintB_HELP										= 249;
	private static final int	CL_STR_mrtestsB_HELP									= 250;
	private static final int	CL_STR_nand_HELP										= 251;
	private static final int	CL_STR_nCrP_HELP										= 252;
	private static final int    CL_STR_nDerivP_HELP										= 253;
	private static final int	CL_STR_nDerivativeP_HELP								= 254;
	private static final int	CL_STR_newListP_HELP									= 255;
	private static final int	CL_STR_newMatP_HELP										= 256;
	private static final int	CL_STR_nIntP_HELP										= 257;
	private static final int	CL_STR_nIntegral_HELP									= 258;
	private static final int	CL_STR_nfMaxP_HELP										= 259;
	private static final int	CL_STR_nfMinP_HELP										= 260;
	private static final int	CL_STR_nomP_HELP										= 261;
	private static final int	CL_STR_nor_HELP											= 262;
	private static final int	CL_STR_normP_HELP										= 263;
	private static final int    CL_STR_normLineP_HELP									= 264;
	private static final int	CL_STR_normcdfP_HELP									= 265;
	private static final int	CL_STR_normpdfP_HELP									= 266;
	private static final int	CL_STR_notB_HELP										= 267;
	private static final int	CL_STR_nPrP_HELP										= 268;
	private static final int	CL_STR_npvP_HELP										= 269;
	private static final int	CL_STR_nSolveP_HELP										= 270;
	private static final int    CL_STR_OneVarB_HELP										= 271;
	private static final int    CL_STR_or_HELP											= 272;
	private static final int    CL_STR_ordP_HELP										= 273;
	private static final int    CL_STR_P2RxP_HELP										= 274;
	private static final int    CL_STR_P2RyP_HELP										= 275;
	private static final int    CL_STR_PaintBufferB_HELP								= 276;
	private static final int	CL_STR_PassErr_HELP										= 277;
	private static final int    CL_STR_piecewiseP_HELP									= 278;
	private static final int    CL_STR_PlotB_HELP										= 279;
	private static final int    CL_STR_poisscdfP_HELP									= 280;
	private static final int    CL_STR_poisspdfP_HELP									= 281;
	private static final int    CL_STR_2Polar_HELP										= 282;
	private static final int	CL_STR_polyCoeffsP_HELP									= 283;
	private static final int	CL_STR_polyDegreeP_HELP									= 284;
	private static final int	CL_STR_polyEvalP_HELP									= 285;
	private static final int	CL_STR_polyGcdP_HELP									= 286;
	private static final int	CL_STR_polyQuotientP_HELP								= 287;
	private static final int	CL_STR_polyRemainderP_HELP								= 288;
	private static final int	CL_STR_polyRoots_HELP									= 289;
	private static final int	CL_STR_powerregB_HELP									= 290;
	private static final int    CL_STR_Prgm_HELP										= 291;
	private static final int    CL_STR_prod_HELP										= 292;
	private static final int    CL_STR_prodP_alias2_HELP								= 293;
	private static final int    CL_STR_productP_HELP									= 294;
	private static final int    CL_STR_propFracP_HELP									= 295;
	private static final int    CL_STR_QRB_HELP										= 296;
	private static final int    CL_STR_quadregB_HELP									= 297;
	private static final int    CL_STR_quartregB_HELP									= 298;
	private static final int    CL_STR_R2PthetaP_HELP									= 299;
	private static final int    CL_STR_R2PrP_HELP										= 300;
	private static final int    CL_STR_2Rad_HELP										= 301;
	private static final int    CL_STR_rand83P_HELP										= 302;
	private static final int    CL_STR_randbinP_HELP									= 303;
	private static final int    CL_STR_randintP_HELP									= 304;
	private static final int    CL_STR_randMatP_HELP									= 305;
	private static final int    CL_STR_randnormP_HELP									= 306;
	private static final int    CL_STR_randPolyP_HELP									= 307;
	private static final int    CL_STR_randsampP_HELP									= 308;
	private static final int    CL_STR_RandSeedB_HELP									= 309;
	private static final int    CL_STR_realP_HELP										= 310;
	private static final int    CL_STR_2Rect_HELP										= 311;
	private static final int    CL_STR_refP_HELP										= 312;
	private static final int    CL_STR_remainP_HELP										= 313;
	private static final int    CL_STR_RequestB_HELP									= 314;
	private static final int    CL_STR_RequestStrB_HELP									= 315;
	private static final int    CL_STR_ReturnB_HELP										= 316;
	private static final int    CL_STR_rightP_HELP										= 317;
	private static final int    CL_STR_rk23P_HELP										= 318;
	private static final int    CL_STR_rootP_HELP										= 319;
	private static final int    CL_STR_rotateP_HELP										= 320;
	private static final int    CL_STR_roundP_HELP										= 321;
	private static final int    CL_STR_rowAddP_HELP										= 322;
	private static final int    CL_STR_rowDimP_HELP										= 323;
	private static final int    CL_STR_rowNormP_HELP									= 324;
	private static final int    CL_STR_rowSwapP_HELP									= 325;
	private static final int    CL_STR_rrefP_HELP										= 326;
	private static final int    CL_STR_secP_HELP										= 327;
	private static final int    CL_STR_asecP_HELP										= 328;
	private static final int    CL_STR_sechP_HELP										= 329;
	private static final int    CL_STR_asechP_HELP										= 330;
	private static final int    CL_STR_SendB_HELP										= 331;
	private static final int    CL_STR_seqP_HELP										= 332;
	private static final int    CL_STR_seqnP_HELP										= 333;
	private static final int    CL_STR_seqGenP_HELP										= 334;
	private static final int    CL_STR_seriesP_HELP										= 335;
	private static final int    CL_STR_SetColorB_HELP									= 336;
	private static final int    CL_STR_setModeP_HELP									= 337;
	private static final int    CL_STR_SetPenB_HELP										= 338;
	private static final int    CL_STR_SetWindowB_HELP									= 339;
	private static final int    CL_STR_shiftP_HELP										= 340;
	private static final int    CL_STR_signP_HELP										= 341;
	private static final int    CL_STR_simultP_HELP										= 342;
	private static final int    CL_STR_sinP_HELP										= 343;
	private static final int    CL_STR_asinP_HELP										= 344;
	private static final int    CL_STR_2Sin_HELP										= 345;
	private static final int    CL_STR_sinhP_HELP										= 346;


}
