/*
 * Keeps the fixed numbers behind a symbol catalog: private constants that name UTF-16 code units
 * and catalog string ids, one public table of symbol rows, and two methods that return category id
 * bounds. Each table row stores decimal literals, not references to the named constants. For
 * example, row {960,7,1551,507} holds 0x03C0 (UTF16_GREEK_SMALL_LETTER_PI) and category 507 =
 * 0x01FB (CL_STR_SYMB_CTGRY_BASIC_GREEK). The two methods return 474 and 514, and every category
 * in the table, 504 to 513, falls between them. At run time the only work is building the array
 * when the class loads and one addition; every other value is a compile-time constant that must
 * stay in step with the numbering around it.
 */
package com.ti.et.phoenix.jni;

/**
 * UTF-16 code unit values of named characters.
 */
public class CatalogSymbolsResIds
{
    /**
     * Basic Latin constants run from 0x0020 to 0x007E with no code unit skipped. The table stores
     * them in decimal with category 504 (CL_STR_SYMB_CTGRY_BASIC_LATIN). In that range the help id
     * is the code plus 1155: space is 0x0020 = 32 and has the row {32, 9, 1187, 504}, and 32 +
     * 1155 = 1187.
     */
    private static final int UTF16_SPACE                                    = 0x0020;
    /**
     * 0x0021 = 33 has the row {33, 9, 1188, 504}. Its help id is one above the space's, which
     * shows the plus-1155 rule holding across consecutive ASCII punctuation.
     */
    private static final int UTF16_EXCLAMATION_MARK                         = 0x0021;
    private static final int UTF16_QUOTATION_MARK                           = 0x0022;
    private static final int UTF16_NUMBER_SIGN                              = 0x0023;
    private static final int UTF16_DOLLAR_SIGN                              = 0x0024;
    private static final int UTF16_PERCENT_SIGN                             = 0x0025;
    private static final int UTF16_AMPERSAND                                = 0x0026;
    private static final int UTF16_APOSTROPHE                               = 0x0027;
    /**
     * The parentheses 0x0028 and 0x0029 are 40 and 41 in decimal. Their rows, {40,9,1195,504} and
     * {41,9,1196,504}, sit next to each other in the table's bracket group along with braces
     * 123/125 and square brackets 91/93.
     */
    private static final int UTF16_LEFT_PARENTHESIS                         = 0x0028;
    private static final int UTF16_RIGHT_PARENTHESIS                        = 0x0029;
    /**
     * 0x002A = 42 has the row {42, 9, 1197, 504}. It sits among the operator rows near the top of
     * the table, next to 43, 45 and 47, instead of in the letter and digit rows.
     */
    private static final int UTF16_ASTERISK                                 = 0x002A;
    private static final int UTF16_PLUS_SIGN                                = 0x002B;
    private static final int UTF16_COMMA                                    = 0x002C;
    /**
     * Hyphen-minus, 0x002D = 45, has the row {45,7,1200,504}. The separate minus sign, 0x2212 =
     * 8722, has its own row {8722,9,1650,512}, so the two dashes used as minus keep different help
     * ids and categories.
     */
    private static final int UTF16_HYPHEN_MINUS                             = 0x002D;
    private static final int UTF16_FULL_STOP                                = 0x002E;
    private static final int UTF16_SOLIDUS                                  = 0x002F;
    /**
     * The digits 0x0030 to 0x0039 are 48 to 57 in the table's decimal form. Zero's row is
     * {48,8,1203,504} and nine's is {57,8,1212,504}, so their help ids rise by exactly one per
     * digit.
     */
    private static final int UTF16_DIGIT_ZERO                               = 0x0030;
    private static final int UTF16_DIGIT_ONE                                = 0x0031;
    private static final int UTF16_DIGIT_TWO                                = 0x0032;
    private static final int UTF16_DIGIT_THREE                              = 0x0033;
    private static final int UTF16_DIGIT_FOUR                               = 0x0034;
    private static final int UTF16_DIGIT_FIVE                               = 0x0035;
    private static final int UTF16_DIGIT_SIX                                = 0x0036;
    private static final int UTF16_DIGIT_SEVEN                              = 0x0037;
    private static final int UTF16_DIGIT_EIGHT                              = 0x0038;
    private static final int UTF16_DIGIT_NINE                               = 0x0039;
    private static final int UTF16_COLON                                    = 0x003A;
    private static final int UTF16_SEMICOLON                                = 0x003B;
    /**
     * 0x003C = 60 and 0x003E = 62 appear in the table next to the rows for 8804 (0x2264) and 8805
     * (0x2265). The comparison rows therefore alternate between category 504 and category 512.
     */
    private static final int UTF16_LESS_THAN_SIGN                           = 0x003C;
    private static final int UTF16_EQUALS_SIGN                              = 0x003D;
    private static final int UTF16_GREATER_THAN_SIGN                        = 0x003E;
    private static final int UTF16_QUESTION_MARK                            = 0x003F;
    private static final int UTF16_COMMERCIAL_AT                            = 0x0040;
    /**
     * The capitals 0x0041 to 0x005A are 65 to 90. A's row is {65,7,1220,504} and Z's is
     * {90,7,1245,504}: 65 + 1155 = 1220 and 90 + 1155 = 1245, the same offset the symbols use.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_A                   = 0x0041;
    private static final int UTF16_LATIN_CAPITAL_LETTER_B                   = 0x0042;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C                   = 0x0043;
    private static final int UTF16_LATIN_CAPITAL_LETTER_D                   = 0x0044;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E                   = 0x0045;
    private static final int UTF16_LATIN_CAPITAL_LETTER_F                   = 0x0046;
    private static final int UTF16_LATIN_CAPITAL_LETTER_G                   = 0x0047;
    private static final int UTF16_LATIN_CAPITAL_LETTER_H                   = 0x0048;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I                   = 0x0049;
    private static final int UTF16_LATIN_CAPITAL_LETTER_J                   = 0x004A;
    private static final int UTF16_LATIN_CAPITAL_LETTER_K                   = 0x004B;
    private static final int UTF16_LATIN_CAPITAL_LETTER_L                   = 0x004C;
    private static final int UTF16_LATIN_CAPITAL_LETTER_M                   = 0x004D;
    private static final int UTF16_LATIN_CAPITAL_LETTER_N                   = 0x004E;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O                   = 0x004F;
    private static final int UTF16_LATIN_CAPITAL_LETTER_P                   = 0x0050;
    private static final int UTF16_LATIN_CAPITAL_LETTER_Q                   = 0x0051;
    private static final int UTF16_LATIN_CAPITAL_LETTER_R                   = 0x0052;
    private static final int UTF16_LATIN_CAPITAL_LETTER_S                   = 0x0053;
    private static final int UTF16_LATIN_CAPITAL_LETTER_T                   = 0x0054;
    private static final int UTF16_LATIN_CAPITAL_LETTER_U                   = 0x0055;
    private static final int UTF16_LATIN_CAPITAL_LETTER_V                   = 0x0056;
    private static final int UTF16_LATIN_CAPITAL_LETTER_W                   = 0x0057;
    private static final int UTF16_LATIN_CAPITAL_LETTER_X                   = 0x0058;
    private static final int UTF16_LATIN_CAPITAL_LETTER_Y                   = 0x0059;
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z                   = 0x005A;
    private static final int UTF16_LEFT_SQUARE_BRACKET                      = 0x005B;
    /**
     * 0x005C = 92 has the row {92, 9, 1247, 504}. In the table it is listed just after 61507
     * (0xF043), not beside the other brackets.
     */
    private static final int UTF16_REVERSE_SOLIDUS                          = 0x005C;
    private static final int UTF16_RIGHT_SQUARE_BRACKET                     = 0x005D;
    private static final int UTF16_CIRCUMFLEX_ACCENT                        = 0x005E;
    /**
     * 0x005F = 95 has the row {95, 8, 1250, 504}. It is one of the first rows in the table, far
     * from the rest of the Basic Latin rows.
     */
    private static final int UTF16_LOW_LINE                                 = 0x005F;
    private static final int UTF16_GRAVE_ACCENT                             = 0x0060;
    /**
     * The small letters 0x0061 to 0x007A are 97 to 122. Their rows run from {97,8,1252,504} to
     * {122,8,1277,504}. The help ids continue the +1155 offset right after the capitals, the
     * bracket and the accent rows.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_A                     = 0x0061;
    private static final int UTF16_LATIN_SMALL_LETTER_B                     = 0x0062;
    private static final int UTF16_LATIN_SMALL_LETTER_C                     = 0x0063;
    private static final int UTF16_LATIN_SMALL_LETTER_D                     = 0x0064;
    private static final int UTF16_LATIN_SMALL_LETTER_E                     = 0x0065;
    private static final int UTF16_LATIN_SMALL_LETTER_F                     = 0x0066;
    private static final int UTF16_LATIN_SMALL_LETTER_G                     = 0x0067;
    private static final int UTF16_LATIN_SMALL_LETTER_H                     = 0x0068;
    private static final int UTF16_LATIN_SMALL_LETTER_I                     = 0x0069;
    private static final int UTF16_LATIN_SMALL_LETTER_J                     = 0x006A;
    private static final int UTF16_LATIN_SMALL_LETTER_K                     = 0x006B;
    private static final int UTF16_LATIN_SMALL_LETTER_L                     = 0x006C;
    private static final int UTF16_LATIN_SMALL_LETTER_M                     = 0x006D;
    private static final int UTF16_LATIN_SMALL_LETTER_N                     = 0x006E;
    private static final int UTF16_LATIN_SMALL_LETTER_O                     = 0x006F;
    private static final int UTF16_LATIN_SMALL_LETTER_P                     = 0x0070;
    private static final int UTF16_LATIN_SMALL_LETTER_Q                     = 0x0071;
    private static final int UTF16_LATIN_SMALL_LETTER_R                     = 0x0072;
    private static final int UTF16_LATIN_SMALL_LETTER_S                     = 0x0073;
    private static final int UTF16_LATIN_SMALL_LETTER_T                     = 0x0074;
    private static final int UTF16_LATIN_SMALL_LETTER_U                     = 0x0075;
    private static final int UTF16_LATIN_SMALL_LETTER_V                     = 0x0076;
    private static final int UTF16_LATIN_SMALL_LETTER_W                     = 0x0077;
    private static final int UTF16_LATIN_SMALL_LETTER_X                     = 0x0078;
    private static final int UTF16_LATIN_SMALL_LETTER_Y                     = 0x0079;
    private static final int UTF16_LATIN_SMALL_LETTER_Z                     = 0x007A;
    private static final int UTF16_LEFT_CURLY_BRACKET                       = 0x007B;
    /**
     * 0x007C = 124 has the row {124, 10, 1279, 504}. Ten is the largest value found in the table's
     * second column.
     */
    private static final int UTF16_VERTICAL_LINE                            = 0x007C;
    private static final int UTF16_RIGHT_CURLY_BRACKET                      = 0x007D;
    /**
     * This is the last Basic Latin constant, 0x007E = 126, with row {126,7,1281,504}. The next
     * constant jumps to 0x00A0, so no code unit from 0x007F to 0x009F is named here.
     */
    private static final int UTF16_TILDE                                    = 0x007E;

    /**
     * Latin-1 constants cover every code unit from 0x00A0 to 0x00FF. The table gives them category
     * 505 (CL_STR_SYMB_CTGRY_LATIN_1) and a help id equal to the code plus 1122. For example,
     * 0x00A0 = 160 has the row {160, 9, 1282, 505}.
     */
    private static final int UTF16_NO_BREAK_SPACE                           = 0x00A0;
    private static final int UTF16_INVERTED_EXCLAMATION_MARK                = 0x00A1;
    /**
     * 0x00A2 = 162 has the row {162,8,1284,505}. It is listed among the currency rows, yet each
     * row keeps the category of its own code range: 36 has 504, 162 to 165 have 505, and only 8364
     * has 509.
     */
    private static final int UTF16_CENT_SIGN                                = 0x00A2;
    private static final int UTF16_POUND_SIGN                               = 0x00A3;
    private static final int UTF16_CURRENCY_SIGN                            = 0x00A4;
    private static final int UTF16_YEN_SIGN                                 = 0x00A5;
    private static final int UTF16_BROKEN_BAR                               = 0x00A6;
    private static final int UTF16_SECTION_SIGN                             = 0x00A7;
    private static final int UTF16_DIAERESIS                                = 0x00A8;
    /**
     * 0x00A9 = 169 has the row {169, 6, 1291, 505}. It appears in the table's upper block rather
     * than in the run of Latin-1 rows further down.
     */
    private static final int UTF16_COPYRIGHT_SIGN                           = 0x00A9;
    private static final int UTF16_FEMININE_ORDINAL_INDICATOR               = 0x00AA;
    private static final int UTF16_LEFT_POINTING_DOUBLE_ANGLE_QUOTATION_MARK= 0x00AB;
    private static final int UTF16_NOT_SIGN                                 = 0x00AC;
    private static final int UTF16_SOFT_HYPHEN                              = 0x00AD;
    private static final int UTF16_REGISTERED_SIGN                          = 0x00AE;
    private static final int UTF16_MACRON                                   = 0x00AF;
    /**
     * 0x00B0 = 176 has the row {176,9,1298,505}, near the start of the table with the
     * angle-related entries. 176 + 1122 = 1298, which confirms the Latin-1 offset.
     */
    private static final int UTF16_DEGREE_SIGN                              = 0x00B0;
    private static final int UTF16_PLUS_MINUS_SIGN                          = 0x00B1;
    /**
     * 0x00B2 = 178 has the row {178,9,1300,505}, and that row occurs twice in the table: once
     * after 967 and once in the superscript run. Code that reads the rows cannot assume one row
     * per character code.
     */
    private static final int UTF16_SUPERSCRIPT_TWO                          = 0x00B2;
    private static final int UTF16_SUPERSCRIPT_THREE                        = 0x00B3;
    private static final int UTF16_ACUTE_ACCENT                             = 0x00B4;
    /**
     * 0x00B5 = 181 has the row {181, 8, 1303, 505}. It is distinct from the Greek small mu 0x03BC
     * = 956, whose row {956,8,1547,507} has a different help id and category.
     */
    private static final int UTF16_MICRO_SIGN                               = 0x00B5;
    private static final int UTF16_PILCROW_SIGN                             = 0x00B6;
    private static final int UTF16_MIDDLE_DOT                               = 0x00B7;
    private static final int UTF16_CEDILLA                                  = 0x00B8;
    /**
     * 0x00B9 = 185 sits apart from the other superscripts. Superscripts one, two and three are
     * 0x00B9, 0x00B2 and 0x00B3, so in the table's superscript run the rows 185, 178 and 179 carry
     * 505 while the rows from 8304 on carry 508.
     */
    private static final int UTF16_SUPERSCRIPT_ONE                          = 0x00B9;
    private static final int UTF16_MASCULINE_ORDINAL_INDICATOR              = 0x00BA;
    private static final int UTF16_RIGHT_POINTING_DOUBLE_ANGLE_QUOTATION_MARK= 0x00BB;
    /**
     * The fractions 0x00BC to 0x00BE are 188 to 190 (help ids 1310 to 1312). They are followed by
     * 0x00BF = 191 with help id 1313, so the Latin-1 offset holds across them as well.
     */
    private static final int UTF16_VULGAR_FRACTION_ONE_QUARTER              = 0x00BC;
    private static final int UTF16_VULGAR_FRACTION_ONE_HALF                 = 0x00BD;
    private static final int UTF16_VULGAR_FRACTION_THREE_QUARTERS           = 0x00BE;
    private static final int UTF16_INVERTED_QUESTION_MARK                   = 0x00BF;
    /**
     * The accented capitals start at 0x00C0 = 192 with the row {192,7,1314,505}. The help ids rise
     * by one per code unit up to 0x00D6 = 214 (1336).
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_GRAVE        = 0x00C0;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_ACUTE        = 0x00C1;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_CIRCUMFLEX   = 0x00C2;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_TILDE        = 0x00C3;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_DIAERESIS    = 0x00C4;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_RING_ABOVE   = 0x00C5;
    private static final int UTF16_LATIN_CAPITAL_LETTER_AE                  = 0x00C6;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CEDILLA      = 0x00C7;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_GRAVE        = 0x00C8;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_ACUTE        = 0x00C9;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_CIRCUMFLEX   = 0x00CA;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_DIAERESIS    = 0x00CB;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_GRAVE        = 0x00CC;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_ACUTE        = 0x00CD;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_CIRCUMFLEX   = 0x00CE;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_DIAERESIS    = 0x00CF;
    private static final int UTF16_LATIN_CAPITAL_LETTER_ETH                 = 0x00D0;
    private static final int UTF16_LATIN_CAPITAL_LETTER_N_WITH_TILDE        = 0x00D1;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_GRAVE        = 0x00D2;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_ACUTE        = 0x00D3;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_CIRCUMFLEX   = 0x00D4;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_TILDE        = 0x00D5;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_DIAERESIS    = 0x00D6;
    /**
     * 0x00D7 = 215 breaks the letter run. Its row {215,7,1337,505} sits with the operator rows
     * near the top, and the letter rows go straight from 214 to 216, so every code still keeps
     * help id = code + 1122.
     */
    private static final int UTF16_MULTIPLICATION_SIGN                      = 0x00D7;
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_STROKE       = 0x00D8;
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_GRAVE        = 0x00D9;
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_ACUTE        = 0x00DA;
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_CIRCUMFLEX   = 0x00DB;
    private static final int UTF16_LATIN_CAPITAL_LETTER_U_WITH_DIAERESIS    = 0x00DC;
    private static final int UTF16_LATIN_CAPITAL_LETTER_Y_WITH_ACUTE        = 0x00DD;
    private static final int UTF16_LATIN_CAPITAL_LETTER_THORN               = 0x00DE;
    /**
     * 0x00DF = 223 lies in the capital half of the block even though it is a small letter. Its row
     * is {223, 7, 1345, 505}, and the small letters with marks follow from 224 on.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_SHARP_S               = 0x00DF;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_GRAVE          = 0x00E0;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_ACUTE          = 0x00E1;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_CIRCUMFLEX     = 0x00E2;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_TILDE          = 0x00E3;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_DIAERESIS      = 0x00E4;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_RING_ABOVE     = 0x00E5;
    private static final int UTF16_LATIN_SMALL_LETTER_AE                    = 0x00E6;
    private static final int UTF16_LATIN_SMALL_LETTER_C_WITH_CEDILLA        = 0x00E7;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_GRAVE          = 0x00E8;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_ACUTE          = 0x00E9;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_CIRCUMFLEX     = 0x00EA;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_DIAERESIS      = 0x00EB;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_GRAVE          = 0x00EC;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_ACUTE          = 0x00ED;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_CIRCUMFLEX     = 0x00EE;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_DIAERESIS      = 0x00EF;
    private static final int UTF16_LATIN_SMALL_LETTER_ETH                   = 0x00F0;
    private static final int UTF16_LATIN_SMALL_LETTER_N_WITH_TILDE          = 0x00F1;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_GRAVE          = 0x00F2;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_ACUTE          = 0x00F3;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_CIRCUMFLEX     = 0x00F4;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_TILDE          = 0x00F5;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_DIAERESIS      = 0x00F6;
    /**
     * 0x00F7 = 247 is placed with the operators like 215. Its row is {247, 7, 1369, 505}, and the
     * letter rows jump from 246 to 248 around it.
     */
    private static final int UTF16_DIVISION_SIGN                            = 0x00F7;
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_STROKE         = 0x00F8;
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_GRAVE          = 0x00F9;
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_ACUTE          = 0x00FA;
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_CIRCUMFLEX     = 0x00FB;
    private static final int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS      = 0x00FC;
    private static final int UTF16_LATIN_SMALL_LETTER_Y_WITH_ACUTE          = 0x00FD;
    private static final int UTF16_LATIN_SMALL_LETTER_THORN                 = 0x00FE;
    /**
     * 0x00FF = 255 has the row {255,8,1377,505} and ends Latin-1. Its capital form is 0x0178 =
     * 376, which lies in the next block.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_Y_WITH_DIAERESIS      = 0x00FF;

    /**
     * Latin Extended-A runs from 0x0100 to 0x017F. The table uses category 506
     * (CL_STR_SYMB_CTGRY_LATIN_EXTEND_A) and the same +1122 offset: 0x0100 = 256 has the row {256,
     * 7, 1378, 506}. Capitals are even and small letters odd up to 0x0137.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_MACRON       = 0x0100;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_MACRON         = 0x0101;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_BREVE        = 0x0102;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_BREVE          = 0x0103;
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_OGONEK       = 0x0104;
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_OGONEK         = 0x0105;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C_WITH_ACUTE        = 0x0106;
    private static final int UTF16_LATIN_SMALL_LETTER_C_WITH_ACUTE          = 0x0107;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CIRCUMFLEX   = 0x0108;
    private static final int UTF16_LATIN_SMALL_LETTER_C_WITH_CIRCUMFLEX     = 0x0109;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C_WITH_DOT_ABOVE    = 0x010A;
    private static final int UTF16_LATIN_SMALL_LETTER_C_WITH_DOT_ABOVE      = 0x010B;
    private static final int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CARON        = 0x010C;
    private static final int UTF16_LATIN_SMALL_LETTER_C_WITH_CARON          = 0x010D;
    private static final int UTF16_LATIN_CAPITAL_LETTER_D_WITH_CARON        = 0x010E;
    private static final int UTF16_LATIN_SMALL_LETTER_D_WITH_CARON          = 0x010F;
    private static final int UTF16_LATIN_CAPITAL_LETTER_D_WITH_STROKE       = 0x0110;
    private static final int UTF16_LATIN_SMALL_LETTER_D_WITH_STROKE         = 0x0111;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_MACRON       = 0x0112;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_MACRON         = 0x0113;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_BREVE        = 0x0114;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_BREVE          = 0x0115;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_DOT_ABOVE    = 0x0116;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_DOT_ABOVE      = 0x0117;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_OGONEK       = 0x0118;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_OGONEK         = 0x0119;
    private static final int UTF16_LATIN_CAPITAL_LETTER_E_WITH_CARON        = 0x011A;
    private static final int UTF16_LATIN_SMALL_LETTER_E_WITH_CARON          = 0x011B;
    private static final int UTF16_LATIN_CAPITAL_LETTER_G_WITH_CIRCUMFLEX   = 0x011C;
    private static final int UTF16_LATIN_SMALL_LETTER_G_WITH_CIRCUMFLEX     = 0x011D;
    private static final int UTF16_LATIN_CAPITAL_LETTER_G_WITH_BREVE        = 0x011E;
    private static final int UTF16_LATIN_SMALL_LETTER_G_WITH_BREVE          = 0x011F;
    private static final int UTF16_LATIN_CAPITAL_LETTER_G_WITH_DOT_ABOVE    = 0x0120;
    private static final int UTF16_LATIN_SMALL_LETTER_G_WITH_DOT_ABOVE      = 0x0121;
    private static final int UTF16_LATIN_CAPITAL_LETTER_G_WITH_CEDILLA      = 0x0122;
    private static final int UTF16_LATIN_SMALL_LETTER_G_WITH_CEDILLA        = 0x0123;
    private static final int UTF16_LATIN_CAPITAL_LETTER_H_WITH_CIRCUMFLEX   = 0x0124;
    private static final int UTF16_LATIN_SMALL_LETTER_H_WITH_CIRCUMFLEX     = 0x0125;
    private static final int UTF16_LATIN_CAPITAL_LETTER_H_WITH_STROKE       = 0x0126;
    private static final int UTF16_LATIN_SMALL_LETTER_H_WITH_STROKE         = 0x0127;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_TILDE        = 0x0128;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_TILDE          = 0x0129;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_MACRON       = 0x012A;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_MACRON         = 0x012B;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_BREVE        = 0x012C;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_BREVE          = 0x012D;
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_OGONEK       = 0x012E;
    private static final int UTF16_LATIN_SMALL_LETTER_I_WITH_OGONEK         = 0x012F;
    /**
     * 0x0130 = 304 and 0x0131 = 305 do not form a capital/small pair of the same letter. Their
     * rows are {304,9,1426,506} and {305,9,1427,506}. The pairing by parity resumes at 0x0132.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_I_WITH_DOT_ABOVE    = 0x0130;
    private static final int UTF16_LATIN_SMALL_LETTER_DOTLESS_I             = 0x0131;
    private static final int UTF16_LATIN_CAPITAL_LIGATURE_IJ                = 0x0132;
    private static final int UTF16_LATIN_SMALL_LIGATURE_IJ                  = 0x0133;
    private static final int UTF16_LATIN_CAPITAL_LETTER_J_WITH_CIRCUMFLEX   = 0x0134;
    private static final int UTF16_LATIN_SMALL_LETTER_J_WITH_CIRCUMFLEX     = 0x0135;
    private static final int UTF16_LATIN_CAPITAL_LETTER_K_WITH_CEDILLA      = 0x0136;
    private static final int UTF16_LATIN_SMALL_LETTER_K_WITH_CEDILLA        = 0x0137;
    /**
     * 0x0138 = 312 is a small letter with no capital, row {312,8,1434,506}. It shifts the parity,
     * so from 0x0139 to 0x0148 the capital is the odd code and the small letter the even one.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_KRA                   = 0x0138;
    private static final int UTF16_LATIN_CAPITAL_LETTER_L_WITH_ACUTE        = 0x0139;
    private static final int UTF16_LATIN_SMALL_LETTER_L_WITH_ACUTE          = 0x013A;
    private static final int UTF16_LATIN_CAPITAL_LETTER_L_WITH_CEDILLA      = 0x013B;
    private static final int UTF16_LATIN_SMALL_LETTER_L_WITH_CEDILLA        = 0x013C;
    /**
     * 0x013D = 317 has the row {317, 8, 1439, 506}. From here on the constants use lower-case hex
     * digits, which give the same values as the upper-case ones above.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_L_WITH_CARON        = 0x013D;	

    
    /**
     * 0x013e = 318 has the row {318,9,1440,506}. It is the small partner of the odd-numbered
     * capital before it, which follows the shifted parity that 0x0138 introduced.
     */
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
    
    /**
     * 0x0149 = 329 has no capital partner. Its row is {329,7,1451,506}, and the parity switches
     * back, so 0x014a = 330 (help 1452) is a capital on an even code again.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_N_PRECEDED_BY_APOSTROPHE = 0x0149;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_ENG = 0x014a;
    
    private static final int UTF16_LATIN_SMALL_LETTER_ENG = 0x014b;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_MACRON = 0x014c;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_MACRON = 0x014d;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_BREVE = 0x014e;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_BREVE = 0x014f;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_DOUBLE_ACUTE = 0x0150;
    
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_DOUBLE_ACUTE = 0x0151;
    
    /**
     * The ligatures 0x0152 = 338 and 0x0153 = 339 have rows with 5 in the second column,
     * {338,5,1460,506} and {339,5,1461,506}. Neighbouring letters use 7 or 8.
     */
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
    
    /**
     * 0x0178 = 376 is a capital with no small letter right after it. Its row is {376,7,1498,506},
     * and the next code, 0x0179, starts a new pair with the capital on the odd code.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_Y_WITH_DIAERESIS = 0x0178;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_ACUTE = 0x0179;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_ACUTE = 0x017a;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_DOT_ABOVE = 0x017b;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_DOT_ABOVE = 0x017c;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_Z_WITH_CARON = 0x017d;
    
    private static final int UTF16_LATIN_SMALL_LETTER_Z_WITH_CARON = 0x017e;
    
    /**
     * 0x017f = 383 ends Extended-A. Its row {383,10,1505,506} satisfies 383 + 1122 = 1505, the
     * last row under that offset.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_LONG_S = 0x017f;
    
    /**
     * From 0x01cd = 461 the constants pick single Latin Extended-B code units instead of a full
     * run. Capitals and small letters are not always both present; for example, 0x01d0 has no
     * 0x01cf beside it.
     */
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
    
    /**
     * 0x01fa = 506 has the row {506,7,1506,506}. Here the character code, the help id minus 1000,
     * and the category (CL_STR_SYMB_CTGRY_LATIN_EXTEND_A = 506) are all equal, so an edit has to
     * keep track of which column is which.
     */
    private static final int UTF16_LATIN_CAPITAL_LETTER_A_WITH_RING_ABOVE_AND_ACUTE = 0x01fa;
    
    private static final int UTF16_LATIN_SMALL_LETTER_A_WITH_RING_ABOVE_AND_ACUTE = 0x01fb;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_AE_WITH_ACUTE = 0x01fc;
    
    private static final int UTF16_LATIN_SMALL_LETTER_AE_WITH_ACUTE = 0x01fd;
    
    private static final int UTF16_LATIN_CAPITAL_LETTER_O_WITH_STROKE_AND_ACUTE = 0x01fe;
    
    /**
     * 0x01ff = 511 has the row {511,7,1511,506}. For 0x01fa to 0x01ff the help id is code + 1000,
     * and these rows also use category 506.
     */
    private static final int UTF16_LATIN_SMALL_LETTER_O_WITH_STROKE_AND_ACUTE = 0x01ff;
    

    
    /**
     * IPA letters from 0x0250 to 0x0292 are declared only in part: twelve code units from this
     * range have names here.
     */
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
    

   
    /**
     * The three modifier letters 0x02c8, 0x02cc and 0x02d0 are spaced four apart. The constants
     * are listed in ascending order, as the other groups are.
     */
    private static final int UTF16_MODIFIER_LETTER_VERTICAL_LINE = 0x02c8;
    
    private static final int UTF16_MODIFIER_LETTER_LOW_VERTICAL_LINE = 0x02cc;
    
    private static final int UTF16_MODIFIER_LETTER_TRIANGULAR_COLON = 0x02d0;
    

    
    /**
     * Greek capitals run from 0x0391 = 913 to 0x03A9 = 937 with category 507
     * (CL_STR_SYMB_CTGRY_BASIC_GREEK). 913 has help 1512, that is code + 599, but the run skips
     * 0x03A2. After the gap the help ids stay consecutive while the codes do not.
     */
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
    
    /**
     * 0x03a1 = 929 has help 1528. The next constant is 0x03a3, because the run skips 0x03A2, so
     * the table's help ids go from 1528 straight to 1529.
     */
    private static final int UTF16_GREEK_CAPITAL_LETTER_RHO = 0x03a1;
    
    /**
     * 0x03a3 = 931 has the row {931,7,1529,507}, where 931 + 598 = 1529, one less than the offset
     * before the gap. The row also appears a second time near the top of the table.
     */
    private static final int UTF16_GREEK_CAPITAL_LETTER_SIGMA = 0x03a3;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_TAU = 0x03a4;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_UPSILON = 0x03a5;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_PHI = 0x03a6;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_CHI = 0x03a7;
    
    private static final int UTF16_GREEK_CAPITAL_LETTER_PSI = 0x03a8;
    
    /**
     * 0x03a9 = 937 ends the capitals with the row {937,6,1535,507}. Alpha's help, 1536, follows it
     * directly even though the codes jump from 937 to 945.
     */
    private static final int UTF16_GREEK_CAPITAL_LETTER_OMEGA = 0x03a9;
    

    
    /**
     * The Greek small letters start at 0x03b1 = 945 with the row {945,7,1536,507}. The skip at
     * 0x03C2 is handled like the capital gap: help ids continue without a hole.
     */
    private static final int UTF16_GREEK_SMALL_LETTER_ALPHA = 0x03b1;
    
    private static final int UTF16_GREEK_SMALL_LETTER_BETA = 0x03b2;
    
    private static final int UTF16_GREEK_SMALL_LETTER_GAMMA = 0x03b3;
    
    private static final int UTF16_GREEK_SMALL_LETTER_DELTA = 0x03b4;
    
    private static final int UTF16_GREEK_SMALL_LETTER_EPSILON = 0x03b5;
    
    private static final int UTF16_GREEK_SMALL_LETTER_ZETA = 0x03b6;
    
    private static final int UTF16_GREEK_SMALL_LETTER_ETA = 0x03b7;
    
    /**
     * 0x03b8 = 952 has the row {952,8,1543,507}, which occurs both in the Greek run and as the
     * sixth row of the table.
     */
    private static final int UTF16_GREEK_SMALL_LETTER_THETA = 0x03b8;
    
    private static final int UTF16_GREEK_SMALL_LETTER_IOTA = 0x03b9;
    
    private static final int UTF16_GREEK_SMALL_LETTER_KAPPA = 0x03ba;
    
    private static final int UTF16_GREEK_SMALL_LETTER_LAMDA = 0x03bb;
    
    private static final int UTF16_GREEK_SMALL_LETTER_MU = 0x03bc;
    
    private static final int UTF16_GREEK_SMALL_LETTER_NU = 0x03bd;
    
    private static final int UTF16_GREEK_SMALL_LETTER_XI = 0x03be;
    
    private static final int UTF16_GREEK_SMALL_LETTER_OMICRON = 0x03bf;
    
    /**
     * 0x03c0 = 960 is the character in the table's first row, {960,7,1551,507}. The Greek run
     * repeats the same row, so a search by code finds the copy at the head of the table first.
     */
    private static final int UTF16_GREEK_SMALL_LETTER_PI = 0x03c0;
    
    private static final int UTF16_GREEK_SMALL_LETTER_RHO = 0x03c1;
    
    /**
     * 0x03c3 = 963 has help 1553. The code before it, 0x03C2, has no plain constant here, although
     * the variable set below has UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_FINAL_SIGMA at
     * 0xF8C2.
     */
    private static final int UTF16_GREEK_SMALL_LETTER_SIGMA = 0x03c3;
    
    private static final int UTF16_GREEK_SMALL_LETTER_TAU = 0x03c4;
    
    private static final int UTF16_GREEK_SMALL_LETTER_UPSILON = 0x03c5;
    
    private static final int UTF16_GREEK_SMALL_LETTER_PHI = 0x03c6;
    
    private static final int UTF16_GREEK_SMALL_LETTER_CHI = 0x03c7;
    
    private static final int UTF16_GREEK_SMALL_LETTER_PSI = 0x03c8;
    
    /**
     * 0x03c9 = 969 ends the small Greek run with the row {969,6,1559,507}. The help ids 1536 to
     * 1559 cover 24 rows for 25 possible codes, because 0x03C2 is skipped.
     */
    private static final int UTF16_GREEK_SMALL_LETTER_OMEGA = 0x03c9;
    

    
    /**
     * General punctuation starts at 0x2009 = 8201, row {8201,10,1560,508}. Category 508 is
     * CL_STR_SYMB_CTGRY_GEN_PUNCT. From here on, help ids follow the order of the table rows, not
     * the numeric order of the codes.
     */
    private static final int UTF16_THIN_SPACE = 0x2009;
    
    /**
     * The en dash 0x2013 = 8211 and em dash 0x2014 = 8212 have the rows {8211,8,1561,508} and
     * {8212,5,1562,508}. Their help ids are consecutive because the rows are adjacent.
     */
    private static final int UTF16_EN_DASH = 0x2013;
    
    private static final int UTF16_EM_DASH = 0x2014;
    
    /**
     * 0x2018 = 8216 and 0x2019 = 8217 have help ids 1563 and 1564, and both have 10 in the second
     * column.
     */
    private static final int UTF16_LEFT_SINGLE_QUOTATION_MARK = 0x2018;
    
    private static final int UTF16_RIGHT_SINGLE_QUOTATION_MARK = 0x2019;
    
    /**
     * 0x201a = 8218 has help 1569, after 8249 (1567) and 8250 (1568). Its row is listed late in
     * the table, so its help id is larger than those of codes above it.
     */
    private static final int UTF16_SINGLE_LOW_9_QUOTATION_MARK = 0x201a;
    
    /**
     * 0x201c = 8220 and 0x201d = 8221 have help ids 1565 and 1566. 0x201e = 8222 comes last with
     * 1570, right after the row for 8218.
     */
    private static final int UTF16_LEFT_DOUBLE_QUOTATION_MARK = 0x201c;

    
    private static final int UTF16_RIGHT_DOUBLE_QUOTATION_MARK = 0x201d;
    
    private static final int UTF16_DOUBLE_LOW_9_QUOTATION_MARK = 0x201e;
    
    /**
     * 0x2022 = 8226 has help 1571, 0x2023 = 8227 has 1572, and 0x2026 = 8230 has 1573. These three
     * rows sit between 92 and 126 in the table.
     */
    private static final int UTF16_BULLET = 0x2022;
    
    private static final int UTF16_TRIANGULAR_BULLET = 0x2023;
    
    private static final int UTF16_HORIZONTAL_ELLIPSIS = 0x2026;
    
    private static final int UTF16_PER_MILLE_SIGN = 0x2030;
    
    /**
     * The single angle quotation marks 0x2039 = 8249 and 0x203a = 8250 have help ids 1567 and
     * 1568. Their rows are listed just after 187 (0x00BB), the double-angle mark from Latin-1.
     */
    private static final int UTF16_SINGLE_LEFT_POINTING_ANGLE_QUOTATION_MARK = 0x2039;
    
    private static final int UTF16_SINGLE_RIGHT_POINTING_ANGLE_QUOTATION_MARK = 0x203a;

    
    private static final int UTF16_REFERENCE_MARK = 0x203b;
    

   
    /**
     * Superscripts start at 0x2070 = 8304 with the row {8304,9,1574,508}. 0x2071 = 8305 gets 1575.
     * There are no constants for 0x2072 or 0x2073, because superscript two and three are the
     * Latin-1 codes 0x00B2 and 0x00B3.
     */
    private static final int UTF16_SUPERSCRIPT_ZERO = 0x2070;
    
    private static final int UTF16_SUPERSCRIPT_LATIN_SMALL_LETTER_I = 0x2071;
    
    /**
     * 0x2074 to 0x207b (8308 to 8315) have help 1576 to 1583, one per code. In the table they are
     * listed right after 185, 178 and 179, which gives superscripts 0 to 9 in order.
     */
    private static final int UTF16_SUPERSCRIPT_FOUR = 0x2074;
    
    private static final int UTF16_SUPERSCRIPT_FIVE = 0x2075;
    
    private static final int UTF16_SUPERSCRIPT_SIX = 0x2076;
    
    private static final int UTF16_SUPERSCRIPT_SEVEN = 0x2077;
    
    private static final int UTF16_SUPERSCRIPT_EIGHT = 0x2078;
    
    private static final int UTF16_SUPERSCRIPT_NINE = 0x2079;
    
    private static final int UTF16_SUPERSCRIPT_PLUS_SIGN = 0x207a;
    
    private static final int UTF16_SUPERSCRIPT_MINUS = 0x207b;
    
    /**
     * 0x207d = 8317 has help 1584, right after 8315's 1583, because the run skips 0x207C. In the
     * table the row for 61445 (0xF005) sits between them.
     */
    private static final int UTF16_SUPERSCRIPT_LEFT_PARENTHESIS = 0x207d;
    
    private static final int UTF16_SUPERSCRIPT_RIGHT_PARENTHESIS = 0x207e;
    
    /**
     * 0x207f = 8319 has the row {8319,9,1586,508}. It is listed after 8305 and the Latin-1 ordinal
     * rows 170 and 186.
     */
    private static final int UTF16_SUPERSCRIPT_LATIN_SMALL_LETTER_N = 0x207f;
    

   
    /**
     * Subscripts start at 0x2080 = 8320 with help 1587. 0x2081 to 0x2083 (8321 to 8323) also occur
     * among the first rows of the table, so each of those rows appears twice.
     */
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
    
    /**
     * 0x208d = 8333 has help 1599, right after 0x208b = 8331 with 1598, because the run skips
     * 0x208C. The subscript rows end with 8334 at 1600.
     */
    private static final int UTF16_SUBSCRIPT_LEFT_PARENTHESIS = 0x208d;
    
    private static final int UTF16_SUBSCRIPT_RIGHT_PARENTHESIS = 0x208e;
    

  
    /**
     * 0x20ac = 8364 has the row {8364,8,1601,509}. It is the only row with category 509
     * (CL_STR_SYMB_CTGRY_CURRENCY) among the currency signs; the others keep 504 or 505.
     */
    private static final int UTF16_EURO_SIGN = 0x20ac;
    

   
    /**
     * 0x2102 = 8450 has the row {8450,7,1602,509}. Letterlike rows take their category per row:
     * 8450, 8462, 8469, 8473, 8474 and 8477 have 509, while 8482, 8484 and 8486 have 510
     * (CL_STR_SYMB_CTGRY_LETTERLIKE).
     */
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_C = 0x2102;
    
    /**
     * 0x210e = 8462 has the row {8462,8,1605,509}. It is listed after 8484, and the rows for 61696
     * onward, with help 1606 to 1612, follow it directly.
     */
    private static final int UTF16_PLANCK_CONSTANT = 0x210e;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_N = 0x2115;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_P = 0x2119;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_Q = 0x211a;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_R = 0x211d;
    
    /**
     * 0x2122 = 8482 has the row {8482,5,1617,510}. It sits among the Latin-1 sign rows 173, 174
     * and 175 instead of with the other letterlike rows.
     */
    private static final int UTF16_TRADE_MARK_SIGN = 0x2122;
    
    private static final int UTF16_DOUBLE_STRUCK_CAPITAL_Z = 0x2124;
    
    /**
     * 0x2126 = 8486 has the row {8486,6,1619,510}. It is placed after 181 in the table's upper
     * block, beside the Greek capital rows starting at 913.
     */
    private static final int UTF16_OHM_SIGN = 0x2126;
    

    
    /**
     * The arrows start at 0x2190 = 8592 with category 511 (CL_STR_SYMB_CTGRY_ARROWS). 8592 to 8597
     * have help 1620 to 1625, which is code - 6972 for these six.
     */
    private static final int UTF16_LEFTWARDS_ARROW = 0x2190;
    
    private static final int UTF16_UPWARDS_ARROW = 0x2191;
    
    /**
     * 0x2192 = 8594 has the row {8594,5,1622,511}, which appears twice: as the seventh row of the
     * table and in the arrow run.
     */
    private static final int UTF16_RIGHTWARDS_ARROW = 0x2192;
    
    private static final int UTF16_DOWNWARDS_ARROW = 0x2193;
    
    private static final int UTF16_LEFT_RIGHT_ARROW = 0x2194;
    
    private static final int UTF16_UP_DOWN_ARROW = 0x2195;
    
    private static final int UTF16_RIGHTWARDS_ARROW_FROM_BAR = 0x21a6;
    
    private static final int UTF16_DOWNWARDS_ARROW_WITH_CORNER_LEFTWARDS = 0x21b5;
    
    private static final int UTF16_LEFTWARDS_DOUBLE_ARROW = 0x21d0;
    
    private static final int UTF16_RIGHTWARDS_DOUBLE_ARROW = 0x21d2;
    
    private static final int UTF16_LEFT_RIGHT_DOUBLE_ARROW = 0x21d4;
    
    /**
     * 0x21e5 = 8677 has help 1631, but 0x21e7 = 8679 has 1633. Help 1632 belongs to 61714
     * (0xF112), whose row comes right after 8679 with category 513.
     */
    private static final int UTF16_RIGHTWARDS_ARROW_TO_BAR = 0x21e5;
    
    private static final int UTF16_UPWARDS_WHITE_ARROW = 0x21e7;
    

    
    /**
     * The math operator rows start at 0x2200 = 8704, row {8704,7,1634,512}. Category 512 is
     * CL_STR_SYMB_CTGRY_MATH_OPS.
     */
    private static final int UTF16_FOR_ALL = 0x2200;
    
    /**
     * 0x2202 = 8706 has help 1635, between 8704's 1634 and 8707's 1636. Its row, however, is
     * listed after 8718, so the order of rows and the order of help ids differ here.
     */
    private static final int UTF16_PARTIAL_DIFFERENTIAL = 0x2202;
  
    private static final int UTF16_THERE_EXISTS = 0x2203;
 
    private static final int UTF16_THERE_DOES_NOT_EXIST = 0x2204;
    
    private static final int UTF16_EMPTY_SET = 0x2205;
    
    /**
     * 0x2206 = 8710 has the row {8710,7,1639,512}, which appears twice: after 61506 and in the
     * operator run.
     */
    private static final int UTF16_INCREMENT = 0x2206;
    

    
    private static final int UTF16_NABLA = 0x2207;
    
    private static final int UTF16_ELEMENT_OF = 0x2208;
    
    private static final int UTF16_NOT_AN_ELEMENT_OF = 0x2209;
    
    private static final int UTF16_SMALL_ELEMENT_OF = 0x220a;
    
    private static final int UTF16_CONTAINS_AS_MEMBER = 0x220b;
    
    private static final int UTF16_DOES_NOT_CONTAIN_AS_MEMBER = 0x220c;
    
    private static final int UTF16_SMALL_CONTAINS_AS_MEMBER = 0x220d;
    
    private static final int UTF16_END_OF_PROOF = 0x220e;
    
    /**
     * 0x220f = 8719 has the row {8719,6,1648,512}. It sits in the table's upper block, not in the
     * operator run, next to 8721 (0x2211) with help 1649; the run skips 0x2210.
     */
    private static final int UTF16_N_ARY_PRODUCT = 0x220f;
    
    private static final int UTF16_N_ARY_SUMMATION = 0x2211;
    
    /**
     * 0x2212 = 8722 has help 1650. Its row is listed just before the rows for 43 and 45, so all
     * three minus-like and plus characters appear together.
     */
    private static final int UTF16_MINUS_SIGN = 0x2212;
    
    private static final int UTF16_MINUS_OR_PLUS_SIGN = 0x2213;
    
    private static final int UTF16_RING_OPERATOR = 0x2218;
    
    private static final int UTF16_BULLET_OPERATOR = 0x2219;
    
    /**
     * 0x221a = 8730 has the row {8730,5,1654,512}, next to 61442 (0xF002) and 8719 in the upper
     * block.
     */
    private static final int UTF16_SQUARE_ROOT = 0x221a;
    
    private static final int UTF16_PROPORTIONAL_TO = 0x221d;
    
    /**
     * 0x221e = 8734 has the row {8734,7,1656,512}, the fifth row of the table. In the operator
     * run, 8733 (1655) and 8735 (1657) come one on each side of that help id.
     */
    private static final int UTF16_INFINITY = 0x221e;
    
    private static final int UTF16_RIGHT_ANGLE = 0x221f;
    
    /**
     * 0x2220 = 8736 has help 1658 and appears both in the upper block and in the operator run.
     * 0x2221 = 8737 follows with 1659.
     */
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
    
    /**
     * 0x2229 = 8745 has help 1666. The constants for 8743 and 8744 above have help 1664 and 1665
     * in the table.
     */
    private static final int UTF16_INTERSECTION = 0x2229;
    
    private static final int UTF16_UNION = 0x222a;
    
    /**
     * 0x222b = 8747 has help 1670 and is listed only in the upper block. The help ids 1668 and
     * 1669 go to 8756 and 8757, so for this stretch the ids do not follow the codes.
     */
    private static final int UTF16_INTEGRAL = 0x222b;

  /**
   * 0x2234 = 8756 has help 1668 and 0x2235 = 8757 has 1669. These constants are indented by two
   * spaces instead of four; this has no effect on the values.
   */
  private static final int UTF16_THEREFORE = 0x2234;
  
  private static final int UTF16_BECAUSE = 0x2235;
  
  private static final int UTF16_PROPORTION = 0x2237;
  
  private static final int UTF16_REVERSED_TILDE = 0x223D;
  
  /**
   * 0x2243 = 8771 has help 1671 and 0x2245 = 8773 has 1672. The approximate-equality rows continue
   * with 8776 at 1673.
   */
  private static final int UTF16_ASYMPTOTICALLY_EQUAL_TO = 0x2243;
  
  private static final int UTF16_APPROXIMATELY_EQUAL_TO = 0x2245;
  
  private static final int UTF16_ALMOST_EQUAL_TO = 0x2248;
  
  private static final int UTF16_ALL_EQUAL_TO = 0x224C;
  
  private static final int UTF16_QUESTIONED_EQUAL_TO = 0x225F;
  
  /**
   * 0x2260 = 8800 has the row {8800,7,1675,512}. Its row is listed right after 61 (0x003D) near
   * the top, so '=' and its negation are next to each other.
   */
  private static final int UTF16_NOT_EQUAL_TO = 0x2260;
  
  private static final int UTF16_IDENTICAL_TO = 0x2261;
  
  private static final int UTF16_NOT_IDENTICAL_TO = 0x2262;
  
  /**
   * 0x2264 = 8804 and 0x2265 = 8805 have help 1678 and 1679. Their rows alternate with 60 and 62,
   * so each comparison sits next to its ASCII form.
   */
  private static final int UTF16_LESS_THAN_OR_EQUAL_TO = 0x2264;
  
  private static final int UTF16_GREATER_THAN_OR_EQUAL_TO = 0x2265;
  
  /**
   * 0x2282 = 8834 has help 1680 and 0x2286 = 8838 has 1681. They are followed by 8857 (1682) and
   * 8869 (1683).
   */
  private static final int UTF16_SUBSET_OF = 0x2282;
  
  private static final int UTF16_SUBSET_OF_OR_EQUAL_TO = 0x2286;
  
  private static final int UTF16_CIRCLED_DOT_OPERATOR = 0x2299;
  
  private static final int UTF16_UP_TACK = 0x22A5;
  
  /**
   * 0x22BF = 8895 lies in the operator range but has the row {8895,7,1684,513}, with category 513
   * (CL_STR_SYMB_CTGRY_TI_CUSTOM). The category comes from the row, not from the code range.
   */
  private static final int UTF16_RIGHT_TRIANGLE = 0x22BF;
  
  private static final int UTF16_PLACE_OF_INTEREST_SIGN = 0x2318;
  
  /**
   * The circled numbers eleven to sixteen are six consecutive code units, 0x246A to 0x246F. The
   * circled small letters below run from 0x24D0 to 0x24D4.
   */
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
  
  /**
   * 0x25AA = 9642 has the row {9642,9,1685,513} and 0x25AB = 9643 has help 1686. The shape rows
   * all use category 513.
   */
  private static final int UTF16_BLACK_SMALL_SQUARE = 0x25AA;
  
  private static final int UTF16_WHITE_SMALL_SQUARE = 0x25AB;
  
  /**
   * 0x25B2 = 9650 has help 1689, while 0x25B3 = 9651 and 0x25B4 = 9652 have 1687 and 1688. The
   * table lists 9650 first, so the help ids are not in code order.
   */
  private static final int UTF16_BLACK_UP_POINTING_TRIANGLE = 0x25B2;
  
  private static final int UTF16_WHITE_UP_POINTING_TRIANGLE = 0x25B3;
  
  private static final int UTF16_BLACK_UP_POINTING_SMALL_TRIANGLE = 0x25B4;
  
  /**
   * 0x25B6 = 9654 has the row {9654,7,1690,513}, which appears twice: near the top and in the
   * triangle run. The triangles continue with 9656 at 1691 and up to 9666 at 1695.
   */
  private static final int UTF16_BLACK_RIGHT_POINTING_TRIANGLE = 0x25B6;
  
  private static final int UTF16_BLACK_RIGHT_POINTING_SMALL_TRIANGLE = 0x25B8;
  
  private static final int UTF16_BLACK_DOWN_POINTING_TRIANGLE = 0x25BC;
  
  private static final int UTF16_BLACK_DOWN_POINTING_SMALL_TRIANGLE = 0x25BE;
  
  private static final int UTF16_BLACK_LEFT_POINTING_TRIANGLE = 0x25C0;
  
  private static final int UTF16_BLACK_LEFT_POINTING_SMALL_TRIANGLE = 0x25C2;
  
  private static final int UTF16_BLACK_DIAMOND = 0x25C6;
  
  private static final int UTF16_BLACK_CIRCLE = 0x25CF;
  
  /**
   * 0x2605 = 9733 has help 1698 and 0x263A = 9786 has 1697. The table lists 9786 first, so the
   * lower code has the higher help id.
   */
  private static final int UTF16_BLACK_STAR = 0x2605;
  
  private static final int UTF16_WHITE_SMILING_FACE = 0x263A;
  
  /**
   * 0x2713 = 10003 has the row {10003,6,1699,513}. It is the largest code in the table below the
   * private-use values.
   */
  private static final int UTF16_CHECK_MARK = 0x2713;
  
  /**
   * 0x2AFD = 11005 has help 1700, the last help id before the rows from 0xF000 on, which take 1701
   * and up.
   */
  private static final int UTF16_DOUBLE_SOLIDUS_OPERATOR = 0x2AFD;
  
  /**
   * The Tifinagh letters 0x2D31 and 0x2D52 and the CJK punctuation from 0x3001 are single picks,
   * not full runs.
   */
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
  
  /**
   * Codes from 0xF000 up lie in Unicode's Private Use Area (0xE000 to 0xF8FF), so the standard
   * assigns them no shape and their meaning is set only by the names here. 0xF000 = 61440 has the
   * row {61440,8,1701,513}.
   */
  private static final int UTF16_TI_EE_SCIENTIFIC_NOTATION_EXPONENT = 0xF000;
  
  /**
   * 0xF001 to 0xF005 (61441 to 61445) have help ids 1702 to 1706, one per code. The row for 61445
   * appears twice: near the top and in the superscript run.
   */
  private static final int UTF16_TI_SUPERSCRIPT_SMALL_R_RADIANS = 0xF001;
  
  private static final int UTF16_TI_SUPERSCRIPT_CAPITAL_T_MATRIX_TRANSPOSE = 0xF002;
  
  private static final int UTF16_TI_X_BAR_MEAN_OF_X = 0xF003;
  
  private static final int UTF16_TI_Y_BAR_MEAN_OF_Y = 0xF004;
  
  private static final int UTF16_TI_SUPERSCRIPT_MINUS_ONE_INVERSE = 0xF005;
  
  /**
   * 0xF008 = 61448 has help 1707, and 0xF021 = 61473 follows with 1708. The help ids stay
   * consecutive although the codes jump.
   */
  private static final int UTF16_TI_ITALIC_D_DIFFERENTIAL_OPERATOR = 0xF008;
  
  private static final int UTF16_TI_CAPITAL_F_FISHER_IDEAL_INDEX = 0xF021;
  
  /**
   * 0xF02F = 61487 has the row {61487,9,1709,513}, the third row of the table.
   */
  private static final int UTF16_TI_ITALIC_I_IMAGINARY_SQUARE_ROOT_OF_MINUS_ONE = 0xF02F;
  
  /**
   * 0xF03F = 61503 has the row {61503,8,1710,513}, the second row of the table, listed before
   * 0xF02F even though its help id is higher.
   */
  private static final int UTF16_TI_ITALIC_E_LOG_BASE_E = 0xF03F;
  
  /**
   * 0xF040 to 0xF042 (61504 to 61506) have help ids 1711 to 1713. Their rows are spread through
   * the table's upper block.
   */
  private static final int UTF16_TI_SUPERSCRIPT_SMALL_G_GRADS = 0xF040;
  
  private static final int UTF16_TI_ITALIC_SMALL_C_ANY_CONSTANT = 0xF041;
  
  private static final int UTF16_TI_ITALIC_SMALL_N_ANY_INTEGER = 0xF042;
  
  /**
   * 0xF043 = 61507 has help 1714, which equals CL_STR_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N_HELP. This
   * is one place where a table column can be checked against a named constant.
   */
  private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N = 0xF043;
  
  /**
   * 0xF044 = 61508 has help 1715 = CL_STR_TI_SMALL_P_WITH_CIRCUMFLEX_HELP, the highest help id in
   * the table.
   */
  private static final int UTF16_TI_SMALL_P_WITH_CIRCUMFLEX = 0xF044;
  
  private static final int UTF16_TI_BASE_TEN = 0xF045;
  
  private static final int UTF16_TI_LIST_NAME_PREFIX_SUBSCRIPT_CAPITAL_LETTER_L = 0xF046;
  
  private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_B = 0xF047;
  
  /**
   * 0xF100 = 61696 has help 1606, far below the 17xx ids of the 0xF0xx rows. 0xF100 to 0xF106 take
   * help ids 1606 to 1612, between 8462 (1605) and 8469 (1613).
   */
  private static final int UTF16_TI_TOOL = 0xF100;
  
  private static final int UTF16_TI_CLICK = 0xF101;
  
  private static final int UTF16_TI_GRAB = 0xF102;
  
  private static final int UTF16_TI_FLAG = 0xF103;
  
  /**
   * 0xF104 = 61700 has the row {61700,2,1610,513}. Two is the smallest value in the second column,
   * and 0xF105's row has 4, the only other value below 5.
   */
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
  
  /**
   * 0xF112 = 61714 has the row {61714,7,1632,513}. It is placed among the arrow rows, between 8677
   * (1631) and 8679 (1633).
   */
  private static final int UTF16_TI_STEP = 0xF112;
  
  private static final int UTF16_TI_WIZARD = 0xF113;
  
  private static final int UTF16_TI_LOCK = 0xF114;
  
  private static final int UTF16_TI_PIN = 0xF115;
  
  /**
   * The low byte of each variable-subscript code equals the low byte of the letter it names.
   * 0xF841 & 0xFF = 0x41 = 'A' and 0xF85A & 0xFF = 0x5A = 'Z', so the capitals follow ASCII order
   * with nothing skipped.
   */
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
  
  /**
   * The small letters follow the same low-byte rule: 0xF861 & 0xFF = 0x61 = 'a', up to 0xF87A for
   * 'z'. This leaves 0xF85B to 0xF860 unnamed, mirroring ASCII 0x5B to 0x60.
   */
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
  
  /**
   * The Greek capitals take the low byte of the plain Greek codes: 0xF891 & 0xFF = 0x91, and
   * 0x0391 is GREEK CAPITAL ALPHA above.
   */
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
  
  /**
   * 0xF8A3 follows 0xF8A1 because the plain Greek capitals skip 0x03A2. The same gap shows up
   * here.
   */
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_SIGMA = 0xF8A3;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_TAU = 0xF8A4;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_UPSILON = 0xF8A5;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PHI = 0xF8A6;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_CHI = 0xF8A7;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PSI = 0xF8A8;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_OMEGA = 0xF8A9;
  
  /**
   * The Greek small letters start at 0xF8B1, matching 0x03B1 by low byte. The run continues to
   * 0xF8C9, as omega 0x03C9 does.
   */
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
  
  /**
   * 0xF8C2 is the only code in this set whose plain Greek counterpart, 0x03C2, has no constant in
   * the sections above.
   */
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_FINAL_SIGMA = 0xF8C2;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_SIGMA = 0xF8C3;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_TAU = 0xF8C4;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_UPSILON = 0xF8C5;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PHI = 0xF8C6;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_CHI = 0xF8C7;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PSI = 0xF8C8;
  
  private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_OMEGA = 0xF8C9;
  
  /**
   * For the fullwidth forms from 0xFF01 to 0xFF5E, subtracting 0xFEE0 gives the ASCII code: 0xFF01
   * - 0xFEE0 = 0x21, the exclamation mark. Each name in this group follows that rule.
   */
  private static final int UTF16_FULLWIDTH_EXCLAMATION_MARK = 0xFF01;
  
  private static final int UTF16_FULLWIDTH_NUMBER_SIGN = 0xFF03;
  
  private static final int UTF16_FULLWIDTH_DOLLAR_SIGN = 0xFF04;
  
  private static final int UTF16_FULLWIDTH_PERCENT_SIGN = 0xFF05;
  
  private static final int UTF16_FULLWIDTH_AMPERSAND = 0xFF06;

	/**
	 * 0xFF0A - 0xFEE0 = 0x2A, the asterisk. These constants use tabs for alignment, which has no
	 * effect on their values.
	 */
	private static final int UTF16_FULLWIDTH_ASTERISK   		= 0xFF0A;

	private static final int UTF16_FULLWIDTH_PLUS_SIGN 		= 0xFF0B;

	private static final int UTF16_FULLWIDTH_COMMA   		= 0xFF0C;

	private static final int UTF16_FULLWIDTH_HYPHEN_MINUS 	= 0xFF0D;

	private static final int UTF16_FULLWIDTH_SOLIDUS 		= 0xFF0F;

	private static final int UTF16_FULLWIDTH_COLON 				= 0xFF1A;

	private static final int UTF16_FULLWIDTH_EQUALS_SIGN    		= 0xFF1D;

	private static final int UTF16_FULLWIDTH_QUESTION_MARK 		= 0xFF1F;

	private static final int UTF16_FULLWIDTH_COMMERCIAL_AT 		= 0xFF20;

	/**
	 * 0xFF5C - 0xFEE0 = 0x7C and 0xFF5E - 0xFEE0 = 0x7E, so the last two ASCII-based fullwidth
	 * names match the vertical line and the tilde.
	 */
	private static final int UTF16_FULLWIDTH_VERTICAL_LINE  		= 0xFF5C;

	private static final int UTF16_FULLWIDTH_TILDE 				= 0xFF5E;

	/**
	 * 0xFFE1 and 0xFFE5 do not follow the 0xFEE0 offset: 0xFFE1 - 0xFEE0 = 0x101, while the plain
	 * pound and yen signs are 0x00A3 and 0x00A5.
	 */
	private static final int UTF16_FULLWIDTH_POUND_SIGN 			= 0xFFE1;

	private static final int UTF16_FULLWIDTH_YEN_SIGN    		= 0xFFE5;

	//Catalog String IDs

	/* Catalog Names */

	private static final int CL_STR_TITLE_BAR										= 0;

	/**
	 * The catalog string ids start at 0 and increase by one per constant. Ids 0 to 12 label the
	 * catalog window itself: title, help, tabs and library states.
	 */
	private static final int CL_STR_HELP_BUTTON										= 1;

	/**
	 * Seven tab buttons take ids 2 to 8, in the order ALL, MATH, UNITS, CONTROL, SYMBOL, 2D, LIB.
	 */
	private static final int CL_STR_ALL_TAB_BUTTON									= 2;

	private static final int CL_STR_MATH_TAB_BUTTON									= 3;

	private static final int CL_STR_UNITS_TAB_BUTTON									= 4;

	private static final int CL_STR_CONTROL_TAB_BUTTON								= 5;

	private static final int CL_STR_SYMBOL_TAB_BUTTON								= 6;

	private static final int CL_STR_2D_TAB_BUTTON									= 7;

	private static final int CL_STR_LIB_TAB_BUTTON									= 8;

	private static final int CL_STR_WIZARD_AVAILABLE									= 9;

	/**
	 * Ids 10 to 12 are the library tab's states. CL_STR_LIB_TAB_SCRATCHPAD is 11, which sits
	 * between the current-problem and empty-button ids.
	 */
	private static final int CL_STR_LIB_TAB_CURRENT_PROBLEM							= 10;

	private static final int CL_STR_LIB_TAB_SCRATCHPAD								= 11;

	private static final int CL_STR_LIB_TAB_EMPTY_BUTTON								= 12;


	/**
	 * Each logic operator has three ids in separate ranges: a name here (13 to 19), a _HELP id and
	 * a _DISPLAY id. For example, "and" has 13, CL_STR_and_HELP = 22 and CL_STR_and_DISPLAY =
	 * 0x33D = 829.
	 */
	private static final int CL_STR_and												= 13;
	private static final int CL_STR_or												= 14;
	private static final int CL_STR_xor												= 15;
	private static final int CL_STR_nand												= 16;
	private static final int CL_STR_nor												= 17;
	/**
	 * logImplication is 18 here, its help id is 0x01c5 = 453 and its display id is 0x343 = 835.
	 * Those two are far from the decimal help ids of the other operators.
	 */
	private static final int CL_STR_logImplication									= 18;
	/**
	 * xnor is 19 here, its help id is 0x01c6 = 454 and its display id is 0x344 = 836. The name ids
	 * stop at 19, and the help ids start at 20.
	 */
	private static final int CL_STR_xnor												= 19;



	/**
	 * The help ids start at 20 and increase by one per line until 346. A name ending in
	 * _alias_HELP has an id of its own: acosP_alias_HELP is 30, while acosP_HELP is 79.
	 */
	private static final int	CL_STR_absP_HELP										= 20;
	private static final int CL_STR_amortTblP_HELP									= 21;
	private static final int	CL_STR_and_HELP											= 22;
	private static final int	CL_STR_angleP_HELP										= 23;
	private static final int	CL_STR_anova1wyB_HELP									= 24;
	private static final int	CL_STR_anova2wyB_HELP									= 25;
	private static final int	CL_STR_ans_HELP											= 26;
	private static final int	CL_STR_approxP_HELP										= 27;
	/**
	 * CL_STR_2FractionP_HELP (28) and CL_STR_2Fraction_HELP (171) are separate ids whose names
	 * differ only by the P. Each also has its own _DISPLAY id, 0x22e and 0x22c.
	 */
	private static final int	CL_STR_2FractionP_HELP									= 28;
	private static final int	CL_STR_approxRationalP_HELP								= 29;
	/**
	 * The inverse trig and hyperbolic _alias_ help ids run in one block from 30 to 41. The
	 * matching non-alias ids are spread through the alphabetical list, for example asinP_HELP at
	 * 344.
	 */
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
	/**
	 * CL_STR_centralDiff_HELP is 54, while the display id is named CL_STR_centralDiffP_DISPLAY
	 * (0x2DE = 734). Pairing a help id with its display id by name does not always work.
	 */
	private static final int    CL_STR_centralDiff_HELP									= 54;
	private static final int	CL_STR_cFactorP_HELP									= 55;
	private static final int	CL_STR_charP_HELP										= 56;
	private static final int	CL_STR_charPoly_HELP									= 57;
	private static final int	CL_STR_chi22wayB_HELP									= 58;
	/**
	 * The chi-square names come in base and _alias_ pairs, 58 to 65. Only the base names have
	 * _DISPLAY ids, for example chi22wayB at 0x31F = 799.
	 */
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
	/**
	 * Each trig function is followed by its inverse: cosP 78 then acosP 79, coshP 81 then acoshP
	 * 82. The same pattern repeats for cot, csc, sec, sin and tan.
	 */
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
	/**
	 * The dbd help ids 102 to 104 have display ids 0x333 and 0x334. There are also two ids with no
	 * suffix, CL_STR_dbd_dmyP = 0x335 and CL_STR_dbd_mdyP = 0x336.
	 */
	private static final int	CL_STR_dbdP_HELP										= 102;
	private static final int	CL_STR_dbd_dmyP_HELP									= 103;
	private static final int	CL_STR_dbd_mdyP_HELP									= 104;
	private static final int    CL_STR_diff_HELP										= 105;
	private static final int	CL_STR_2DD_HELP											= 106;
	private static final int	CL_STR_2Decimal_HELP									= 107;
	private static final int	CL_STR_DefineB_HELP										= 108;
	private static final int	CL_STR_DefineLibPrivB_HELP								= 109;
	private static final int	CL_STR_DefineLibPubB_HELP								= 110;
	/**
	 * CL_STR_DeltaListP_alias_HELP is 111 and CL_STR_DeltaListP_HELP is 223. The alias comes first
	 * here, as the other alias names do.
	 */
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
	/**
	 * CL_STR_DrawlineB_HELP (129) and CL_STR_DrawLineB_DISPLAY (0x36F) differ in the case of one
	 * letter. Java names are case-sensitive, so a search by exact name finds only one of them.
	 */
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
	/**
	 * CL_STR_errCode_HELP (140) and CL_STR_ErrCode_DISPLAY (0x359 = 857) differ in case, in the
	 * same way as the Draw line pair.
	 */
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
	/**
	 * CL_STR_getKey_HELP is 180, while the display id is named CL_STR_getKeyP_DISPLAY (0x367 =
	 * 871), with the P only on the display side.
	 */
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
	/**
	 * CL_STR_integralP_alias2_HELP (200) follows CL_STR_integral_HELP (199). The _alias2_ suffix
	 * also appears for diffP at 115, prodP at 293 and summationP at 0x0170.
	 */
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
	/**
	 * CL_STR_sinhP_HELP = 346 is the last id written in decimal. The next constant, 0x015B = 347,
	 * carries the numbering on in hex without a gap.
	 */
	private static final int    CL_STR_sinhP_HELP										= 346;
	// help strings
	private static final int CL_STR_asinhP_HELP = 	0x015B;
	/**
	 * 0x015C = 348. From here the help ids are written in hex and still increase by one per line,
	 * for example 0x0160 = 352 for CL_STR_solve_SoLEP_HELP.
	 */
	private static final int CL_STR_sinregB_HELP = 	0x015C;
	private static final int CL_STR_solveP_HELP = 	0x015D;
	private static final int CL_STR_solve_systemP_HELP = 0x015E;
	private static final int CL_STR_solve_SoEP_HELP = 0x015F;
	private static final int CL_STR_solve_SoLEP_HELP = 0x0160;
	private static final int CL_STR_SortAB_HELP = 	0x0161;
	
	private static final int CL_STR_SortDB_HELP = 	0x0162;
	private static final int CL_STR_2Sphere_HELP = 	0x0163;
	private static final int CL_STR_sqrtP_HELP = 	0x0164;
	/**
	 * CL_STR_RSV_STATMAT_HELP = 0x0165 = 357 sits between the sqrt and stDev help ids, in the
	 * place it would take alphabetically.
	 */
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
	/**
	 * 0x017d = 381. The blank lines and the tab-aligned declarations after it do not change the
	 * count; 0x017e follows directly.
	 */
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
	/**
	 * 0x019F = 415 is the last function help id. The operator help ids start at 0x01a0 = 416 with
	 * no gap.
	 */
	private static final int	CL_STR_ztest2sB_HELP = 0x019F;
	
	// operator help strings
	private static final int	CL_STR_store_HELP = 0x01a0;
	/**
	 * The operator help ids run from 0x01a0 = 416 to 0x01c8 = 456. CL_STR_store_alias_HELP (417)
	 * is the only _alias_ name among them.
	 */
	private static final int	CL_STR_store_alias_HELP = 0x01a1;
	private static final int	CL_STR_assign_HELP = 0x01a2;
	private static final int	CL_STR_underscore_HELP = 0x01a3;
	/**
	 * CL_STR_convert_HELP (0x01a4 = 420) is one of three conversion help ids. The others are
	 * CL_STR_UNIT_CONVERSION_OPERATOR_HELP (0x01db = 475) and CL_STR_convert_UNITS_HELP (0x38E =
	 * 910).
	 */
	private static final int	CL_STR_convert_HELP = 0x01a4;
	private static final int	CL_STR_degree_HELP = 0x01a5;
	private static final int	CL_STR_radian_HELP = 0x01a6;
	private static final int	CL_STR_gradian_HELP = 0x01a7;
	private static final int	CL_STR_prime_HELP = 0x01a8;
	private static final int	CL_STR_anglesym_HELP = 0x01a9;
	/**
	 * The six comparison help ids 0x01aa to 0x01af (426 to 431) and their display ids 0x337 to
	 * 0x33C (823 to 828) are in the same order. For each, the display id is the help id + 397: 426
	 * + 397 = 823.
	 */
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
	/**
	 * The minutes and seconds help ids are 0x01c7 = 455 and 0x01c8 = 456. Their display ids are
	 * 0x0245 = 581 and 0x0246 = 582.
	 */
	private static final int	CL_STR_minutes_HELP = 0x01c7;
	private static final int	CL_STR_seconds_HELP = 0x01c8;

	// main categories, display names
	private static final int	CL_STR_MATH_CTGRY_NUMBER = 0x01c9;
	/**
	 * The math category ids run from 0x01c9 = 457 to 0x01da = 474, eighteen names with nothing
	 * skipped: 457 + 17 = 474.
	 */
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
	/**
	 * 0x01da = 474 is the value getMathOpSubcategory returns as a literal. If this id changes,
	 * that method does not follow it automatically.
	 */
	private static final int	CL_STR_MATH_CTGRY_MATH_OPS = 0x01da;
	
	
	// conv math ops
	private static final int	CL_STR_UNIT_CONVERSION_OPERATOR_HELP = 0x01db;
	
	
	// categories
	private static final int	CL_STR_UNIT_CTGRY_CONSTANTS = 0x01dc;
	/**
	 * The unit category ids run from 0x01dc = 476 to 0x01f7 = 503, which is 28 names. They start
	 * just after the conversion-operator help id at 475.
	 */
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
	/**
	 * 0x01f7 = 503 is one below 504, the first symbol category. Adding a unit category here would
	 * shift every symbol category id used in the table.
	 */
	private static final int	CL_STR_UNIT_CTGRY_INDUCTANCE = 0x01f7;
		
		
	
	// category names for Catalog Symbols dialog
	private static final int	CL_STR_SYMB_CTGRY_BASIC_LATIN = 0x01f8;
	/**
	 * The symbol category ids are 0x01f8 = 504 to 0x0201 = 513. The table's fourth column uses
	 * exactly these values; for example, 505 marks the Latin-1 rows such as {160,9,1282,505}.
	 */
	private static final int	CL_STR_SYMB_CTGRY_LATIN_1 = 0x01f9;
	/**
	 * 0x01fa = 506 is also the character code of the row {506,7,1506,506}, so a value alone does
	 * not show which column it came from.
	 */
	private static final int	CL_STR_SYMB_CTGRY_LATIN_EXTEND_A = 0x01fa;
	private static final int	CL_STR_SYMB_CTGRY_BASIC_GREEK = 0x01fb;
	private static final int	CL_STR_SYMB_CTGRY_GEN_PUNCT = 0x01fc;
	private static final int	CL_STR_SYMB_CTGRY_CURRENCY = 0x01fd;
	private static final int	CL_STR_SYMB_CTGRY_LETTERLIKE = 0x01fe;
	private static final int	CL_STR_SYMB_CTGRY_ARROWS = 0x01ff;
	/**
	 * 0x0200 = 512 covers the math-operator rows from 0x2200 on. The shape and custom rows,
	 * including 8895, use 513 instead.
	 */
	private static final int	CL_STR_SYMB_CTGRY_MATH_OPS = 0x0200;
	/**
	 * 0x0201 = 513 is the largest category in the table. It is 39 above the 474 from
	 * getMathOpSubcategory and one below the 514 from getSubcategoriesStart.
	 */
	private static final int	CL_STR_SYMB_CTGRY_TI_CUSTOM = 0x0201;
	
	
	/**
	 * 0x0202 = 514 is the value getSubcategoriesStart returns, written there as 474 + 40. The
	 * subcategory ids start at 0x0203 = 515, one above it.
	 */
	private static final int	CL_STR_CTGRY2_START = 0x0202;
	
	// sub categories, display names
	private static final int	CL_STR_MATH_CTGRY2_NUMBER_FRACTOOLS = 0x0203;
	/**
	 * The subcategory ids run from 0x0203 = 515 to 0x0229 = 553, 39 names grouped by the category
	 * named in each.
	 */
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
	/**
	 * CL_STR_MATH_CTGRY2_ALGEBRA_SSoE = 0x020f = 527 starts the seven algebra subcategories, which
	 * end at 0x0215 = 533.
	 */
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
	/**
	 * 0x0229 = 553 is the last subcategory id. The display ids start at 0x022a = 554 with no gap.
	 */
	private static final int	CL_STR_MATH_CTGRY2_FUNCTSPROGRS_DRAW = 0x0229;
	
	// display names
	private static final int	CL_STR_approxP_DISPLAY = 0x022a;
	/**
	 * CL_STR_NULL_DISPLAY = 0x022b = 555 lies between two real display names. It follows
	 * CL_STR_approxP_DISPLAY at 554.
	 */
	private static final int	CL_STR_NULL_DISPLAY = 0x022b;
	/**
	 * The fraction display ids 0x022c to 0x022e are 556 to 558. CL_STR_2Fraction_DISPLAY and
	 * CL_STR_2FractionP_DISPLAY get separate ids, matching their separate help ids 171 and 28.
	 */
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
	/**
	 * CL_STR_degree_DISPLAY = 0x0242 = 578. The matching help id CL_STR_degree_HELP is 0x01a5 =
	 * 421, so the display id is the help id + 157 for this pair.
	 */
	private static final int	CL_STR_degree_DISPLAY = 0x0242;
	private static final int	CL_STR_radian_DISPLAY = 0x0243;
	private static final int	CL_STR_gradian_DISPLAY = 0x0244;
	private static final int	CL_STR_minutes_DISPLAY = 0x0245;
	private static final int	CL_STR_seconds_DISPLAY = 0x0246;
	/**
	 * CL_STR_2D_DMS_DISPLAY (0x0247 = 583) and CL_STR_2DMS_DISPLAY (0x024d = 589) are different
	 * ids whose names differ only by an underscore.
	 */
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
	/**
	 * CL_STR_Matrix_DISPLAY = 0x0272 = 626. The nearest help name is CL_STR_matrixP_HELP = 237,
	 * which differs in case and in the P.
	 */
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
	
	/**
	 * The display ids from here on carry their decimal value in a trailing comment. If a hex value
	 * is edited, that comment has to be changed to match. The help id for this name is
	 * CL_STR_2Sphere_HELP = 0x0163 = 355.
	 */
	private static final int CL_STR_2Sphere_DISPLAY = 0x295 ;                 /* 661: 2Sphere */
	private static final int CL_STR_solveP_DISPLAY = 0x296 ;                  /* 662: solveP */
	private static final int CL_STR_solvesystemP_DISPLAY = 0x297 ;            /* 663: solvesystemP */
	private static final int CL_STR_LinSolve_DISPLAY = 0x298 ;                /* 664: LinSolve */
	private static final int CL_STR_factorP_DISPLAY = 0x299 ;                 /* 665: factorP */
	private static final int CL_STR_expandP_DISPLAY = 0x29A ;                 /* 666: expandP */
	private static final int CL_STR_zerosP_DISPLAY = 0x29B ;                  /* 667: zerosP */
	private static final int CL_STR_completeSquareP_DISPLAY = 0x29C ;         /* 668: completeSquareP */
	private static final int CL_STR_nSolveP_DISPLAY = 0x29D ;                 /* 669: nSolveP */
	private static final int CL_STR_SolveSoE_DISPLAY = 0x29E ;                /* 670: SolveSoE */
	private static final int CL_STR_SolveSoLE_DISPLAY = 0x29F ;               /* 671: SolveSoLE */
	private static final int CL_STR_findRoots_DISPLAY = 0x2A0 ;               /* 672: findRoots */
	private static final int CL_STR_polyRoots_DISPLAY = 0x2A1 ;               /* 673: polyRoots */
	private static final int CL_STR_cPolyRoots_DISPLAY = 0x2A2 ;              /* 674: cPolyRoots */
	private static final int CL_STR_polyRemainderP_DISPLAY = 0x2A3 ;          /* 675: polyRemainderP */
	private static final int CL_STR_polyQuotientP_DISPLAY = 0x2A4 ;           /* 676: polyQuotientP */
	private static final int CL_STR_polyGcdP_DISPLAY = 0x2A5 ;                /* 677: polyGcdP */
	private static final int CL_STR_polyCoeffsP_DISPLAY = 0x2A6 ;             /* 678: polyCoeffsP */
	private static final int CL_STR_polyDegreeP_DISPLAY = 0x2A7 ;             /* 679: polyDegreeP */
	private static final int CL_STR_2ln_DISPLAY = 0x2A8 ;                     /* 680: 2ln */
	private static final int CL_STR_2logbaseP_DISPLAY = 0x2A9 ;               /* 681: 2logbaseP */
	private static final int CL_STR_2Exp_DISPLAY = 0x2AA ;                    /* 682: 2Exp */
	private static final int CL_STR_2Sin_DISPLAY = 0x2AB ;                    /* 683: 2Sin */
	private static final int CL_STR_2Cos_DISPLAY = 0x2AC ;                    /* 684: 2Cos */
	private static final int CL_STR_tExpandP_DISPLAY = 0x2AD ;                /* 685: tExpandP */
	private static final int CL_STR_tCollectP_DISPLAY = 0x2AE ;               /* 686: tCollectP */
	private static final int CL_STR_cSolveP_DISPLAY = 0x2AF ;                 /* 687: cSolveP */
	private static final int CL_STR_cFactorP_DISPLAY = 0x2B0 ;                /* 688: cFactorP */
	private static final int CL_STR_cZerosP_DISPLAY = 0x2B1 ;                 /* 689: cZerosP */
	private static final int CL_STR_sinP_DISPLAY = 0x2B2 ;                    /* 690: sinP */
	private static final int CL_STR_cosP_DISPLAY = 0x2B3 ;                    /* 691: cosP */
	private static final int CL_STR_tanP_DISPLAY = 0x2B4 ;                    /* 692: tanP */
	private static final int CL_STR_cscP_DISPLAY = 0x2B5 ;                    /* 693: cscP */
	private static final int CL_STR_secP_DISPLAY = 0x2B6 ;                    /* 694: secP */
	private static final int CL_STR_cotP_DISPLAY = 0x2B7 ;                    /* 695: cotP */
	private static final int CL_STR_asinP_DISPLAY = 0x2B8 ;                   /* 696: asinP */
	private static final int CL_STR_acosP_DISPLAY = 0x2B9 ;                   /* 697: acosP */
	private static final int CL_STR_atanP_DISPLAY = 0x2BA ;                   /* 698: atanP */
	private static final int CL_STR_acscP_DISPLAY = 0x2BB ;                   /* 699: acscP */
	private static final int CL_STR_asecP_DISPLAY = 0x2BC ;                   /* 700: asecP */
	private static final int CL_STR_acotP_DISPLAY = 0x2BD ;                   /* 701: acotP */
	private static final int CL_STR_sinhP_DISPLAY = 0x2BE ;                   /* 702: sinhP */
	private static final int CL_STR_coshP_DISPLAY = 0x2BF ;                   /* 703: coshP */
	private static final int CL_STR_tanhP_DISPLAY = 0x2C0 ;                   /* 704: tanhP */
	private static final int CL_STR_cschP_DISPLAY = 0x2C1 ;                   /* 705: cschP */
	private static final int CL_STR_sechP_DISPLAY = 0x2C2 ;                   /* 706: sechP */
	private static final int CL_STR_cothP_DISPLAY = 0x2C3 ;                   /* 707: cothP */
	private static final int CL_STR_asinhP_DISPLAY = 0x2C4 ;                  /* 708: asinhP */
	private static final int CL_STR_acoshP_DISPLAY = 0x2C5 ;                  /* 709: acoshP */
	private static final int CL_STR_atanhP_DISPLAY = 0x2C6 ;                  /* 710: atanhP */
	private static final int CL_STR_acschP_DISPLAY = 0x2C7 ;                  /* 711: acschP */
	private static final int CL_STR_asechP_DISPLAY = 0x2C8 ;                  /* 712: asechP */
	private static final int CL_STR_acothP_DISPLAY = 0x2C9 ;                  /* 713: acothP */
	private static final int CL_STR_diff_DISPLAY = 0x2CA ;                    /* 714: diff */
	/**
	 * CL_STR_diff_at_point_DISPLAY = 0x2CB has no _HELP constant with the same name. The nearest
	 * help id is CL_STR_diff_point_HELP = 119, whose display id is 0x2CC.
	 */
	private static final int CL_STR_diff_at_point_DISPLAY = 0x2CB ;           /* 715 */
	private static final int CL_STR_diff_point_DISPLAY = 0x2CC ;              /* 716 */
	private static final int CL_STR_integral_DISPLAY = 0x2CD ;                /* 717 */
	private static final int CL_STR_limitP_DISPLAY = 0x2CE ;                  /* 718: limitP */
	private static final int CL_STR_summation_DISPLAY = 0x2CF ;               /* 719 */
	private static final int CL_STR_prod_DISPLAY = 0x2D0 ;                    /* 720 */
	private static final int CL_STR_fMinP_DISPLAY = 0x2D1 ;                   /* 721: fMinP */
	private static final int CL_STR_fMaxP_DISPLAY = 0x2D2 ;                   /* 722: fMaxP */
	private static final int CL_STR_tanLineP_DISPLAY = 0x2D3 ;                /* 723: tanLineP */
	private static final int CL_STR_normLineP_DISPLAY = 0x2D4 ;               /* 724: normLineP */
	private static final int CL_STR_arcLenP_DISPLAY = 0x2D5 ;                 /* 725: arcLenP */
	private static final int CL_STR_taylorP_DISPLAY = 0x2D6 ;                 /* 726: taylorP */
	private static final int CL_STR_seriesP_DISPLAY = 0x2D7 ;                 /* 727: seriesP */
	private static final int CL_STR_dominantTermP_DISPLAY = 0x2D8 ;           /* 728: dominantTermP */
	private static final int CL_STR_deSolveP_DISPLAY = 0x2D9 ;                /* 729: deSolveP */
	private static final int CL_STR_impDifP_DISPLAY = 0x2DA ;                 /* 730: impDifP */
	private static final int CL_STR_nDerivP_DISPLAY = 0x2DB ;                 /* 731: nDerivP */
	private static final int CL_STR_nDerivativeP_DISPLAY = 0x2DC ;            /* 732: nDerivativeP */
	private static final int CL_STR_nIntP_DISPLAY = 0x2DD ;                   /* 733: nIntP */
	private static final int CL_STR_centralDiffP_DISPLAY = 0x2DE ;            /* 734: centralDiffP */
	private static final int CL_STR_nfMinP_DISPLAY = 0x2DF ;                  /* 735: nfMinP */
	private static final int CL_STR_nfMaxP_DISPLAY = 0x2E0 ;                  /* 736: nfMaxP */
	private static final int CL_STR_factorial_DISPLAY = 0x2E1 ;               /* 737 */
	private static final int CL_STR_nPrP_DISPLAY = 0x2E2 ;                    /* 738: nPrP */
	private static final int CL_STR_nCrP_DISPLAY = 0x2E3 ;                    /* 739: nCrP */
	private static final int CL_STR_rand83P_DISPLAY = 0x2E4 ;                 /* 740: rand83P */
	private static final int CL_STR_randintP_DISPLAY = 0x2E5 ;                /* 741: randintP */
	private static final int CL_STR_randbinP_DISPLAY = 0x2E6 ;                /* 742: randbinP */
	private static final int CL_STR_randnormP_DISPLAY = 0x2E7 ;               /* 743: randnormP */
	private static final int CL_STR_randsampP_DISPLAY = 0x2E8 ;               /* 744: randsampP */
	private static final int CL_STR_RandSeedB_DISPLAY = 0x2E9 ;               /* 745: RandSeedB */
	private static final int CL_STR_normpdfP_DISPLAY = 0x2EA ;                /* 746: normpdfP */
	private static final int CL_STR_normcdfP_DISPLAY = 0x2EB ;                /* 747: normcdfP */
	private static final int CL_STR_invnormP_DISPLAY = 0x2EC ;                /* 748: invnormP */
	private static final int CL_STR_tpdfP_DISPLAY = 0x2ED ;                   /* 749: tpdfP */
	private static final int CL_STR_tcdfP_DISPLAY = 0x2EE ;                   /* 750: tcdfP */
	private static final int CL_STR_invtP_DISPLAY = 0x2EF ;                   /* 751: invtP */
	private static final int CL_STR_chi2pdfP_DISPLAY = 0x2F0 ;                /* 752: chi2pdfP */
	private static final int CL_STR_chi2cdfP_DISPLAY = 0x2F1 ;                /* 753: chi2cdfP */
	private static final int CL_STR_invchi2P_DISPLAY = 0x2F2 ;                /* 754: invchi2P */
	private static final int CL_STR_fpdfP_DISPLAY = 0x2F3 ;                   /* 755: fpdfP */
	private static final int CL_STR_fcdfP_DISPLAY = 0x2F4 ;                   /* 756: fcdfP */
	private static final int CL_STR_invfP_DISPLAY = 0x2F5 ;                   /* 757: invfP */
	private static final int CL_STR_binompdfP_DISPLAY = 0x2F6 ;               /* 758: binompdfP */
	private static final int CL_STR_binomcdfP_DISPLAY = 0x2F7 ;               /* 759: binomcdfP */
	private static final int CL_STR_invbinomP_DISPLAY = 0x2F8 ;               /* 760: invbinomP */
	private static final int CL_STR_invbinomNP_DISPLAY = 0x2F9 ;              /* 761: invbinomNP */
	/**
	 * The invbinom names each get two display ids: 0x2F8/0x2F9 and the _DIALOG forms 0x2FA/0x2FB.
	 * Their help ids are 51 and 52.
	 */
	private static final int CL_STR_invbinomP_DISPLAY_DIALOG = 0x2FA ;        /* 762: invbinomP */
	private static final int CL_STR_invbinomNP_DISPLAY_DIALOG = 0x2FB ;       /* 763: invbinomNP */
	private static final int CL_STR_geompdfP_DISPLAY = 0x2FC ;                /* 764: geompdfP */
	private static final int CL_STR_geomcdfP_DISPLAY = 0x2FD ;                /* 765: geomcdfP */
	private static final int CL_STR_poisspdfP_DISPLAY = 0x2FE ;               /* 766: poisspdfP */
	private static final int CL_STR_poisscdfP_DISPLAY = 0x2FF ;               /* 767: poisscdfP */
	private static final int CL_STR_OneVarB_DISPLAY = 0x300 ;                 /* 768: OneVarB */
	private static final int CL_STR_TwoVarB_DISPLAY = 0x301 ;                 /* 769: TwoVarB */
	private static final int CL_STR_linregaxB_DISPLAY = 0x302 ;               /* 770: linregaxB */
	private static final int CL_STR_linregbxB_DISPLAY = 0x303 ;               /* 771: linregbxB */
	private static final int CL_STR_medmedB_DISPLAY = 0x304 ;                 /* 772: medmedB */
	private static final int CL_STR_quadregB_DISPLAY = 0x305 ;                /* 773: quadregB */
	private static final int CL_STR_CubicRegB_DISPLAY = 0x306 ;               /* 774: CubicRegB */
	private static final int CL_STR_quartregB_DISPLAY = 0x307 ;               /* 775: quartregB */
	private static final int CL_STR_powerregB_DISPLAY = 0x308 ;               /* 776: powerregB */
	private static final int CL_STR_ExpRegB_DISPLAY = 0x309 ;                 /* 777: ExpRegB */
	private static final int CL_STR_lnregB_DISPLAY = 0x30A ;                  /* 778: lnregB */
	private static final int CL_STR_sinregB_DISPLAY = 0x30B ;                 /* 779: sinregB */
	private static final int CL_STR_logistic83B_DISPLAY = 0x30C ;             /* 780: logistic83B */
	private static final int CL_STR_logisticB_DISPLAY = 0x30D ;               /* 781: logisticB */
	private static final int CL_STR_multregB_DISPLAY = 0x30E ;                /* 782: multregB */
	private static final int CL_STR_corrmatP_DISPLAY = 0x30F ;                /* 783: corrmatP */
	private static final int CL_STR_zintB_DISPLAY = 0x310 ;                   /* 784: zintB */
	private static final int CL_STR_tintB_DISPLAY = 0x311 ;                   /* 785: tintB */
	private static final int CL_STR_zint2sB_DISPLAY = 0x312 ;                 /* 786: zint2sB */
	private static final int CL_STR_tint2sB_DISPLAY = 0x313 ;                 /* 787: tint2sB */
	private static final int CL_STR_zint1pB_DISPLAY = 0x314 ;                 /* 788: zint1pB */
	private static final int CL_STR_zint2pB_DISPLAY = 0x315 ;                 /* 789: zint2pB */
	private static final int CL_STR_lrtintB_DISPLAY = 0x316 ;                 /* 790: lrtintB */
	private static final int CL_STR_mrintB_DISPLAY = 0x317 ;                  /* 791: mrintB */
	private static final int CL_STR_ztestB_DISPLAY = 0x318 ;                  /* 792: ztestB */
	private static final int CL_STR_ttestB_DISPLAY = 0x319 ;                  /* 793: ttestB */
	private static final int CL_STR_ztest2sB_DISPLAY = 0x31A ;                /* 794: ztest2sB */
	private static final int CL_STR_ttest2sB_DISPLAY = 0x31B ;                /* 795: ttest2sB */
	private static final int CL_STR_ztest1pB_DISPLAY = 0x31C ;                /* 796: ztest1pB */
	private static final int CL_STR_ztest2pB_DISPLAY = 0x31D ;                /* 797: ztest2pB */
	private static final int CL_STR_chi2gofB_DISPLAY = 0x31E ;                /* 798: chi2gofB */
	private static final int CL_STR_chi22wayB_DISPLAY = 0x31F ;               /* 799: chi22wayB */
	private static final int CL_STR_ftest2sB_DISPLAY = 0x320 ;                /* 800: ftest2sB */
	private static final int CL_STR_lrttestB_DISPLAY = 0x321 ;                /* 801: lrttestB */
	private static final int CL_STR_mrtestsB_DISPLAY = 0x322 ;                /* 802: mrtestsB */
	private static final int CL_STR_anova1wyB_DISPLAY = 0x323 ;               /* 803: anova1wyB */
	private static final int CL_STR_anova2wyB_DISPLAY = 0x324 ;               /* 804: anova2wyB */
	private static final int CL_STR_tvmNP_DISPLAY = 0x325 ;                   /* 805: tvmNP */
	private static final int CL_STR_tvmIP_DISPLAY = 0x326 ;                   /* 806: tvmIP */
	private static final int CL_STR_tvmPVP_DISPLAY = 0x327 ;                  /* 807: tvmPVP */
	private static final int CL_STR_tvmPmtP_DISPLAY = 0x328 ;                 /* 808: tvmPmtP */
	private static final int CL_STR_tvmFVP_DISPLAY = 0x329 ;                  /* 809: tvmFVP */
	private static final int CL_STR_amortTblP_DISPLAY = 0x32A ;               /* 810: amortTblP */
	private static final int CL_STR_balP_DISPLAY = 0x32B ;                    /* 811: balP */
	private static final int CL_STR_sumintP_DISPLAY = 0x32C ;                 /* 812: sumintP */
	private static final int CL_STR_sumprnP_DISPLAY = 0x32D ;                 /* 813: sumprnP */
	private static final int CL_STR_npvP_DISPLAY = 0x32E ;                    /* 814: npvP */
	private static final int CL_STR_irrP_DISPLAY = 0x32F ;                    /* 815: irrP */
	private static final int CL_STR_mirrP_DISPLAY = 0x330 ;                   /* 816: mirrP */
	private static final int CL_STR_nomP_DISPLAY = 0x331 ;                    /* 817: nomP */
	private static final int CL_STR_effP_DISPLAY = 0x332 ;                    /* 818: effP */
	private static final int CL_STR_dbd_dmyP_DISPLAY = 0x333 ;                /* 819 */
	private static final int CL_STR_dbd_mdyP_DISPLAY = 0x334 ;                /* 820 */
	/**
	 * CL_STR_dbd_dmyP and CL_STR_dbd_mdyP have no suffix. They take 0x335 and 0x336, right after
	 * their _DISPLAY ids 0x333 and 0x334.
	 */
	private static final int CL_STR_dbd_dmyP = 0x335 ;                        /* 821 */
	private static final int CL_STR_dbd_mdyP = 0x336 ;                        /* 822 */
	private static final int CL_STR_EQ_DISPLAY = 0x337 ;                      /* 823 */
	private static final int CL_STR_SCNE_DISPLAY = 0x338 ;                    /* 824 */
	private static final int CL_STR_LT_DISPLAY = 0x339 ;                      /* 825 */
	private static final int CL_STR_SCLE_DISPLAY = 0x33A ;                    /* 826 */
	private static final int CL_STR_GT_DISPLAY = 0x33B ;                      /* 827 */
	private static final int CL_STR_SCGE_DISPLAY = 0x33C ;                    /* 828 */
	private static final int CL_STR_and_DISPLAY = 0x33D ;                     /* 829: and */
	private static final int CL_STR_nand_DISPLAY = 0x33E ;                    /* 830: nand */
	private static final int CL_STR_nor_DISPLAY = 0x33F ;                     /* 831: nor */
	private static final int CL_STR_notB_DISPLAY = 0x340 ;                    /* 832: notB */
	private static final int CL_STR_or_DISPLAY = 0x341 ;                      /* 833: or */
	private static final int CL_STR_xor_DISPLAY = 0x342 ;                     /* 834: xor */
	private static final int CL_STR_logImplication_DISPLAY = 0x343 ;          /* 835 */
	private static final int CL_STR_xnor_DISPLAY = 0x344 ;                    /* 836: xnor */
	private static final int CL_STR_isPrimeP_DISPLAY = 0x345 ;                /* 837: isPrimeP */
	private static final int CL_STR_2Bin_DISPLAY = 0x346 ;                    /* 838: 2Bin */
	private static final int CL_STR_2Dec_DISPLAY = 0x347 ;                    /* 839: 2Dec */
	private static final int CL_STR_2Hex_DISPLAY = 0x348 ;                    /* 840: 2Hex */
	private static final int CL_STR_negate_DISPLAY = 0x349 ;                  /* 841: negate */
	private static final int CL_STR_shiftP_DISPLAY = 0x34A ;                  /* 842: shiftP */
	private static final int CL_STR_rotateP_DISPLAY = 0x34B ;                 /* 843: rotateP */
	private static final int CL_STR_Func_DISPLAY = 0x34C ;                    /* 844: Func */
	private static final int CL_STR_Prgm_DISPLAY = 0x34D ;                    /* 845: Prgm */
	private static final int CL_STR_LocalB_DISPLAY = 0x34E ;                  /* 846: LocalB */
	private static final int CL_STR_IfB_DISPLAY = 0x34F ;                     /* 847: IfB */
	/**
	 * CL_STR_Then_DISPLAY = 0x350 has no CL_STR_Then_HELP among the help names, whereas Else has
	 * both, at 138 and 0x351.
	 */
	private static final int CL_STR_Then_DISPLAY = 0x350 ;                    /* 848: Then */
	private static final int CL_STR_Else_DISPLAY = 0x351 ;                    /* 849: Else */
	private static final int CL_STR_ElseIfB_DISPLAY = 0x352 ;                 /* 850: ElseIfB */
	private static final int CL_STR_ForB_DISPLAY = 0x353 ;                    /* 851: ForB */
	private static final int CL_STR_WhileB_DISPLAY = 0x354 ;                  /* 852: WhileB */
	private static final int CL_STR_Loop_DISPLAY = 0x355 ;                    /* 853: Loop */
	private static final int CL_STR_Try_DISPLAY = 0x356 ;                     /* 854: Try */
	private static final int CL_STR_ClrErr_DISPLAY = 0x357 ;                  /* 855: ClrErr */
	private static final int CL_STR_PassErr_DISPLAY = 0x358 ;                 /* 856: PassErr */
	private static final int CL_STR_ErrCode_DISPLAY = 0x359 ;                 /* 857: ErrCode */
	private static final int CL_STR_warnCodesP_DISPLAY = 0x35A ;              /* 858: warnCodesP */
	private static final int CL_STR_WaitB_DISPLAY = 0x35B ;                   /* 859: WaitB */
	private static final int CL_STR_ReturnB_DISPLAY = 0x35C ;                 /* 860: ReturnB */
	private static final int CL_STR_Cycle_DISPLAY = 0x35D ;                   /* 861: Cycle */
	private static final int CL_STR_Exit_DISPLAY = 0x35E ;                    /* 862: Exit */
	private static final int CL_STR_LblB_DISPLAY = 0x35F ;                    /* 863: LblB */
	private static final int CL_STR_GotoB_DISPLAY = 0x360 ;                   /* 864: GotoB */
	private static final int CL_STR_Stop_DISPLAY = 0x361 ;                    /* 865: Stop */
	private static final int CL_STR_DispB_DISPLAY = 0x362 ;                   /* 866: DispB */
	private static final int CL_STR_DispAtB_DISPLAY = 0x363 ;                 /* 867: DispAtB */
	private static final int CL_STR_RequestB_DISPLAY = 0x364 ;                /* 868: RequestB */
	private static final int CL_STR_RequestStrB_DISPLAY = 0x365 ;             /* 869: RequestStrB */
	private static final int CL_STR_TextB_DISPLAY = 0x366 ;                   /* 870: TextB */
	private static final int CL_STR_getKeyP_DISPLAY = 0x367 ;                 /* 871: getKeyP */
	private static final int CL_STR_GetB_DISPLAY = 0x368 ;                    /* 872: GetB */
	private static final int CL_STR_GetStrB_DISPLAY = 0x369 ;                 /* 873: GetStrB */
	private static final int CL_STR_SendB_DISPLAY = 0x36A ;                   /* 874: SendB */
	private static final int CL_STR_setModeP_DISPLAY = 0x36B ;                /* 875: setModeP */
	private static final int CL_STR_getModeP_DISPLAY = 0x36C ;                /* 876: getModeP */
	private static final int CL_STR_getLangInfoP_DISPLAY = 0x36D ;            /* 877: getLangInfoP */
	private static final int CL_STR_getPlatformP_DISPLAY = 0x36E ;            /* 878: getPlatformP */
	private static final int CL_STR_DrawLineB_DISPLAY = 0x36F ;               /* 879: DrawLineB */
	private static final int CL_STR_DrawRectB_DISPLAY = 0x370 ;               /* 880: DrawRectB */
	private static final int CL_STR_FillRectB_DISPLAY = 0x371 ;               /* 881: FillRectB */
	private static final int CL_STR_DrawCircleB_DISPLAY = 0x372 ;             /* 882: DrawCircleB */
	private static final int CL_STR_FillCircleB_DISPLAY = 0x373 ;             /* 883: FillCircleB */
	private static final int CL_STR_DrawTextB_DISPLAY = 0x374 ;               /* 884: DrawTextB */
	private static final int CL_STR_DrawArcB_DISPLAY = 0x375 ;                /* 885: DrawArcB */
	private static final int CL_STR_FillArcB_DISPLAY = 0x376 ;                /* 886: FillArcB */
	private static final int CL_STR_DrawPolyB_DISPLAY = 0x377 ;               /* 887: DrawPolyB */
	private static final int CL_STR_FillPolyB_DISPLAY = 0x378 ;               /* 888: FillPolyB */
	private static final int CL_STR_PlotB_DISPLAY = 0x379 ;                   /* 889: PlotB */
	private static final int CL_STR_ClearB_DISPLAY = 0x37A ;                  /* 890: ClearB */
	private static final int CL_STR_SetColorB_DISPLAY = 0x37B ;               /* 891: SetColorB */
	private static final int CL_STR_SetPenB_DISPLAY = 0x37C ;                 /* 892: SetPenB */
	private static final int CL_STR_SetWindowB_DISPLAY = 0x37D ;              /* 893: SetWindowB */
	private static final int CL_STR_UseBufferB_DISPLAY = 0x37E ;              /* 894: UseBufferB */
	private static final int CL_STR_PaintBufferB_DISPLAY = 0x37F ;            /* 895: PaintBufferB */
	private static final int CL_STR_stringP_DISPLAY = 0x380 ;                 /* 896: stringP */
	private static final int CL_STR_exprP_DISPLAY = 0x381 ;                   /* 897: exprP */
	private static final int CL_STR_stringdimP_DISPLAY = 0x382 ;              /* 898 */
	private static final int CL_STR_concatenate_DISPLAY = 0x383 ;             /* 899 */
	private static final int CL_STR_inStringP_DISPLAY = 0x384 ;               /* 900: inStringP */
	private static final int CL_STR_formatP_DISPLAY = 0x385 ;                 /* 901: formatP */
	private static final int CL_STR_charP_DISPLAY = 0x386 ;                   /* 902: charP */
	private static final int CL_STR_ordP_DISPLAY = 0x387 ;                    /* 903: ordP */
	/**
	 * The SDT_ display ids 0x388 to 0x38B come in addition to the plain fpdfP, fcdfP, invfP and
	 * ftest2sB display ids (0x2F3, 0x2F4, 0x2F5, 0x320). Each of those four names therefore has
	 * two display ids.
	 */
	private static final int CL_STR_SDT_fpdfP_DISPLAY = 0x388 ;               /* 904 */
	private static final int CL_STR_SDT_fcdfP_DISPLAY = 0x389 ;               /* 905 */
	private static final int CL_STR_SDT_invfP_DISPLAY = 0x38A ;               /* 906 */
	private static final int CL_STR_SDT_ftest2sB_DISPLAY = 0x38B ;            /* 907 */
	/**
	 * The unit display ids 0x38C and 0x38D are followed by CL_STR_convert_UNITS_HELP at 0x38E.
	 * After it, the per-unit help ids start with CL_STR_UNIT_A_HELP = 0x38F = 911.
	 */
	private static final int CL_STR_UNIT_convert_DISPLAY = 0x38C ;            /* 908 */
	private static final int CL_STR_UNIT_assist_DISPLAY = 0x38D ;             /* 909 */
	private static final int CL_STR_convert_UNITS_HELP = 0x38E ;              /* 910 */
	/**
	 * The unit help ids increase by one per line from 0x38F = 911. Unit names that differ only in
	 * case, such as CL_STR_UNIT_mA_HELP and CL_STR_UNIT_Me_HELP, are separate constants.
	 */
	private static final int CL_STR_UNIT_A_HELP = 0x38F ;                     /* 911 */
	private static final int CL_STR_UNIT_acre_HELP = 0x390 ;                  /* 912 */
	private static final int CL_STR_UNIT_amu_HELP = 0x391 ;                   /* 913 */
	private static final int CL_STR_UNIT_Ang_HELP = 0x392 ;                   /* 914 */
	private static final int CL_STR_UNIT_atm_HELP = 0x393 ;                   /* 915 */
	private static final int CL_STR_UNIT_au_HELP = 0x394 ;                    /* 916 */
	private static final int CL_STR_UNIT_barU_HELP = 0x395 ;                  /* 917 */
	private static final int CL_STR_UNIT_Btu_HELP = 0x396 ;                   /* 918 */
	private static final int CL_STR_UNIT_c_HELP = 0x397 ;                     /* 919 */
	private static final int CL_STR_UNIT_cal_HELP = 0x398 ;                   /* 920 */
	private static final int CL_STR_UNIT_Cc_HELP = 0x399 ;                    /* 921 */
	private static final int CL_STR_UNIT_cd_HELP = 0x39A ;                    /* 922 */
	private static final int CL_STR_UNIT_cm_HELP = 0x39B ;                    /* 923 */
	private static final int CL_STR_UNIT_coul_HELP = 0x39C ;                  /* 924 */
	private static final int CL_STR_UNIT_cup_HELP = 0x39D ;                   /* 925 */
	private static final int CL_STR_UNIT_day_HELP = 0x39E ;                   /* 926 */
	private static final int CL_STR_UNIT_dm_HELP = 0x39F ;                    /* 927 */
	private static final int CL_STR_UNIT_dyne_HELP = 0x3A0 ;                  /* 928 */
	private static final int CL_STR_UNIT_erg_HELP = 0x3A1 ;                   /* 929 */
	private static final int CL_STR_UNIT_eV_HELP = 0x3A2 ;                    /* 930 */
	private static final int CL_STR_UNIT_F_HELP = 0x3A3 ;                     /* 931 */
	private static final int CL_STR_UNIT_fath_HELP = 0x3A4 ;                  /* 932 */
	private static final int CL_STR_UNIT_floz_HELP = 0x3A5 ;                  /* 933 */
	private static final int CL_STR_UNIT_flozUK_HELP = 0x3A6 ;                /* 934 */
	private static final int CL_STR_UNIT_fm_HELP = 0x3A7 ;                    /* 935 */
	private static final int CL_STR_UNIT_ft_HELP = 0x3A8 ;                    /* 936 */
	private static final int CL_STR_UNIT_ftlb_HELP = 0x3A9 ;                  /* 937 */
	private static final int CL_STR_UNIT_g_HELP = 0x3AA ;                     /* 938 */
	private static final int CL_STR_UNIT_gal_HELP = 0x3AB ;                   /* 939 */
	private static final int CL_STR_UNIT_galUK_HELP = 0x3AC ;                 /* 940 */
	private static final int CL_STR_UNIT_Gc_HELP = 0x3AD ;                    /* 941 */
	private static final int CL_STR_UNIT_GHz_HELP = 0x3AE ;                   /* 942 */
	private static final int CL_STR_UNIT_gm_HELP = 0x3AF ;                    /* 943 */
	private static final int CL_STR_UNIT_Gs_HELP = 0x3B0 ;                    /* 944 */
	private static final int CL_STR_UNIT_h_HELP = 0x3B1 ;                     /* 945 */
	private static final int CL_STR_UNIT_ha_HELP = 0x3B2 ;                    /* 946 */
	private static final int CL_STR_UNIT_henry_HELP = 0x3B3 ;                 /* 947 */
	private static final int CL_STR_UNIT_hp_HELP = 0x3B4 ;                    /* 948 */
	private static final int CL_STR_UNIT_hr_HELP = 0x3B5 ;                    /* 949 */
	private static final int CL_STR_UNIT_Hz_HELP = 0x3B6 ;                    /* 950 */
	private static final int CL_STR_UNIT_in_HELP = 0x3B7 ;                    /* 951 */
	private static final int CL_STR_UNIT_inH2O_HELP = 0x3B8 ;                 /* 952 */
	private static final int CL_STR_UNIT_inHg_HELP = 0x3B9 ;                  /* 953 */
	private static final int CL_STR_UNIT_J_HELP = 0x3BA ;                     /* 954 */
	private static final int CL_STR_UNIT_k_HELP = 0x3BB ;                     /* 955 */
	private static final int CL_STR_UNIT_kA_HELP = 0x3BC ;                    /* 956 */
	private static final int CL_STR_UNIT_kcal_HELP = 0x3BD ;                  /* 957 */
	private static final int CL_STR_UNIT_kg_HELP = 0x3BE ;                    /* 958 */
	private static final int CL_STR_UNIT_kgf_HELP = 0x3BF ;                   /* 959 */
	private static final int CL_STR_UNIT_kHz_HELP = 0x3C0 ;                   /* 960 */
	private static final int CL_STR_UNIT_kJ_HELP = 0x3C1 ;                    /* 961 */
	private static final int CL_STR_UNIT_km_HELP = 0x3C2 ;                    /* 962 */
	private static final int CL_STR_UNIT_kPa_HELP = 0x3C3 ;                   /* 963 */
	private static final int CL_STR_UNIT_knot_HELP = 0x3C4 ;                  /* 964 */
	private static final int CL_STR_UNIT_kph_HELP = 0x3C5 ;                   /* 965 */
	private static final int CL_STR_UNIT_kV_HELP = 0x3C6 ;                    /* 966 */
	private static final int CL_STR_UNIT_kW_HELP = 0x3C7 ;                    /* 967 */
	private static final int CL_STR_UNIT_kWh_HELP = 0x3C8 ;                   /* 968 */
	private static final int CL_STR_UNIT_kohm_HELP = 0x3C9 ;                  /* 969 */
	private static final int CL_STR_UNIT_l_HELP = 0x3CA ;                     /* 970 */
	private static final int CL_STR_UNIT_latm_HELP = 0x3CB ;                  /* 971 */
	private static final int CL_STR_UNIT_lb_HELP = 0x3CC ;                    /* 972 */
	private static final int CL_STR_UNIT_lbf_HELP = 0x3CD ;                   /* 973 */
	private static final int CL_STR_UNIT_ltyr_HELP = 0x3CE ;                  /* 974 */
	private static final int CL_STR_UNIT_m_HELP = 0x3CF ;                     /* 975 */
	private static final int CL_STR_UNIT_mA_HELP = 0x3D0 ;                    /* 976 */
	private static final int CL_STR_UNIT_Me_HELP = 0x3D1 ;                    /* 977 */
	private static final int CL_STR_UNIT_mg_HELP = 0x3D2 ;                    /* 978 */
	private static final int CL_STR_UNIT_mH_HELP = 0x3D3 ;                    /* 979 */
	private static final int CL_STR_UNIT_mho_HELP = 0x3D4 ;                   /* 980 */
	private static final int CL_STR_UNIT_MHz_HELP = 0x3D5 ;                   /* 981 */
	private static final int CL_STR_UNIT_mi_HELP = 0x3D6 ;                    /* 982 */
	private static final int CL_STR_UNIT_mil_HELP = 0x3D7 ;                   /* 983 */
	private static final int CL_STR_UNIT_min_HELP = 0x3D8 ;                   /* 984 */
	private static final int CL_STR_UNIT_mbar_HELP = 0x3D9 ;                  /* 985 */
	private static final int CL_STR_UNIT_ml_HELP = 0x3DA ;                    /* 986 */
	/**
	 * 0x3DB = 987 is the last hex id. The ids that follow are written in decimal and start at
	 * 1714.
	 */
	private static final int CL_STR_UNIT_mm_HELP = 0x3DB ;
	/**
	 * 1714 is the help id of the table row {61507,9,1714,513}, that is,
	 * UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N.
	 */
	private static final int CL_STR_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N_HELP	= 1714;
	/**
	 * 1715 is the help id of the table row {61508,8,1715,513} for 0xF044. It is the highest help
	 * id any row uses.
	 */
	private static final int CL_STR_TI_SMALL_P_WITH_CIRCUMFLEX_HELP			= 1715;

	// 2D template help string definitions
	private static final int	CL_STR_2D_FRACTION_HELP				= 1716;		// Fraction template help
	/**
	 * The 2D template help ids run from 1716 to 1740, 25 values with nothing skipped, continuing
	 * directly after 1715.
	 */
	private static final int	CL_STR_2D_EXPONENT_HELP				= 1717;		// Exponent template help
	private static final int	CL_STR_2D_SUBSCRIPT_HELP			= 1718;		// Subscript template help
	private static final int	CL_STR_2D_SQROOT_HELP				= 1719;		// Squareroot template help
	private static final int	CL_STR_2D_NTHROOT_HELP				= 1720;		// N root template help
	private static final int	CL_STR_2D_EEXPONENT_HELP			= 1721;		// E exponent template help
	private static final int	CL_STR_2D_LOG_HELP					= 1722;		// Log template help
	private static final int	CL_STR_2D_SYSTEM_HELP				= 1723;		// System template help
	private static final int	CL_STR_2D_NPIECESYSTEM_HELP			= 1724;		// NxN system template help
	private static final int	CL_STR_2D_PIECEWISE_HELP			= 1725;		// Piecewise template help
	private static final int	CL_STR_2D_NPIECEPIECEWISE_HELP		= 1726;		// N piecewise template help
	private static final int	CL_STR_2D_ABSOLUTEVALUE_HELP		= 1727;		// Absolute value template help
	private static final int	CL_STR_2D_MATRIX_HELP				= 1728;		// Matrix template help
	private static final int	CL_STR_2D_1X2MATRIX_HELP			= 1729;		// 1x2 matrix template help
	private static final int	CL_STR_2D_2X1MATRIX_HELP			= 1730;		// 2x1 matrix template help
	private static final int	CL_STR_2D_NXNMATRIX_HELP			= 1731;		// NxN template help
	private static final int	CL_STR_2D_SUM_HELP					= 1732;		// Sum Template help	
	private static final int	CL_STR_2D_PRODUCT_HELP				= 1733;		// Product Template help	
	private static final int	CL_STR_2D_DERIVATIVE_HELP			= 1734;		// 1'st derivative Template help	
	private static final int	CL_STR_2D_2ND_DERIVATIVE_HELP		= 1735;		// 2'nd derivative Template help	
	private static final int	CL_STR_2D_NTH_DERIVATIVE_HELP		= 1736;		// general nth derivative Template help	
	private static final int	CL_STR_2D_INTEGRAL_HELP				= 1737;		// Integral Template help	
	private static final int	CL_STR_2D_INDEF_INTEGRAL_HELP		= 1738;		// Indefinite integral Template help	
	private static final int	CL_STR_2D_LIMIT_HELP				= 1739;		// Limit Template help	
	private static final int	CL_STR_2D_DMS_HELP					= 1740;		// DMS Template help
	
	/**
	 * 1741 to 1744 are general message ids placed after the template help ids. They continue the
	 * count from 1740.
	 */
	private static final int	CL_STR_EMPTY_STRING					= 1741;
	private static final int	CL_STR_FILE_ACCESS_ERROR			= 1742;
	private static final int	CL_STR_ACCESS_TAB_DATA				= 1743;
	/**
	 * 1744 is the highest string id in this class. The rows below use help ids 1187 to 1715 and
	 * categories 504 to 513, all below this value. Each row is {code, value, help id, category},
	 * and the second column ranges from 2 to 10.
	 */
	private static final int	CL_STR_USE_WIZARD					= 1744;
	
	
	// Catalog symbol entries: {character code, value, help string id, category}
	public static final int[][] ID_CATALOGSYMBOLSRESIDS = new int [][] {new int[]{960,7,1551,507},					//PI SYMBOL
        new int[]{61503,8,1710,513},
        new int[]{61487,9,1709,513},
        new int[]{61440,8,1701,513},

        new int[] { 8734,	7, 1656, 512 },
        new int[] { 952,	8, 1543, 507 },
        new int[] { 8594,	5, 1622, 511 },
        new int[] { 95,	    8, 1250, 504 },
        new int[] { 9654,	7, 1690, 513 },
        new int[] { 176,	9, 1298, 505 },
        new int[] { 61441,	9, 1702, 513 },
        new int[] { 61504,	9, 1711, 513 },	

        new int[] { 39,		10, 1194, 504 },
        new int[] { 8736,	5, 1658, 512 },
        new int[] { 61,		7, 1216, 504 },
        new int[] { 8800,	7, 1675, 512 },
        new int[] { 60,		7, 1215, 504 },
        new int[] { 8804,	7, 1678, 512 },
        new int[] { 62,		7, 1217, 504 },
        new int[] { 8805,	7, 1679, 512 },
        new int[] { 8722,	9, 1650, 512 },
        new int[] { 43,		7, 1198, 504 },
        new int[] { 45,		7, 1200, 504 },
        new int[] { 42,		9, 1197, 504 },
        new int[] { 183,	9, 1305, 505 },
        new int[] { 215,	7, 1337, 505 },
        new int[] { 47,		9, 1202, 504 },
        new int[] { 247,	7, 1369, 505 },
        new int[] { 94,		8, 1249, 504 },
        new int[] { 177,	7, 1299, 505 },
        new int[] { 61442,	9, 1703, 513 },
        new int[] { 8730,	5, 1654, 512 },
        new int[] { 8719,	6, 1648, 512 },
        new int[] { 8721,	7, 1649, 512 },
        new int[] { 61448,	8, 1707, 513 },
        new int[] { 8747,	8, 1670, 512 },
        new int[] { 33,		9, 1188, 504 },
        new int[] { 169,	6, 1291, 505 },
        new int[] { 64,		5, 1219, 504 },
        new int[] { 35,		8, 1190, 504 },
        new int[] { 36,		8, 1191, 504 },
        new int[] { 37,		5, 1192, 504 },
        new int[] { 38,		7, 1193, 504 },
        new int[] { 124,	10, 1279, 504},
        new int[] { 34,		9, 1189, 504 },
        new int[] { 58,		9, 1213, 504 },
        new int[] { 59,		9, 1214, 504 },
        new int[] { 44,		9, 1199, 504 },
        new int[] { 46,		9, 1201, 504 },
        new int[] { 63,		8, 1218, 504 },
        new int[] { 40,		9, 1195, 504 },
        new int[] { 41,		9, 1196, 504 },
        new int[] { 123,	9, 1278, 504 },
        new int[] { 125,	9, 1280, 504 },
        new int[] { 91,		9, 1246, 504 },
        new int[] { 93,		9, 1248, 504 },
        new int[] { 61443,	8, 1704, 513 },
        new int[] { 61444,	8, 1705, 513 },
        new int[] { 931,	7, 1529, 507 },
        new int[] { 956,	8, 1547, 507 },
        new int[] { 963,	7, 1553, 507 },
        new int[] { 61473,	7, 1708, 513},
        new int[] { 967,	8, 1557, 507 },
        new int[] { 178,	9, 1300, 505 },
        new int[] { 61445,	8, 1706, 513 },
        new int[] { 8321,	9, 1588, 508 },
        new int[] { 8322,	9, 1589, 508 },
        new int[] { 8323,	9, 1590, 508 },
        new int[] { 61508,	8, 1715, 513 },
        new int[] { 375,	8, 1497, 506 },		
        new int[] { 61505,	8, 1712, 513 },
        new int[] { 61506,	8, 1713, 513 },
        new int[] { 8710,	7, 1639, 512 },
        new int[] { 181,	8, 1303, 505 },
        new int[] { 8486,	6, 1619, 510 },
        new int[] { 913,	7, 1512, 507 },
        new int[] { 914,	7, 1513, 507 },
        new int[] { 915,	8, 1514, 507 },
        new int[] { 916,	7, 1515, 507 },
        new int[] { 917,	7, 1516, 507 },
        new int[] { 918,	7, 1517, 507 },
        new int[] { 919,	7, 1518, 507 },
        new int[] { 920,	6, 1519, 507 },
        new int[] { 921,	9, 1520, 507 },
        new int[] { 922,	7, 1521, 507 },
        new int[] { 923,	7, 1522, 507 },
        new int[] { 924,	6, 1523, 507 },
        new int[] { 925,	7, 1524, 507 },
        new int[] { 926,	7, 1525, 507 },
        new int[] { 927,	6, 1526, 507 },
        new int[] { 928,	7, 1527, 507 },
        new int[] { 929,	7, 1528, 507 },
        new int[] { 931,	7, 1529, 507 },
        new int[] { 932,	7, 1530, 507 },
        new int[] { 933,	7, 1531, 507 },
        new int[] { 934,	6, 1532, 507 },
        new int[] { 935,	7, 1533, 507 },
        new int[] { 936,	6, 1534, 507 },
        new int[] { 937,	6, 1535, 507 },
        new int[] { 945,	7, 1536, 507 },
        new int[] { 946,	8, 1537, 507 },
        new int[] { 947,	8, 1538, 507 },
        new int[] { 948,	8, 1539, 507 },
        new int[] { 949,	8, 1540, 507 },
        new int[] { 950,	8, 1541, 507 },
        new int[] { 951,	8, 1542, 507 },
        new int[] { 952,	8, 1543, 507 },
        new int[] { 953,	10, 1544, 507 },
        new int[] { 954,	8, 1545, 507 },
        new int[] { 955,	8, 1546, 507 },
        new int[] { 956,	8, 1547, 507 },
        new int[] { 957,	8, 1548, 507 },
        new int[] { 958,	8, 1549, 507 },
        new int[] { 959,	8, 1550, 507 },
        new int[] { 960,	7, 1551, 507 },
        new int[] { 961,	8, 1552, 507 },
        new int[] { 963,	7, 1553, 507 },
        new int[] { 964,	9, 1554, 507 },
        new int[] { 965,	8, 1555, 507 },
        new int[] { 966,	7, 1556, 507 },
        new int[] { 967,	8, 1557, 507 },
        new int[] { 968,	7, 1558, 507 },
        new int[] { 969,	6, 1559, 507 },
        new int[] { 8592,	5, 1620, 511 },
        new int[] { 8593,	8, 1621, 511 },
        new int[] { 8594,	5, 1622, 511 },
        new int[] { 8595,	8, 1623, 511 },
        new int[] { 8596,	5, 1624, 511 },
        new int[] { 8597,	8, 1625, 511 },
        new int[] { 8614,	7, 1626, 511 },
        new int[] { 8629,	7, 1627, 511 },
        new int[] { 8656,	5, 1628, 511 },
        new int[] { 8658,	5, 1629, 511 },
        new int[] { 8660,	5, 1630, 511 },
        new int[] { 8677,	7, 1631, 511 },
        new int[] { 8679,	7, 1633, 511 },
        new int[] { 61714,	7, 1632, 513 },
        new int[] { 8895,	7, 1684, 513 },
        new int[] { 9642,	9, 1685, 513 },
        new int[] { 9643,	7, 1686, 513 },
        new int[] { 9650,	5, 1689, 513 },
        new int[] { 9651,	5, 1687, 513	},
        new int[] { 9652,	7, 1688, 513 },
        new int[] { 9654,	7, 1690, 513 },
        new int[] { 9656,	7, 1691, 513 },
        new int[] { 9660,	5, 1692, 513 },
        new int[] { 9662,	7, 1693, 513 },
        new int[] { 9664,	7, 1694, 513 },
        new int[] { 9666,	7, 1695, 513 },
        new int[] { 9670,	7, 1696, 513 },
        new int[] { 9786,	6, 1697, 513 },
        new int[] { 9733,	5, 1698, 513 },
        new int[] { 10003,	6, 1699, 513 },
        new int[] { 11005,	5, 1700, 513 },
        new int[] { 36,		8, 1191, 504 },
        new int[] { 162,	8, 1284, 505	},
        new int[] { 163,	8, 1285, 505	},
        new int[] { 8364,	8, 1601, 509 },
        new int[] { 165,	8, 1287, 505	},
        new int[] { 164,	8, 1286, 505 },
        new int[] { 8704,	7, 1634, 512 },
        new int[] { 8707,	7, 1636, 512 },
        new int[] { 8708,	7, 1637, 512 },
        new int[] { 8709,	6, 1638, 512 },
        new int[] { 8710,	7, 1639, 512 },
        new int[] { 8711,	7, 1640, 512 },
        new int[] { 8712,	8, 1641, 512 },
        new int[] { 8713,	8, 1642, 512 },
        new int[] { 8714,	8, 1643, 512 },
        new int[] { 8715,	8, 1644, 512 },
        new int[] { 8716,	8, 1645, 512 },
        new int[] { 8717,	8, 1646, 512 },
        new int[] { 8718,	8, 1647, 512 },
        new int[] { 8706,	8, 1635, 512 },
        new int[] { 8723,	8, 1651, 512 },
        new int[] { 8728,	8, 1652, 512 },
        new int[] { 8729,	10, 1653, 512 },
        new int[] { 8733,	8, 1655, 512 },
        new int[] { 8735,	5, 1657, 512 },
        new int[] { 8736,	5, 1658, 512 },
        new int[] { 8737,	5, 1659, 512 },
        new int[] { 8739,	8, 1660, 512 },
        new int[] { 8740,	8, 1661, 512 },
        new int[] { 8741,	8, 1662, 512 },
        new int[] { 8742,	8, 1663, 512 },
        new int[] { 8743,	8, 1664, 512 },
        new int[] { 8744,	8, 1665, 512 },
        new int[] { 8745,	7, 1666, 512 },
        new int[] { 8746,	8, 1667, 512 },
        new int[] { 8756,	7, 1668, 512 },
        new int[] { 8757,	7, 1669, 512 },
        new int[] { 8771,	7, 1671, 512 },
        new int[] { 8773,	7, 1672, 512 },
        new int[] { 8776,	7, 1673, 512 },
        new int[] { 8799,	7, 1674, 512 },
        new int[] { 8801,	7, 1676, 512 },
        new int[] { 8802,	7, 1677, 512 },
        new int[] { 8834,	8, 1680, 512 },
        new int[] { 8838,	8, 1681, 512 },
        new int[] { 8857,	6, 1682, 512 },
        new int[] { 8869,	8, 1683, 512 },
        new int[] { 188,	7, 1310, 505	},
        new int[] { 189,	7, 1311, 505	},
        new int[] { 190,	7, 1312, 505	},
        new int[] { 191,	7, 1313, 505	},
        new int[] { 172,	7, 1294, 505 },
        new int[] { 8450,	7, 1602, 509 },
        new int[] { 8469,	7, 1613, 509 },
        new int[] { 8473,	8, 1614, 509 },
        new int[] { 8474,	7, 1615, 509 },
        new int[] { 8477,	7, 1616, 509 },
        new int[] { 8484,	7, 1618, 510 },
        new int[] { 8462,	8, 1605, 509 },
        new int[] { 61696,	5, 1606, 513 },
        new int[] { 61697,	5, 1607, 513 },
        new int[] { 61698,	5, 1608, 513 },
        new int[] { 61699,	5, 1609, 513 },
        new int[] { 61700,	2, 1610, 513 },
        new int[] { 61701,	4, 1611, 513 },
        new int[] { 61702,	5, 1612, 513 },
        new int[] { 48,		8, 1203, 504 },
        new int[] { 49,		8, 1204, 504 },
        new int[] { 50,		8, 1205, 504 },
        new int[] { 51,		8, 1206, 504 },
        new int[] { 52,		8, 1207, 504 },
        new int[] { 53,		8, 1208, 504 },
        new int[] { 54,		8, 1209, 504 },
        new int[] { 55,		8, 1210, 504 },
        new int[] { 56,		8, 1211, 504 },
        new int[] { 57,		8, 1212, 504 },
        new int[] { 32,		9, 1187, 504 },
        new int[] { 65,		7, 1220, 504 },
        new int[] { 66,		7, 1221, 504 },
        new int[] { 67,		7, 1222, 504 },
        new int[] { 68,		7, 1223, 504 },
        new int[] { 69,		7, 1224, 504 },
        new int[] { 70,		7, 1225, 504 },
        new int[] { 71,		6, 1226, 504 },
        new int[] { 72,		7, 1227, 504 },
        new int[] { 73,		9, 1228, 504 },
        new int[] { 74,		8, 1229, 504 },
        new int[] { 75,		7, 1230, 504 },
        new int[] { 76,		8, 1231, 504 },
        new int[] { 77,		6, 1232, 504 },
        new int[] { 78,		7, 1233, 504 },
        new int[] { 79,		6, 1234, 504 },
        new int[] { 80,		7, 1235, 504 },
        new int[] { 81,		6, 1236, 504 },
        new int[] { 82,		7, 1237, 504 },
        new int[] { 83,		7, 1238, 504 },
        new int[] { 84,		7, 1239, 504 },
        new int[] { 85,		7, 1240, 504 },
        new int[] { 86,		7, 1241, 504 },
        new int[] { 87,		5, 1242, 504 },
        new int[] { 88,		7, 1243, 504 },
        new int[] { 89,		7, 1244, 504 },
        new int[] { 90,		7, 1245, 504 },
        new int[] { 97,		8, 1252, 504 },
        new int[] { 98,		8, 1253, 504 },
        new int[] { 99,		8, 1254, 504 },
        new int[] { 100,	8, 1255, 504 },
        new int[] { 101,	8, 1256, 504 },
        new int[] { 102,	9, 1257, 504 },
        new int[] { 103,	8, 1258, 504 },
        new int[] { 104,	8, 1259, 504 },
        new int[] { 105,	10, 1260, 504},
        new int[] { 106,	10, 1261, 504},
        new int[] { 107,	8, 1262, 504 },
        new int[] { 108,	10, 1263, 504},
        new int[] { 109,	6, 1264, 504 },
        new int[] { 110,	8, 1265, 504 },
        new int[] { 111,	8, 1266, 504 },
        new int[] { 112,	8, 1267, 504 },
        new int[] { 113,	8, 1268, 504 },
        new int[] { 114,	9, 1269, 504 },
        new int[] { 115,	8, 1270, 504 },
        new int[] { 116,	9, 1271, 504 },
        new int[] { 117,	8, 1272, 504 },
        new int[] { 118,	8, 1273, 504 },
        new int[] { 119,	7, 1274, 504 },
        new int[] { 120,	8, 1275, 504 },
        new int[] { 121,	8, 1276, 504 },
        new int[] { 122,	8, 1277, 504 },
        new int[] { 192,	7, 1314, 505 },
        new int[] { 193,	7, 1315, 505 },
        new int[] { 194,	7, 1316, 505 },
        new int[] { 195,	7, 1317, 505 },
        new int[] { 196,	7, 1318, 505 },
        new int[] { 197,	7, 1319, 505 },
        new int[] { 198,	5, 1320, 505 },
        new int[] { 199,	7, 1321, 505 },
        new int[] { 200,	7, 1322, 505 },
        new int[] { 201,	7, 1323, 505 },
        new int[] { 202,	7, 1324, 505 },
        new int[] { 203,	7, 1325, 505 },
        new int[] { 204,	9, 1326, 505 },
        new int[] { 205,	9, 1327, 505 },
        new int[] { 206,	9, 1328, 505 },
        new int[] { 207,	9, 1329, 505 },
        new int[] { 208,	7, 1330, 505 },
        new int[] { 209,	7, 1331, 505 },
        new int[] { 210,	6, 1332, 505 },
        new int[] { 211,	6, 1333, 505 },
        new int[] { 212,	6, 1334, 505 },
        new int[] { 213,	6, 1335, 505 },
        new int[] { 214,	6, 1336, 505 },
        new int[] { 216,	6, 1338, 505 },
        new int[] { 217,	7, 1339, 505 },
        new int[] { 218,	7, 1340, 505 },
        new int[] { 219,	7, 1341, 505 },
        new int[] { 220,	7, 1342, 505 },
        new int[] { 221,	7, 1343, 505 },
        new int[] { 222,	7, 1344, 505 },
        new int[] { 223,	7, 1345, 505 },
        new int[] { 224,	8, 1346, 505 },
        new int[] { 225,	8, 1347, 505 },
        new int[] { 226,	8, 1348, 505 },
        new int[] { 227,	8, 1349, 505 },
        new int[] { 228,	8, 1350, 505 },
        new int[] { 229,	8, 1351, 505 },
        new int[] { 230,	5, 1352, 505 },
        new int[] { 231,	8, 1353, 505 },
        new int[] { 232,	8, 1354, 505 },
        new int[] { 233,	8, 1355, 505 },
        new int[] { 234,	8, 1356, 505 },
        new int[] { 235,	8, 1357, 505 },
        new int[] { 236,	9, 1358, 505 },
        new int[] { 237,	9, 1359, 505 },
        new int[] { 238,	9, 1360, 505 },
        new int[] { 239,	9, 1361, 505 },
        new int[] { 240,	8, 1362, 505 },
        new int[] { 241,	8, 1363, 505 },
        new int[] { 242,	8, 1364, 505 },
        new int[] { 243,	8, 1365, 505 },
        new int[] { 244,	8, 1366, 505 },
        new int[] { 245,	8, 1367, 505 },
        new int[] { 246,	8, 1368, 505 },
        new int[] { 248,	7, 1370, 505 },
        new int[] { 249,	8, 1371, 505 },
        new int[] { 250,	8, 1372, 505 },
        new int[] { 251,	8, 1373, 505 },
        new int[] { 252,	8, 1374, 505 },
        new int[] { 253,	8, 1375, 505 },
        new int[] { 254,	8, 1376, 505 },
        new int[] { 255,	8, 1377, 505 },
        new int[] { 256,	7, 1378, 506 },
        new int[] { 257,	8, 1379, 506 },
        new int[] { 258,	7, 1380, 506 },
        new int[] { 259,	8, 1381, 506 },
        new int[] { 260,	7, 1382, 506 },
        new int[] { 261,	8, 1383, 506 },
        new int[] { 262,	7, 1384, 506 },
        new int[] { 263,	8, 1385, 506 },
        new int[] { 264,	7, 1386, 506 },
        new int[] { 265,	8, 1387, 506 },
        new int[] { 266,	7, 1388, 506 },
        new int[] { 267,	8, 1389, 506 },
        new int[] { 268,	7, 1390, 506 },
        new int[] { 269,	8, 1391, 506 },
        new int[] { 270,	7, 1392, 506 },
        new int[] { 271,	7, 1393, 506 },
        new int[] { 272,	7, 1394, 506 },
        new int[] { 273,	8, 1395, 506 },
        new int[] { 274,	7, 1396, 506 },
        new int[] { 275,	8, 1397, 506 },
        new int[] { 276,	7, 1398, 506 },
        new int[] { 277,	8, 1399, 506 },
        new int[] { 278,	7, 1400, 506 },
        new int[] { 279,	8, 1401, 506 },
        new int[] { 280,	7, 1402, 506 },
        new int[] { 281,	8, 1403, 506 },
        new int[] { 282,	7, 1404, 506 },
        new int[] { 283,	8, 1405, 506 },
        new int[] { 284,	6, 1406, 506 },
        new int[] { 285,	8, 1407, 506 },
        new int[] { 286,	6, 1408, 506 },
        new int[] { 287,	8, 1409, 506 },
        new int[] { 288,	6, 1410, 506 },
        new int[] { 289,	8, 1411, 506 },
        new int[] { 290,	6, 1412, 506 },
        new int[] { 291,	8, 1413, 506 },
        new int[] { 292,	7, 1414, 506 },
        new int[] { 293,	8, 1415, 506 },
        new int[] { 294,	7, 1416, 506 },
        new int[] { 295,	8, 1417, 506 },
        new int[] { 296,	9, 1418, 506 },
        new int[] { 297,	9, 1419, 506 },
        new int[] { 298,	9, 1420, 506 },
        new int[] { 299,	9, 1421, 506 },
        new int[] { 300,	9, 1422, 506 },
        new int[] { 301,	9, 1423, 506 },
        new int[] { 302,	9, 1424, 506 },
        new int[] { 303,	10, 1425, 506},
        new int[] { 304,	9, 1426, 506 },
        new int[] { 305,	9, 1427, 506 },
        new int[] { 306,	6, 1428, 506 },
        new int[] { 307,	8, 1429, 506 },
        new int[] { 308,	8, 1430, 506 },
        new int[] { 309,	10, 1431, 506},
        new int[] { 310,	7, 1432, 506 },
        new int[] { 311,	8, 1433, 506 },
        new int[] { 312,	8, 1434, 506 },
        new int[] { 313,	8, 1435, 506 },
        new int[] { 314,	10, 1436, 506},
        new int[] { 315,	8, 1437, 506 },
        new int[] { 316,	10, 1438, 506},
        new int[] { 317,	8, 1439, 506 },
        new int[] { 318,	9, 1440, 506 },
        new int[] { 319,	8, 1441, 506 },
        new int[] { 320,	9, 1442, 506 },
        new int[] { 321,	8, 1443, 506 },
        new int[] { 322,	10, 1444, 506},
        new int[] { 323,	7, 1445, 506 },
        new int[] { 324,	8, 1446, 506 },
        new int[] { 325,	7, 1447, 506 },
        new int[] { 326,	8, 1448, 506 },
        new int[] { 327,	7, 1449, 506 },
        new int[] { 328,	8, 1450, 506 },
        new int[] { 329,	7, 1451, 506 },
        new int[] { 330,	7, 1452, 506 },
        new int[] { 331,	8, 1453, 506 },
        new int[] { 332,	6, 1454, 506 },
        new int[] { 333,	8, 1455, 506 },
        new int[] { 334,	6, 1456, 506 },
        new int[] { 335,	8, 1457, 506 },
        new int[] { 336,	6, 1458, 506 },
        new int[] { 337,	8, 1459, 506 },
        new int[] { 338,	5, 1460, 506 },
        new int[] { 339,	5, 1461, 506 },
        new int[] { 340,	7, 1462, 506 },
        new int[] { 341,	9, 1463, 506 },
        new int[] { 342,	7, 1464, 506 },
        new int[] { 343,	9, 1465, 506 },
        new int[] { 344,	7, 1466, 506 },
        new int[] { 345,	9, 1467, 506 },
        new int[] { 346,	7, 1468, 506 },
        new int[] { 347,	8, 1469, 506 },
        new int[] { 348,	7, 1470, 506 },
        new int[] { 349,	8, 1471, 506 },
        new int[] { 350,	7, 1472, 506 },
        new int[] { 351,	8, 1473, 506 },
        new int[] { 352,	7, 1474, 506 },
        new int[] { 353,	8, 1475, 506 },
        new int[] { 354,	7, 1476, 506 },
        new int[] { 355,	9, 1477, 506 },
        new int[] { 356,	7, 1478, 506 },
        new int[] { 357,	9, 1479, 506 },
        new int[] { 358,	7, 1480, 506 },
        new int[] { 359,	9, 1481, 506 },
        new int[] { 360,	7, 1482, 506 },
        new int[] { 361,	8, 1483, 506 },
        new int[] { 362,	7, 1484, 506 },
        new int[] { 363,	8, 1485, 506 },
        new int[] { 364,	7, 1486, 506 },
        new int[] { 365,	8, 1487, 506 },
        new int[] { 366,	7, 1488, 506 },
        new int[] { 367,	8, 1489, 506 },
        new int[] { 368,	7, 1490, 506 },
        new int[] { 369,	8, 1491, 506 },
        new int[] { 370,	7, 1492, 506 },
        new int[] { 371,	8, 1493, 506 },
        new int[] { 372,	5, 1494, 506 },
        new int[] { 373,	7, 1495, 506 },
        new int[] { 374,	7, 1496, 506 },
        new int[] { 375,	8, 1497, 506 },
        new int[] { 376,	7, 1498, 506 },
        new int[] { 377,	7, 1499, 506 },
        new int[] { 378,	8, 1500, 506 },
        new int[] { 379,	7, 1501, 506 },
        new int[] { 380,	8, 1502, 506 },
        new int[] { 381,	7, 1503, 506 },
        new int[] { 382,	8, 1504, 506 },
        new int[] { 383,	10, 1505, 506},
        new int[] { 506,	7, 1506, 506 },
        new int[] { 507,	8, 1507, 506 },
        new int[] { 508,	5, 1508, 506 },
        new int[] { 509,	5, 1509, 506 },
        new int[] { 510,	6, 1510, 506 },
        new int[] { 511,	7, 1511, 506 },	
        new int[] { 8304,	9, 1574, 508 },
        new int[] { 185,	9, 1307, 505 },
        new int[] { 178,	9, 1300, 505 },
        new int[] { 179,	9, 1301, 505 },
        new int[] { 8308,	9, 1576, 508 },
        new int[] { 8309,	9, 1577, 508 },
        new int[] { 8310,	9, 1578, 508 },
        new int[] { 8311,	9, 1579, 508 },
        new int[] { 8312,	9, 1580, 508 },
        new int[] { 8313,	9, 1581, 508 },
        new int[] { 8314,	9, 1582, 508 },
        new int[] { 8315,	9, 1583, 508 },
        new int[] { 61445,	8, 1706, 513 },
        new int[] { 8317,	9, 1584, 508 },
        new int[] { 8318,	9, 1585, 508 },
        new int[] { 170,	9, 1292, 505 },
        new int[] { 8305,	10, 1575, 508 },
        new int[] { 8319,	9, 1586, 508 },
        new int[] { 186,	9, 1308, 505 },
        new int[] { 8320,	9, 1587, 508 },
        new int[] { 8321,	9, 1588, 508 },
        new int[] { 8322,	9, 1589, 508 },
        new int[] { 8323,	9, 1590, 508 },
        new int[] { 8324,	9, 1591, 508 },
        new int[] { 8325,	9, 1592, 508 },
        new int[] { 8326,	9, 1593, 508 },
        new int[] { 8327,	9, 1594, 508 },
        new int[] { 8328,	9, 1595, 508 },
        new int[] { 8329,	9, 1596, 508 },
        new int[] { 8330,	9, 1597, 508 },
        new int[] { 8331,	9, 1598, 508 },
        new int[] { 8333,	9, 1599, 508 },
        new int[] { 8334,	9, 1600, 508 },
        new int[] { 61507,	9, 1714, 513 },
        new int[] { 92,		9, 1247, 504 },
        new int[] { 8226,	8, 1571, 508 },
        new int[] { 8227,	7, 1572, 508 },
        new int[] { 8230,	7, 1573, 508 },
        new int[] { 126,	7, 1281, 504 },
        new int[] { 160,	9, 1282, 505},
        new int[] { 161,	9, 1283, 505	},
        new int[] { 166,	10, 1288, 505},
        new int[] { 167,	8, 1289, 505},
        new int[] { 168,	9, 1290, 505	},
        new int[] { 96,		9, 1251, 504 },		
        new int[] { 173,	7, 1295, 505 },
        new int[] { 174,	6, 1296, 505	},
        new int[] { 8482,	5, 1617, 510 },
        new int[] { 175,	8, 1297, 505	},
        new int[] { 180,	9, 1302, 505},
        new int[] { 182,	8, 1304, 505	},
        new int[] { 184,	9, 1306, 505	},
        new int[] { 171,	8, 1293, 505	},
        new int[] { 187,	8, 1309, 505	},
        new int[] { 8249,	9, 1567, 508 },
        new int[] { 8250,	9, 1568, 508 },
        new int[] { 8201,	10, 1560, 508 },
        new int[] { 8211,	8, 1561, 508 },
        new int[] { 8212,	5, 1562, 508 },
        new int[] { 8216,	10, 1563, 508 },
        new int[] { 8217,	10, 1564, 508 },
        new int[] { 8220,	9, 1565, 508 },
        new int[] { 8221,	9, 1566, 508 },
        new int[] { 8218,	10, 1569, 508 },
        new int[] { 8222,	9, 1570, 508 }
	};
	
	//Symbol catalog relative category codes
	public static int getSubcategoriesStart(){
		 // 474 + 40 = 514 = CL_STR_CTGRY2_START (0x0202). Both this literal and 474 have to be
		 // edited by hand if the ids are renumbered, because they are numbers rather than
		 // references to the constants. Every table category, 504 to 513, is 30 to 39 above 474,
		 // so each falls below this bound.
		 return 474 + 40;
	}

	/**
	 * Returns 474, which equals CL_STR_MATH_CTGRY_MATH_OPS (0x01da), as a literal. Together with
	 * getSubcategoriesStart it gives the half-open range 474 to 514, which contains the symbol
	 * categories 504 to 513 stored in ID_CATALOGSYMBOLSRESIDS.
	 */
	public static int getMathOpSubcategory(){
		 return 474;
	}
}
