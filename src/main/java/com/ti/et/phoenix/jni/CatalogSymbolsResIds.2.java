package com.ti.et.phoenix.jni;

// Private integer constants for UTF-16 code points, from Latin letters through Greek, punctuation,
// superscripts, subscripts, currency, letterlike symbols, arrows and mathematical operators.
public class CatalogSymbolsResIds 
{	

    
    private static final int UTF16_LATIN_SMALL_LETTER_L_WITH_CARON = 0x013e;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_L_WITH_MIDDLE_DOT = 0x013f;
    
    private static final int UTF16_LATIN_SMALL_LETTER_L_WITH_MIDDLE_DOT = 0x0140;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_L_WITH_STROKE = 0x0141;
    
    private static final int UTF16_LATIN_SMALL_LETTER_L_WITH_STROKE = 0x0142;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_N_WITH_ACUTE = 0x0143;
    
    private static final int UTF16_LATIN_SMALL_LETTER_N_WITH_ACUTE = 0x0144;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_N_WITH_CEDILLA = 0x0145;
    
    private static final int UTF16_LATIN_SMALL_LETTER_N_WITH_CEDILLA = 0x0146;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_N_WITH_CARON = 0x0147;
    
    private static final int UTF16_LATIN_SMALL_LETTER_N_WITH_CARON = 0x0148;
    
    private static final int UTF16_LATIN_SMALL_LETTER_N_PRECEDED_BY_APOSTROPHE = 0x0149;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_ENG = 0x014a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_ENG = 0x014b;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_MACRON = 0x014c;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_MACRON = 0x014d;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_BREVE = 0x014e;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_BREVE = 0x014f;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_DOUBLE_ACUTE = 0x0150;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_DOUBLE_ACUTE = 0x0151;
    
    private static final int UTF16_LATIN_CAPITAL_LIGATURE_OE = 0x0152;
    
    private static final int UTF16_LATIN_SMALL_LIGATURE_OE = 0x0153;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_R_WITH_ACUTE = 0x0154;
    
    private static final int UTF16_LATIN_SMALL_LETTER_R_WITH_ACUTE = 0x0155;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_R_WITH_CEDILLA = 0x0156;
    
    private static final int UTF16_LATIN_SMALL_LETTER_R_WITH_CEDILLA = 0x0157;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_R_WITH_CARON = 0x0158;
    
    private static final int UTF16_LATIN_SMALL_LETTER_R_WITH_CARON = 0x0159;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_S_WITH_ACUTE = 0x015a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_S_WITH_ACUTE = 0x015b;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_S_WITH_CIRCUMFLEX = 0x015c;
    
    private static final int UTF16_LATIN_SMALL_LETTER_S_WITH_CIRCUMFLEX = 0x015d;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_S_WITH_CEDILLA = 0x015e;
    
    private static final int UTF16_LATIN_SMALL_LETTER_S_WITH_CEDILLA = 0x015f;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_S_WITH_CARON = 0x0160;
    
    private static final int UTF16_LATIN_SMALL_LETTER_S_WITH_CARON = 0x0161;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_T_WITH_CEDILLA = 0x0162;
    
    private static final int UTF16_LATIN_SMALL_LETTER_T_WITH_CEDILLA = 0x0163;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_T_WITH_CARON = 0x0164;
    
    private static final int UTF16_LATIN_SMALL_LETTER_T_WITH_CARON = 0x0165;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_T_WITH_STROKE = 0x0166;
    
    private static final int UTF16_LATIN_SMALL_LETTER_T_WITH_STROKE = 0x0167;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_TILDE = 0x0168;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_TILDE = 0x0169;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_MACRON = 0x016a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_MACRON = 0x016b;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_BREVE = 0x016c;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_BREVE = 0x016d;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_RING_ABOVE = 0x016e;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_RING_ABOVE = 0x016f;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_DOUBLE_ACUTE = 0x0170;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DOUBLE_ACUTE = 0x0171;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_OGONEK = 0x0172;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_OGONEK = 0x0173;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_W_WITH_CIRCUMFLEX = 0x0174;
    
    private static final int UTF16_LATIN_SMALL_LETTER_W_WITH_CIRCUMFLEX = 0x0175;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Y_WITH_CIRCUMFLEX = 0x0176;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Y_WITH_CIRCUMFLEX = 0x0177;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Y_WITH_DIAERESIS = 0x0178;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_ACUTE = 0x0179;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_ACUTE = 0x017a;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_DOT_ABOVE = 0x017b;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_DOT_ABOVE = 0x017c;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_CARON = 0x017d;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_CARON = 0x017e;
    
    private static final int UTF16_LATIN_SMALL_LETTER_LONG_S = 0x017f;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_CARON = 0x01cd;
    
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_CARON = 0x01ce;
    
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_CARON = 0x01d0;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_CARON = 0x01d1;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_CARON = 0x01d2;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_CARON = 0x01d4;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS_AND_MACRON = 0x01d6;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS_AND_ACUTE = 0x01d8;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS_AND_CARON = 0x01da;
    
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS_AND_GRAVE = 0x01dc;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_N_WITH_GRAVE = 0x01f8;
    
    private static final int UTF16_LATIN_SMALL_LETTER_N_WITH_GRAVE = 0x01f9;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_RING_ABOVE_AND_ACUTE = 0x01fa;
    
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_RING_ABOVE_AND_ACUTE = 0x01fb;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_AE_WITH_ACUTE = 0x01fc;
    
    private static final int UTF16_LATIN_SMALL_LETTER_AE_WITH_ACUTE = 0x01fd;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_STROKE_AND_ACUTE = 0x01fe;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_STROKE_AND_ACUTE = 0x01ff;
    

    
    private static final int UTF16_LATIN_SMALL_LETTER_TURNED_A = 0x0250;
    
    private static final int UTF16_LATIN_SMALL_LETTER_ALPHA = 0x0251;
    
    private static final int UTF16_LATIN_SMALL_LETTER_OPEN_O = 0x0254;
    
    private static final int UTF16_LATIN_SMALL_LETTER_SCHWA = 0x0259;
    
    private static final int UTF16_LATIN_SMALL_LETTER_OPEN_E = 0x025b;
    
    private static final int UTF16_LATIN_SMALL_LETTER_SCRIPT_G = 0x0261;
    
    private static final int UTF16_LATIN_LETTER_SMALL_CAPITAL_I = 0x026a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_BARRED_O = 0x0275;
    
    private static final int UTF16_LATIN_SMALL_LETTER_ESH = 0x0283;
    
    private static final int UTF16_LATIN_SMALL_LETTER_UPSILON = 0x028a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_TURNED_V = 0x028c;
    
    private static final int UTF16_LATIN_SMALL_LETTER_EZH = 0x0292;
    

   
    private static final int UTF16_MODIFIER_LETTER_VERTICAL_LINE = 0x02c8;
    
    private static final int UTF16_MODIFIER_LETTER_LOW_VERTICAL_LINE = 0x02cc;
    
    private static final int UTF16_MODIFIER_LETTER_TRIANGULAR_COLON = 0x02d0;
    

    
    private static final int UTF16_GREEK_CAPITAL_LETTER_ALPHA = 0x0391;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_BETA = 0x0392;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_GAMMA = 0x0393;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_DELTA = 0x0394;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_EPSILON = 0x0395;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_ZETA = 0x0396;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_ETA = 0x0397;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_THETA = 0x0398;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_IOTA = 0x0399;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_KAPPA = 0x039a;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_LAMDA = 0x039b;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_MU = 0x039c;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_NU = 0x039d;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_XI = 0x039e;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_OMICRON = 0x039f;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_PI = 0x03a0;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_RHO = 0x03a1;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_SIGMA = 0x03a3;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_TAU = 0x03a4;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_UPSILON = 0x03a5;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_PHI = 0x03a6;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_CHI = 0x03a7;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_PSI = 0x03a8;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_OMEGA = 0x03a9;
    

    
    private static final int UTF16_GREEK_SMALL_LETTER_ALPHA = 0x03b1;
    
    private static final int UTF16_GREEK_SMALL_LETTER_BETA = 0x03b2;
    
    private static final int UTF16_GREEK_SMALL_LETTER_GAMMA = 0x03b3;
    
    private static final int UTF16_GREEK_SMALL_LETTER_DELTA = 0x03b4;
    
    private static final int UTF16_GREEK_SMALL_LETTER_EPSILON = 0x03b5;
    
    private static final int UTF16_GREEK_SMALL_LETTER_ZETA = 0x03b6;
    
    private static final int UTF16_GREEK_SMALL_LETTER_ETA = 0x03b7;
    
    private static final int UTF16_GREEK_SMALL_LETTER_THETA = 0x03b8;
    
    private static final int UTF16_GREEK_SMALL_LETTER_IOTA = 0x03b9;
    
    private static final int UTF16_GREEK_SMALL_LETTER_KAPPA = 0x03ba;
    
    private static final int UTF16_GREEK_SMALL_LETTER_LAMDA = 0x03bb;
    
    private static final int UTF16_GREEK_SMALL_LETTER_MU = 0x03bc;
    
    private static final int UTF16_GREEK_SMALL_LETTER_NU = 0x03bd;
    
    private static final int UTF16_GREEK_SMALL_LETTER_XI = 0x03be;
    
    private static final int UTF16_GREEK_SMALL_LETTER_OMICRON = 0x03bf;
    
    private static final int UTF16_GREEK_SMALL_LETTER_PI = 0x03c0;
    
    private static final int UTF16_GREEK_SMALL_LETTER_RHO = 0x03c1;
    
    private static final int UTF16_GREEK_SMALL_LETTER_SIGMA = 0x03c3;
    
    private static final int UTF16_GREEK_SMALL_LETTER_TAU = 0x03c4;
    
    private static final int UTF16_GREEK_SMALL_LETTER_UPSILON = 0x03c5;
    
    private static final int UTF16_GREEK_SMALL_LETTER_PHI = 0x03c6;
    
    private static final int UTF16_GREEK_SMALL_LETTER_CHI = 0x03c7;
    
    private static final int UTF16_GREEK_SMALL_LETTER_PSI = 0x03c8;
    
    private static final int UTF16_GREEK_SMALL_LETTER_OMEGA = 0x03c9;
    

    
    private static final int UTF16_THIN_SPACE = 0x2009;
    
    private static final int UTF16_EN_DASH = 0x2013;
    
    private static final int UTF16_EM_DASH = 0x2014;
    
    private static final int UTF16_LEFT_SINGLE_QUOTATION_MARK = 0x2018;
    
    private static final int UTF16_RIGHT_SINGLE_QUOTATION_MARK = 0x2019;
    
    private static final int UTF16_SINGLE_LOW_9_QUOTATION_MARK = 0x201a;
    
    private static final int UTF16_LEFT_DOUBLE_QUOTATION_MARK = 0x201c;

    
    private static final int UTF16_RIGHT_DOUBLE_QUOTATION_MARK = 0x201d;
    
    private static final int UTF16_DOUBLE_LOW_9_QUOTATION_MARK = 0x201e;
    
    private static final int UTF16_BULLET = 0x2022;
    
    private static final int UTF16_TRIANGULAR_BULLET = 0x2023;
    
    private static final int UTF16_HORIZONTAL_ELLIPSIS = 0x2026;
    
    private static final int UTF16_PER_MILLE_SIGN = 0x2030;
    
    private static final int UTF16_SINGLE_LEFT_POINTING_ANGLE_QUOTATION_MARK = 0x2039;
    
    private static final int UTF16_SINGLE_RIGHT_POINTING_ANGLE_QUOTATION_MARK = 0x203a;

    
    private static final int UTF16_REFERENCE_MARK = 0x203b;
    

   
    private static final int UTF16_SUPERSCRIPT_ZERO = 0x2070;
    
    private static final int UTF16_SUPERSCRIPT_LATIN_SMALL_LETTER_I = 0x2071;
    
    private static final int UTF16_SUPERSCRIPT_FOUR = 0x2074;
    
    private static final int UTF16_SUPERSCRIPT_FIVE = 0x2075;
    
    private static final int UTF16_SUPERSCRIPT_SIX = 0x2076;
    
    private static final int UTF16_SUPERSCRIPT_SEVEN = 0x2077;
    
    private static final int UTF16_SUPERSCRIPT_EIGHT = 0x2078;
    
    private static final int UTF16_SUPERSCRIPT_NINE = 0x2079;
    
    private static final int UTF16_SUPERSCRIPT_PLUS_SIGN = 0x207a;
    
    private static final int UTF16_SUPERSCRIPT_MINUS = 0x207b;
    
    private static final int UTF16_SUPERSCRIPT_LEFT_PARENTHESIS = 0x207d;
    
    private static final int UTF16_SUPERSCRIPT_RIGHT_PARENTHESIS = 0x207e;
    
    private static final int UTF16_SUPERSCRIPT_LATIN_SMALL_LETTER_N = 0x207f;
    

   
    private static final int UTF16_SUBSCRIPT_ZERO = 0x2080;
    
    private static final int UTF16_SUBSCRIPT_ONE = 0x2081;
    
    private static final int UTF16_SUBSCRIPT_TWO = 0x2082;
    
    private static final int UTF16_SUBSCRIPT_THREE = 0x2083;
    
    private static final int UTF16_SUBSCRIPT_FOUR = 0x2084;
    
    private static final int UTF16_SUBSCRIPT_FIVE = 0x2085;
    
    private static final int UTF16_SUBSCRIPT_SIX = 0x2086;
    
    private static final int UTF16_SUBSCRIPT_SEVEN = 0x2087;
    
    private static final int UTF16_SUBSCRIPT_EIGHT = 0x2088;
    
    private static final int UTF16_SUBSCRIPT_NINE = 0x2089;
    
    private static final int UTF16_SUBSCRIPT_PLUS_SIGN = 0x208a;
    
    private static final int UTF16_SUBSCRIPT_MINUS = 0x208b;
    
    private static final int UTF16_SUBSCRIPT_LEFT_PARENTHESIS = 0x208d;
    
    private static final int UTF16_SUBSCRIPT_RIGHT_PARENTHESIS = 0x208e;
    

  
    private static final int UTF16_EURO_SIGN = 0x20ac;
    

   
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_C = 0x2102;
    
    private static final int UTF16_PLANCK_CONSTANT = 0x210e;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_N = 0x2115;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_P = 0x2119;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_Q = 0x211a;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_R = 0x211d;
    
    private static final int UTF16_TRADE_MARK_SIGN = 0x2122;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_Z = 0x2124;
    
    private static final int UTF16_OHM_SIGN = 0x2126;
    

    
    private static final int UTF16_LEFTWARDS_ARROW = 0x2190;
    
    private static final int UTF16_UPWARDS_ARROW = 0x2191;
    
    private static final int UTF16_RIGHTWARDS_ARROW = 0x2192;
    
    private static final int UTF16_DOWNWARDS_ARROW = 0x2193;
    
    private static final int UTF16_LEFT_RIGHT_ARROW = 0x2194;
    
    private static final int UTF16_UP_DOWN_ARROW = 0x2195;
    
    private static final int UTF16_RIGHTWARDS_ARROW_FROM_BAR = 0x21a6;
    
    private static final int UTF16_DOWNWARDS_ARROW_WITH_CORNER_LEFTWARDS = 0x21b5;
    
    private static final int UTF16_LEFTWARDS_DOUBLE_ARROW = 0x21d0;
    
    private static final int UTF16_RIGHTWARDS_DOUBLE_ARROW = 0x21d2;
    
    private static final int UTF16_LEFT_RIGHT_DOUBLE_ARROW = 0x21d4;
    
    private static final int UTF16_RIGHTWARDS_ARROW_TO_BAR = 0x21e5;
    
    private static final int UTF16_UPWARDS_WHITE_ARROW = 0x21e7;
    

    
    private static final int UTF16_FOR_ALL = 0x2200;
    
    private static final int UTF16_PARTIAL_DIFFERENTIAL = 0x2202;
  
    private static final int UTF16_THERE_EXISTS = 0x2203;
 
    private static final int UTF16_THERE_DOES_NOT_EXIST = 0x2204;
    
    private static final int UTF16_EMPTY_SET = 0x2205;
    
    private static final int UTF16_INCREMENT = 0x2206;
    

    
    private static final int UTF16_NABLA = 0x2207;
    
    private static final int UTF16_ELEMENT_OF = 0x2208;
    
    private static final int UTF16_NOT_AN_ELEMENT_OF = 0x2209;
    
    private static final int UTF16_SMALL_ELEMENT_OF = 0x220a;
    
    private static final int UTF16_CONTAINS_AS_MEMBER = 0x220b;
    
    private static final int UTF16_DOES_NOT_CONTAIN_AS_MEMBER = 0x220c;
    
    private static final int UTF16_SMALL_CONTAINS_AS_MEMBER = 0x220d;
    
    private static final int UTF16_END_OF_PROOF = 0x220e;
    
    private static final int UTF16_N_ARY_PRODUCT = 0x220f;
    
    private static final int UTF16_N_ARY_SUMMATION = 0x2211;
    
    private static final int UTF16_MINUS_SIGN = 0x2212;
    
    private static final int UTF16_MINUS_OR_PLUS_SIGN = 0x2213;
    
    private static final int UTF16_RING_OPERATOR = 0x2218;
    
    private static final int UTF16_BULLET_OPERATOR = 0x2219;
    
    private static final int UTF16_SQUARE_ROOT = 0x221a;
    
    private static final int UTF16_PROPORTIONAL_TO = 0x221d;
    
    private static final int UTF16_INFINITY = 0x221e;
    
    private static final int UTF16_RIGHT_ANGLE = 0x221f;
    
    private static final int UTF16_ANGLE = 0x2220;
    
    private static final int UTF16_MEASURED_ANGLE = 0x2221;
    
    private static final int UTF16_DIVIDES = 0x2223;
    
    private static final int UTF16_DOES_NOT_DIVIDE = 0x2224;
    
    private static final int UTF16_PARALLEL_TO = 0x2225;
    
    private static final int UTF16_NOT_PARALLEL_TO = 0x2226;
    
    // ambiguous semantics; can mean: wedge or logical AND
    private static final int UTF16_LOGICAL_AND = 0x2227;
    
    // ambiguous semantics; can mean: vee or logical OR
    private static final int UTF16_LOGICAL_OR = 0x2228;
    
    private static final int UTF16_INTERSECTION = 0x2229;
    
    private static final int UTF16_UNION = 0x222a;
    
    private static final int UTF16_INTEGRAL = 0x222b;
    

}
