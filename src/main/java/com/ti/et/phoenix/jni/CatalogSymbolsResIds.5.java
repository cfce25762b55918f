package com.ti.et.phoenix.jni;

public class CatalogSymbolsResIds
{
	// help strings
	private static final int CL_STR_asinhP_HELP = 	0x015B;
	private static final int CL_STR_sinregB_HELP = 	0x015C;
	private static final int CL_STR_solveP_HELP = 	0x015D;
	private static final int CL_STR_solve_systemP_HELP = 0x015E;
	private static final int CL_STR_solve_SoEP_HELP = 0x015F;
	private static final int CL_STR_solve_SoLEP_HELP = 0x0160;
	private static final int CL_STR_SortAB_HELP = 	0x0161;
	
	private static final int CL_STR_SortDB_HELP = 	0x0162;
	private static final int CL_STR_2Sphere_HELP = 	0x0163;
	private static final int CL_STR_sqrtP_HELP = 	0x0164;
	private static final int CL_STR_RSV_STATMAT_HELP = 0x0165;
	private static final int CL_STR_stDevPopP_HELP = 0x0166;
	private static final int CL_STR_stDevSampP_HELP = 0x0167;
	private static final int CL_STR_Stop_HELP = 	0x0168;
	private static final int CL_STR_stringP_HELP = 	0x0169;
	private static final int CL_STR_subMatP_HELP = 	0x016a;
	private static final int CL_STR_summation_HELP = 0x016b;
	private static final int CL_STR_sumP_HELP = 	0x016c;
	private static final int CL_STR_sumIfP_HELP = 	0x016d;
	private static final int CL_STR_sumintP_HELP = 	0x016e;
	private static final int CL_STR_sumprnP_HELP = 	0x016f;
	private static final int CL_STR_summationP_alias2_HELP = 0x0170;
	private static final int CL_STR_systemP_HELP = 	0x0171;
	private static final int CL_STR_transpose_HELP = 0x0172;
	private static final int CL_STR_traceP_HELP = 	0x0173;
	private static final int CL_STR_tanP_HELP = 	0x0174;
	private static final int CL_STR_atanP_HELP = 	0x0175;
	private static final int CL_STR_tanhP_HELP = 	0x0176;
	private static final int CL_STR_atanhP_HELP = 	0x0177;
	private static final int CL_STR_tanLineP_HELP = 0x0178;
	private static final int CL_STR_taylorP_HELP = 	0x0179;
	private static final int CL_STR_tcdfP_HELP = 	0x017a;
	private static final int CL_STR_tCollectP_HELP = 0x017b;
	private static final int CL_STR_tExpandP_HELP = 0x017c;
	private static final int CL_STR_TextB_HELP = 	0x017d;
	
	private static final int CL_STR_tintB_HELP = 		0x017e;
	private static final int CL_STR_tint2sB_HELP = 	0x017f;
	private static final int	CL_STR_tmpCnvP_HELP = 	0x0180;
	private static final int	CL_STR_DeltaTmpCnvP_HELP = 	0x0181;
	private static final int	CL_STR_tpdfP_HELP = 	0x0182;
	
	private static final int	CL_STR_Try_HELP = 	0x0183;
	private static final int	CL_STR_ttestB_HELP = 	0x0184;
	
	private static final int	CL_STR_ttest2sB_HELP = 	0x0185;
	private static final int	CL_STR_tvmFVP_HELP = 	0x0186;
	private static final int	CL_STR_tvmIP_HELP = 	0x0187;
	private static final int	CL_STR_tvmNP_HELP = 	0x0188;
	private static final int	CL_STR_tvmPmtP_HELP = 0x0189;
	private static final int	CL_STR_tvmPVP_HELP = 0x018A;
	private static final int	CL_STR_TwoVarB_HELP = 0x018B;
	private static final int	CL_STR_undef_HELP = 0x018C;
	private static final int	CL_STR_unitVP_HELP = 0x018D;
	private static final int	CL_STR_Unlock_HELP = 0x018E;
	
	private static final int	CL_STR_UseBufferB_HELP = 0x018F;
	private static final int	CL_STR_varPopP_HELP = 0x0190;
	private static final int	CL_STR_varSampP_HELP = 0x0191;
	private static final int	CL_STR_WaitB_HELP = 0x0192;
	private static final int	CL_STR_warnCodesP_HELP = 0x0193;
	private static final int	CL_STR_whenP_HELP = 0x0194;
	private static final int	CL_STR_WhileB_HELP = 0x0195;
	private static final int	CL_STR_xor_HELP = 0x0196;
	private static final int	CL_STR_zerosP_HELP = 0x0197;
	private static final int	CL_STR_zintB_HELP = 0x0198;
	private static final int	CL_STR_zint1pB_HELP = 0x0199;
	
	private static final int	CL_STR_zint2pB_HELP = 0x019A;
	private static final int	CL_STR_zint2sB_HELP = 0x019B;
	private static final int	CL_STR_ztestB_HELP = 0x019C;
	private static final int	CL_STR_ztest1pB_HELP = 0x019D;
	private static final int	CL_STR_ztest2pB_HELP = 0x019E;
	private static final int	CL_STR_ztest2sB_HELP = 0x019F;
	
	// operator help strings
	private static final int	CL_STR_store_HELP = 0x01a0;
	private static final int	CL_STR_store_alias_HELP = 0x01a1;
	private static final int	CL_STR_assign_HELP = 0x01a2;
	private static final int	CL_STR_underscore_HELP = 0x01a3;
	private static final int	CL_STR_convert_HELP = 0x01a4;
	private static final int	CL_STR_degree_HELP = 0x01a5;
	private static final int	CL_STR_radian_HELP = 0x01a6;
	private static final int	CL_STR_gradian_HELP = 0x01a7;
	private static final int	CL_STR_prime_HELP = 0x01a8;
	private static final int	CL_STR_anglesym_HELP = 0x01a9;
	private static final int	CL_STR_EQ_HELP = 0x01aa;
	private static final int	CL_STR_SCNE_HELP = 0x01ab;
	private static final int	CL_STR_LT_HELP = 0x01ac;
	private static final int	CL_STR_SCLE_HELP = 0x01ad;
	private static final int	CL_STR_GT_HELP = 0x01ae;
	private static final int	CL_STR_SCGE_HELP = 0x01af;
	private static final int	CL_STR_negate_HELP = 0x01b0;
	private static final int	CL_STR_plus_HELP = 0x01b1;
	private static final int	CL_STR_minus_HELP = 0x01b2;
	private static final int	CL_STR_multiply_HELP = 0x01b3;
	private static final int	CL_STR_divide_HELP = 0x01b4;
	private static final int	CL_STR_power_HELP = 0x01b5;
	private static final int	CL_STR_dotAdd_HELP = 0x01b6;
	private static final int	CL_STR_dotSub_HELP = 0x01b7;
	private static final int	CL_STR_dotMul_HELP = 0x01b8;
	private static final int	CL_STR_dotDiv_HELP = 0x01b9;
	private static final int	CL_STR_dotPower_HELP = 0x01ba;
	private static final int	CL_STR_sqrtsym_HELP = 0x01bb;
	private static final int	CL_STR_factorial_HELP = 0x01bc;
	private static final int	CL_STR_comment_HELP = 0x01bd;
	private static final int	CL_STR_indirection_HELP = 0x01be;
	private static final int	CL_STR_concatenate_HELP = 0x01bf;
	private static final int	CL_STR_percent_HELP = 0x01c0;
	private static final int	CL_STR_bar_HELP = 0x01c1;
	private static final int	CL_STR_alogP_HELP = 0x01c2;
	private static final int	CL_STR_square_HELP = 0x01c3;
	private static final int	CL_STR_pow_neg_one_HELP = 0x01c4;
	private static final int	CL_STR_logImplication_HELP = 0x01c5;
	private static final int	CL_STR_xnor_HELP = 0x01c6;
	private static final int	CL_STR_minutes_HELP = 0x01c7;
	private static final int	CL_STR_seconds_HELP = 0x01c8;

	// main categories, display names
	private static final int	CL_STR_MATH_CTGRY_NUMBER = 0x01c9;
	private static final int	CL_STR_MATH_CTGRY_ANGLE = 0x01ca;
	private static final int	CL_STR_MATH_CTGRY_LIST = 0x01cb;
	private static final int	CL_STR_MATH_CTGRY_MATRIX = 0x01cc;
	private static final int	CL_STR_MATH_CTGRY_VECTOR = 0x01cd;
	private static final int	CL_STR_MATH_CTGRY_ALGEBRA = 0x01ce;
	private static final int	CL_STR_MATH_CTGRY_TRIG = 0x01cf;
	private static final int	CL_STR_MATH_CTGRY_HYPERBOLIC = 0x01d0;
	
	private static final int	CL_STR_MATH_CTGRY_CALCULUS = 0x01d1;
	private static final int	CL_STR_MATH_CTGRY_CALCULATIONS = 0x01d2;
	private static final int	CL_STR_MATH_CTGRY_PROBABILITY = 0x01d3;
	private static final int	CL_STR_MATH_CTGRY_STATISTICS = 0x01d4;
	private static final int	CL_STR_MATH_CTGRY_FINANCE = 0x01d5;
	private static final int	CL_STR_MATH_CTGRY_TEST = 0x01d6;
	private static final int	CL_STR_MATH_CTGRY_BASE = 0x01d7;
	private static final int	CL_STR_MATH_CTGRY_FUNCTSPROGRS = 0x01d8;

	private static final int	CL_STR_MATH_CTGRY_STRING = 0x01d9;
	private static final int	CL_STR_MATH_CTGRY_MATH_OPS = 0x01da;
	
	
	// conv math ops
	private static final int	CL_STR_UNIT_CONVERSION_OPERATOR_HELP = 0x01db;
	
	
	// categories
	private static final int	CL_STR_UNIT_CTGRY_CONSTANTS = 0x01dc;
	private static final int	CL_STR_UNIT_CTGRY_LENGTH = 0x01dd;
	private static final int	CL_STR_UNIT_CTGRY_AREA = 0x01de;
	private static final int	CL_STR_UNIT_CTGRY_VOLUME = 0x01df;
	private static final int	CL_STR_UNIT_CTGRY_TIME = 0x01e0;
	private static final int	CL_STR_UNIT_CTGRY_VELOCITY = 0x01e1;
	private static final int	CL_STR_UNIT_CTGRY_ACCEL = 0x01e2;
	private static final int	CL_STR_UNIT_CTGRY_TEMP = 0x01e3;
	private static final int	CL_STR_UNIT_CTGRY_LUM_INTENSE = 0x01e4;
	private static final int	CL_STR_UNIT_CTGRY_AMT_SUBSTNC = 0x01e5;
	private static final int	CL_STR_UNIT_CTGRY_MASS = 0x01e6;
	private static final int	CL_STR_UNIT_CTGRY_FORCE = 0x01e7;
	private static final int	CL_STR_UNIT_CTGRY_ENERGY = 0x01e8;
	private static final int	CL_STR_UNIT_CTGRY_POWER = 0x01e9;
	private static final int	CL_STR_UNIT_CTGRY_PRESSURE = 0x01ea;
	private static final int	CL_STR_UNIT_CTGRY_VISC_KINEM = 0x01eb;
	private static final int	CL_STR_UNIT_CTGRY_VISC_DYNAM = 0x01ec;
	private static final int	CL_STR_UNIT_CTGRY_FREQUENCY = 0x01ed;
	private static final int	CL_STR_UNIT_CTGRY_ELEC_CURR = 0x01ee;
	private static final int	CL_STR_UNIT_CTGRY_CHARGE = 0x01ef;
	private static final int	CL_STR_UNIT_CTGRY_POTENTIAL = 0x01f0;
	private static final int	CL_STR_UNIT_CTGRY_RESISTANCE = 0x01f1;
	private static final int	CL_STR_UNIT_CTGRY_CONDUCTANCE = 0x01f2;
	private static final int	CL_STR_UNIT_CTGRY_CAPACITANCE = 0x01f3;
	private static final int	CL_STR_UNIT_CTGRY_MAG_FLD_STR = 0x01f4;
	private static final int	CL_STR_UNIT_CTGRY_MAG_FLX_DEN = 0x01f5;
	private static final int	CL_STR_UNIT_CTGRY_MAG_FLX = 0x01f6;
	private static final int	CL_STR_UNIT_CTGRY_INDUCTANCE = 0x01f7;
		
		
	
	// category names for Catalog Symbols dialog
	private static final int	CL_STR_SYMB_CTGRY_BASIC_LATIN = 0x01f8;
	private static final int	CL_STR_SYMB_CTGRY_LATIN_1 = 0x01f9;
	private static final int	CL_STR_SYMB_CTGRY_LATIN_EXTEND_A = 0x01fa;
	private static final int	CL_STR_SYMB_CTGRY_BASIC_GREEK = 0x01fb;
	private static final int	CL_STR_SYMB_CTGRY_GEN_PUNCT = 0x01fc;
	private static final int	CL_STR_SYMB_CTGRY_CURRENCY = 0x01fd;
	private static final int	CL_STR_SYMB_CTGRY_LETTERLIKE = 0x01fe;
	private static final int	CL_STR_SYMB_CTGRY_ARROWS = 0x01ff;
	private static final int	CL_STR_SYMB_CTGRY_MATH_OPS = 0x0200;
	private static final int	CL_STR_SYMB_CTGRY_TI_CUSTOM = 0x0201;
	
	
	private static final int	CL_STR_CTGRY2_START = 0x0202;
	
	// sub categories, display names
	private static final int	CL_STR_MATH_CTGRY2_NUMBER_FRACTOOLS = 0x0203;
	private static final int	CL_STR_MATH_CTGRY2_NUMBER_NUMTOOLS = 0x0204;
	private static final int	CL_STR_MATH_CTGRY2_NUMBER_COMPLEX = 0x0205;
	private static final int	CL_STR_MATH_CTGRY2_LIST_MATH = 0x0206;
	private static final int	CL_STR_MATH_CTGRY2_LIST_OPERATIONS = 0x0207;
	private static final int	CL_STR_MATH_CTGRY2_LIST_LOGIC = 0x0208;
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_CREATE = 0x0209;
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_NORMS = 0x020a;
	
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_DIMEN = 0x020b;
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_ROWOPS = 0x020c;
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_ELEMOPS = 0x020d;
	private static final int	CL_STR_MATH_CTGRY2_MATRIX_ADVANCED = 0x020e;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_SSoE = 0x020f;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_POLYTOOLS = 0x0210;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_FRACTOOLS = 0x0211;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_CONVERT = 0x0212;
	
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_TRIG = 0x0213;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_COMPLEX = 0x0214;
	private static final int	CL_STR_MATH_CTGRY2_ALGEBRA_EXTRACT = 0x0215;
	private static final int	CL_STR_MATH_CTGRY2_CALCULUS_SERIES = 0x0216;
	private static final int	CL_STR_MATH_CTGRY2_CALCULUS_NUMCALC = 0x0217;
	private static final int	CL_STR_MATH_CTGRY2_PROB_RANDOM = 0x0218;
	private static final int	CL_STR_MATH_CTGRY2_PROB_DISTRIB = 0x0219;
	private static final int	CL_STR_MATH_CTGRY2_STATS_STATCALCS = 0x021a;
	private static final int	CL_STR_MATH_CTGRY2_STATS_LISTMATH = 0x021b;
	
	private static final int	CL_STR_MATH_CTGRY2_STATS_LISTOPS = 0x021c;
	private static final int	CL_STR_MATH_CTGRY2_STATS_DISTRIB = 0x021d;
	private static final int	CL_STR_MATH_CTGRY2_STATS_CONFINT = 0x021e;
	private static final int	CL_STR_MATH_CTGRY2_STATS_TESTS = 0x021f;
	private static final int	CL_STR_MATH_CTGRY2_FINANCE_TVMF = 0x0220;
	private static final int	CL_STR_MATH_CTGRY2_FINANCE_AMOR = 0x0221;
	private static final int	CL_STR_MATH_CTGRY2_FINANCE_CF = 0x0222;
	private static final int	CL_STR_MATH_CTGRY2_FINANCE_INT = 0x0223;
	private static final int	CL_STR_MATH_CTGRY2_FINANCE_DBD = 0x0224;
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_CONTROL = 0x0225;
	
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_TRANSFER = 0x0226;
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_IO = 0x0227;
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_MODE = 0x0228;
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_DRAW = 0x0229;
	
	// display names
	private static final int	CL_STR_approxP_DISPLAY = 0x022a;
	private static final int	CL_STR_NULL_DISPLAY = 0x022b;
	private static final int	CL_STR_2Fraction_DISPLAY = 0x022c;
	private static final int	CL_STR_2Decimal_DISPLAY = 0x022d;
	private static final int	CL_STR_2FractionP_DISPLAY = 0x022e;
	private static final int	CL_STR_lcmP_DISPLAY = 0x022f;
	private static final int	CL_STR_gcdP_DISPLAY = 0x0230;
	private static final int	CL_STR_remainP_DISPLAY = 0x0231;
	
	private static final int	CL_STR_propFracP_DISPLAY = 0x0232;
	private static final int	CL_STR_getNumP_DISPLAY = 0x0233;
	private static final int	CL_STR_getDenP_DISPLAY = 0x0234;
	private static final int	CL_STR_comDenomP_DISPLAY = 0x0235;
	private static final int	CL_STR_roundP_DISPLAY = 0x0236;
	private static final int	CL_STR_iPartP_DISPLAY = 0x0237;
	private static final int	CL_STR_fPartP_DISPLAY = 0x0238;
	private static final int	CL_STR_signP_DISPLAY = 0x0239;
	private static final int	CL_STR_modP_DISPLAY = 0x023a;
	private static final int	CL_STR_floorP_DISPLAY = 0x023b;
	
	private static final int	CL_STR_ceilingP_DISPLAY = 0x023c;
	private static final int	CL_STR_conjP_DISPLAY = 0x023d;
	private static final int	CL_STR_realP_DISPLAY = 0x023e;
	private static final int	CL_STR_imagP_DISPLAY = 0x023f;
	private static final int	CL_STR_angleP_DISPLAY = 0x0240;
	private static final int	CL_STR_absP_DISPLAY = 0x0241;
	private static final int	CL_STR_degree_DISPLAY = 0x0242;
	private static final int	CL_STR_radian_DISPLAY = 0x0243;
	private static final int	CL_STR_gradian_DISPLAY = 0x0244;
	private static final int	CL_STR_minutes_DISPLAY = 0x0245;
	private static final int	CL_STR_seconds_DISPLAY = 0x0246;
	private static final int	CL_STR_2D_DMS_DISPLAY = 0x0247;
	
	private static final int	CL_STR_P2RxP_DISPLAY = 0x0248;
	private static final int	CL_STR_P2RyP_DISPLAY = 0x0249;
	private static final int	CL_STR_R2PrP_DISPLAY = 0x024a;
	private static final int	CL_STR_R2PthetaP_DISPLAY = 0x024b;
	private static final int	CL_STR_anglesym_DISPLAY = 0x024c;
	private static final int	CL_STR_2DMS_DISPLAY = 0x024d;
	private static final int	CL_STR_2DD_DISPLAY = 0x024e;
	private static final int	CL_STR_2Grad_DISPLAY = 0x024f;
	private static final int	CL_STR_2Rad_DISPLAY = 0x0250;
	private static final int	CL_STR_minP_DISPLAY = 0x0251;
	private static final int	CL_STR_maxP_DISPLAY = 0x0252;
	private static final int	CL_STR_meanP_DISPLAY = 0x0253;
	private static final int	CL_STR_medianP_DISPLAY = 0x0254;
	private static final int	CL_STR_sumP_DISPLAY = 0x0255;
	
	private static final int	CL_STR_productP_DISPLAY = 0x0256;
	private static final int	CL_STR_stDevSampP_DISPLAY = 0x0257;
	private static final int	CL_STR_varSampP_DISPLAY = 0x0258;
	private static final int	CL_STR_stDevPopP_DISPLAY = 0x0259;
	private static final int	CL_STR_varPopP_DISPLAY = 0x025a;
	private static final int	CL_STR_polyEvalP_DISPLAY = 0x025b;
	private static final int	CL_STR_SortAB_DISPLAY = 0x025c;
	private static final int	CL_STR_SortDB_DISPLAY = 0x025d;
	private static final int	CL_STR_cumulativeSumP_DISPLAY = 0x025e;
	private static final int	CL_STR_FillB_DISPLAY = 0x025f;
	private static final int	CL_STR_seqP_DISPLAY = 0x0260;
	
	private static final int	CL_STR_DeltaListP_DISPLAY = 0x0261;
	private static final int	CL_STR_augP_DISPLAY = 0x0262;
	private static final int	CL_STR_list2matP_DISPLAY = 0x0263;
	private static final int	CL_STR_mat2listP_DISPLAY = 0x0264;
	private static final int	CL_STR_leftP_DISPLAY = 0x0265;
	private static final int	CL_STR_midP_DISPLAY = 0x0266;
	private static final int	CL_STR_rightP_DISPLAY = 0x0267;
	private static final int	CL_STR_ifFnP_DISPLAY = 0x0268;
	private static final int	CL_STR_countP_DISPLAY = 0x0269;
	private static final int	CL_STR_countIfP_DISPLAY = 0x026a;	
	
	private static final int	CL_STR_sumIfP_DISPLAY = 0x026b;
	private static final int	CL_STR_frequencyP_DISPLAY = 0x026c;
	private static final int	CL_STR_transpose_DISPLAY = 0x026d;
	private static final int	CL_STR_detP_DISPLAY = 0x026e;
	private static final int	CL_STR_refP_DISPLAY = 0x026f;
	private static final int	CL_STR_rrefP_DISPLAY = 0x0270;
	private static final int	CL_STR_simultP_DISPLAY = 0x0271;
	private static final int	CL_STR_Matrix_DISPLAY = 0x0272;
	private static final int	CL_STR_newMatP_DISPLAY = 0x0273;
	private static final int	CL_STR_identityP_DISPLAY = 0x0274;
	
	private static final int	CL_STR_diagP_DISPLAY = 0x0275;
	private static final int	CL_STR_randMatP_DISPLAY = 0x0276;
	private static final int	CL_STR_subMatP_DISPLAY = 0x0277;
	private static final int	CL_STR_colAugmentP_DISPLAY = 0x0278;
	private static final int	CL_STR_constrMatP_DISPLAY = 0x0279;
	private static final int	CL_STR_normP_DISPLAY = 0x027a;
	private static final int	CL_STR_rowNormP_DISPLAY = 0x027b;
	private static final int	CL_STR_colNormP_DISPLAY = 0x027c;
	private static final int	CL_STR_dimP_DISPLAY = 0x027d;
	private static final int	CL_STR_rowDimP_DISPLAY = 0x027e;
	
	private static final int	CL_STR_colDimP_DISPLAY = 0x027f;
	private static final int	CL_STR_rowSwapP_DISPLAY = 0x0280;
	private static final int	CL_STR_rowAddP_DISPLAY = 0x0281;
	private static final int	CL_STR_mRowP_DISPLAY = 0x0282;
	private static final int	CL_STR_mRowAddP_DISPLAY = 0x0283;
	private static final int	CL_STR_dotAdd_DISPLAY = 0x0284;
	private static final int	CL_STR_dotSub_DISPLAY = 0x0285;
	private static final int	CL_STR_dotMul_DISPLAY = 0x0286;	
	private static final int	CL_STR_dotDiv_DISPLAY = 0x0287;
	private static final int	CL_STR_dotPower_DISPLAY = 0x0288;	
	
	private static final int	CL_STR_traceP_DISPLAY = 0x0289;
	private static final int	CL_STR_eigVlP_DISPLAY = 0x028a;
	private static final int	CL_STR_eigVcP_DISPLAY = 0x028b;
	private static final int	CL_STR_LUB_DISPLAY = 0x028c;
	private static final int	CL_STR_QRB_DISPLAY = 0x028d;
	private static final int	CL_STR_charPoly_DISPLAY = 0x028e;
	private static final int	CL_STR_unitVP_DISPLAY = 0x028f;
	
	
	private static final int	CL_STR_crossProdP_DISPLAY = 0x0290;	
	private static final int	CL_STR_dotProdP_DISPLAY = 0x0291;
	private static final int	CL_STR_2Polar_DISPLAY = 0x0292;
	private static final int	CL_STR_2Rect_DISPLAY = 0x0293;
	private static final int	CL_STR_2Cylind_DISPLAY = 0x0294; 
}
