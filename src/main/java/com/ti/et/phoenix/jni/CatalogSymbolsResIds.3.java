package com.ti.et.phoenix.jni;

/**
 * Private constants that give UTF-16 code values for catalog symbols.
 */
public class CatalogSymbolsResIds
{

  private static final int UTF16_THEREFORE = 0x2234;
  
  private static final int UTF16_BECAUSE = 0x2235;
  
  private static final int UTF16_PROPORTION = 0x2237;
  
  private static final int UTF16_REVERSED_TILDE = 0x223D;
  
  private static final int UTF16_ASYMPTOTICALLY_EQUAL_TO = 0x2243;
  
  private static final int UTF16_APPROXIMATELY_EQUAL_TO = 0x2245;
  
  private static final int UTF16_ALMOST_EQUAL_TO = 0x2248;
  
  private static final int UTF16_ALL_EQUAL_TO = 0x224C;
  
  private static final int UTF16_QUESTIONED_EQUAL_TO = 0x225F;
  
  private static final int UTF16_NOT_EQUAL_TO = 0x2260;
  
  private static final int UTF16_IDENTICAL_TO = 0x2261;
  
  private static final int UTF16_NOT_IDENTICAL_TO = 0x2262;
  
  private static final int UTF16_LESS_THAN_OR_EQUAL_TO = 0x2264;
  
  private static final int UTF16_GREATER_THAN_OR_EQUAL_TO = 0x2265;
  
  private static final int UTF16_SUBSET_OF = 0x2282;
  
  private static final int UTF16_SUBSET_OF_OR_EQUAL_TO = 0x2286;
  
  private static final int UTF16_CIRCLED_DOT_OPERATOR = 0x2299;
  
  private static final int UTF16_UP_TACK = 0x22A5;
  
  private static final int UTF16_RIGHT_TRIANGLE = 0x22BF;
  
  private static final int UTF16_PLACE_OF_INTEREST_SIGN = 0x2318;
  
  private static final int UTF16_CIRCLED_NUMBER_ELEVEN = 0x246A;
  
  private static final int UTF16_CIRCLED_NUMBER_TWELVE = 0x246B;
  
  private static final int UTF16_CIRCLED_NUMBER_THIRTEEN = 0x246C;
  
  private static final int UTF16_CIRCLED_NUMBER_FOURTEEN = 0x246D;
  
  private static final int UTF16_CIRCLED_NUMBER_FIFTEEN = 0x246E;
  
  private static final int UTF16_CIRCLED_NUMBER_SIXTEEN = 0x246F;
  
  private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_A = 0x24D0;
  
  private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_B = 0x24D1;
  
  private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_C = 0x24D2;
  
  private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_D = 0x24D3;
  
  private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_E = 0x24D4;
  
  private static final int UTF16_BLACK_SQUARE = 0x25A0;
  
  private static final int UTF16_BLACK_SMALL_SQUARE = 0x25AA;
  
  private static final int UTF16_WHITE_SMALL_SQUARE = 0x25AB;
  
  private static final int UTF16_BLACK_UP_POINTING_TRIANGLE = 0x25B2;
  
  private static final int UTF16_WHITE_UP_POINTING_TRIANGLE = 0x25B3;
  
  private static final int UTF16_BLACK_UP_POINTING_SMALL_TRIANGLE = 0x25B4;
  
  private static final int UTF16_BLACK_RIGHT_POINTING_TRIANGLE = 0x25B6;
  
  private static final int UTF16_BLACK_RIGHT_POINTING_SMALL_TRIANGLE = 0x25B8;
  
  private static final int UTF16_BLACK_DOWN_POINTING_TRIANGLE = 0x25BC;
  
  private static final int UTF16_BLACK_DOWN_POINTING_SMALL_TRIANGLE = 0x25BE;
  
  private static final int UTF16_BLACK_LEFT_POINTING_TRIANGLE = 0x25C0;
  
  private static final int UTF16_BLACK_LEFT_POINTING_SMALL_TRIANGLE = 0x25C2;
  
  private static final int UTF16_BLACK_DIAMOND = 0x25C6;
  
  private static final int UTF16_BLACK_CIRCLE = 0x25CF;
  
  private static final int UTF16_BLACK_STAR = 0x2605;
  
  private static final int UTF16_WHITE_SMILING_FACE = 0x263A;
  
  private static final int UTF16_CHECK_MARK = 0x2713;
  
  private static final int UTF16_DOUBLE_SOLIDUS_OPERATOR = 0x2AFD;
  
  private static final int UTF16_TIFINAGH_LETTER_YAB = 0x2D31;
  
  private static final int UTF16_TIFINAGH_LETTER_YAP = 0x2D52;
  
  private static final int UTF16_IDEOGRAPHIC_COMMA = 0x3001;
  
  private static final int UTF16_IDEOGRAPHIC_FULL_STOP = 0x3002;
  
  private static final int UTF16_LEFT_DOUBLE_ANGLE_BRACKET = 0x300A;
  
  private static final int UTF16_RIGHT_DOUBLE_ANGLE_BRACKET = 0x300B;
  
  private static final int UTF16_LEFT_WHITE_CORNER_BRACKET = 0x300E;
  
  private static final int UTF16_RIGHT_WHITE_CORNER_BRACKET = 0x300F;
  
  private static final int UTF16_LEFT_BLACK_LENTICULAR_BRACKET = 0x3010;
  
  private static final int UTF16_RIGHT_BLACK_LENTICULAR_BRACKET = 0x3011;
  
  private static final int UTF16_TI_EE_SCIENTIFIC_NOTATION_EXPONENT = 0xF000;
  
  private static final int UTF16_TI_SUPERSCRIPT_SMALL_R_RADIANS = 0xF001;
  
  private static final int UTF16_TI_SUPERSCRIPT_CAPITAL_T_MATRIX_TRANSPOSE = 0xF002;
  
  private static final int UTF16_TI_X_BAR_MEAN_OF_X = 0xF003;
  
  private static final int UTF16_TI_Y_BAR_MEAN_OF_Y = 0xF004;
  
  private static final int UTF16_TI_SUPERSCRIPT_MINUS_ONE_INVERSE = 0xF005;
  
  private static final int UTF16_TI_ITALIC_D_DIFFERENTIAL_OPERATOR = 0xF008;
  
  private static final int UTF16_TI_CAPITAL_F_FISHER_IDEAL_INDEX = 0xF021;
  
  private static final int UTF16_TI_ITALIC_I_IMAGINARY_SQUARE_ROOT_OF_MINUS_ONE = 0xF02F;
  
  private static final int UTF16_TI_ITALIC_E_LOG_BASE_E = 0xF03F;
  
  private static final int UTF16_TI_SUPERSCRIPT_SMALL_G_GRADS = 0xF040;
  
  private static final int UTF16_TI_ITALIC_SMALL_C_ANY_CONSTANT = 0xF041;
  
  private static final int UTF16_TI_ITALIC_SMALL_N_ANY_INTEGER = 0xF042;
  
  private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N = 0xF043;
  
  private static final int UTF16_TI_SMALL_P_WITH_CIRCUMFLEX = 0xF044;
  
  private static final int UTF16_TI_BASE_TEN = 0xF045;
  
  private static final int UTF16_TI_LIST_NAME_PREFIX_SUBSCRIPT_CAPITAL_LETTER_L = 0xF046;
  
  private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_B = 0xF047;
  
  private static final int UTF16_TI_TOOL = 0xF100;
  
  private static final int UTF16_TI_CLICK = 0xF101;
  
  private static final int UTF16_TI_GRAB = 0xF102;
  
  private static final int UTF16_TI_FLAG = 0xF103;
  
  private static final int UTF16_TI_CATALOG = 0xF104;
  
  private static final int UTF16_TI_CONTRAST_DARKER = 0xF105;
  
  private static final int UTF16_TI_CONTRAST_LIGHTER = 0xF106;
  
  private static final int UTF16_TI_HOME = 0xF107;
  
  private static final int UTF16_TI_HOME_OUTLINE = 0xF108;
  
  private static final int UTF16_TI_SCRATCHPAD = 0xF109;
  
  private static final int UTF16_TI_CONTEXT_MENU = 0xF10A;
  
  private static final int UTF16_TI_SHIFT = 0xF10B;
  
  private static final int UTF16_TI_2D_TEMPLATE = 0xF10C;
  
  private static final int UTF16_TI_SYMBOL_PALETTE = 0xF10D;
  
  private static final int UTF16_TI_FRACTION_TEMPLATE = 0xF10E;
  
  private static final int UTF16_TI_STRING_TEMPLATE = 0xF10F;
  
  private static final int UTF16_TI_HINT = 0xF110;
  
  private static final int UTF16_TI_UNDO = 0xF111;
  
  private static final int UTF16_TI_STEP = 0xF112;
  
  private static final int UTF16_TI_WIZARD = 0xF113;
  
  private static final int UTF16_TI_LOCK = 0xF114;
  
  private static final int UTF16_TI_PIN = 0xF115;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_A = 0xF841;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_B = 0xF842;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_C = 0xF843;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_D = 0xF844;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_E = 0xF845;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_F = 0xF846;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_G = 0xF847;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_H = 0xF848;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_I = 0xF849;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_J = 0xF84A;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_K = 0xF84B;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_L = 0xF84C;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_M = 0xF84D;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_N = 0xF84E;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_O = 0xF84F;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_P = 0xF850;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Q = 0xF851;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_R = 0xF852;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_S = 0xF853;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_T = 0xF854;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_U = 0xF855;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_V = 0xF856;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_W = 0xF857;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_X = 0xF858;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Y = 0xF859;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Z = 0xF85A;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_A = 0xF861;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_B = 0xF862;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_C = 0xF863;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_D = 0xF864;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_E = 0xF865;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_F = 0xF866;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_G = 0xF867;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_H = 0xF868;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_I = 0xF869;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_J = 0xF86A;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_K = 0xF86B;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_L = 0xF86C;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_M = 0xF86D;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_N = 0xF86E;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_O = 0xF86F;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_P = 0xF870;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Q = 0xF871;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_R = 0xF872;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_S = 0xF873;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_T = 0xF874;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_U = 0xF875;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_V = 0xF876;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_W = 0xF877;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_X = 0xF878;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Y = 0xF879;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Z = 0xF87A;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ALPHA = 0xF891;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_BETA = 0xF892;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_GAMMA = 0xF893;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_DELTA = 0xF894;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_EPSILON = 0xF895;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ZETA = 0xF896;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ETA = 0xF897;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_THETA = 0xF898;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_IOTA = 0xF899;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_KAPPA = 0xF89A;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_LAMDA = 0xF89B;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_MU = 0xF89C;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_NU = 0xF89D;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_XI = 0xF89E;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_OMICRON = 0xF89F;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PI = 0xF8A0;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_RHO = 0xF8A1;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_SIGMA = 0xF8A3;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_TAU = 0xF8A4;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_UPSILON = 0xF8A5;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PHI = 0xF8A6;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_CHI = 0xF8A7;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PSI = 0xF8A8;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_OMEGA = 0xF8A9;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ALPHA = 0xF8B1;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_BETA = 0xF8B2;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_GAMMA = 0xF8B3;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_DELTA = 0xF8B4;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_EPSILON = 0xF8B5;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ZETA = 0xF8B6;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ETA = 0xF8B7;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_THETA = 0xF8B8;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_IOTA = 0xF8B9;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_KAPPA = 0xF8BA;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_LAMDA = 0xF8BB;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_MU = 0xF8BC;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_NU = 0xF8BD;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_XI = 0xF8BE;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_OMICRON = 0xF8BF;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PI = 0xF8C0;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_RHO = 0xF8C1;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_FINAL_SIGMA = 0xF8C2;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_SIGMA = 0xF8C3;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_TAU = 0xF8C4;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_UPSILON = 0xF8C5;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PHI = 0xF8C6;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_CHI = 0xF8C7;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PSI = 0xF8C8;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_OMEGA = 0xF8C9;
  
  private static final int UTF16_FULLWIDTH_EXCLAMATION_MARK = 0xFF01;
  
  private static final int UTF16_FULLWIDTH_NUMBER_SIGN = 0xFF03;
  
  private static final int UTF16_FULLWIDTH_DOLLAR_SIGN = 0xFF04;
  
  private static final int UTF16_FULLWIDTH_PERCENT_SIGN = 0xFF05;
  
  private static final int UTF16_FULLWIDTH_AMPERSAND = 0xFF06;

}
