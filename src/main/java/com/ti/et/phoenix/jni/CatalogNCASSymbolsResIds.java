/*
 * Holds fixed integer data for a symbol catalog: named UTF-16 code values, numbered localization
 * string IDs, and one public table, ID_CATALOGSYMBOLSRESIDS, each of whose rows pairs a character
 * code with three further integers. A row's third integer matches the string ID declared here for
 * that character; for example, the row for 0x3D carries 1211, the value of
 * CL_STR_EQUALS_SIGN_HELP. Nothing is computed at run time. The table is a single static array
 * shared by every caller, and the two static methods return the literals 509 and 469. The named
 * constants are private, so outside code reaches only the table and the two methods.
 */
package com.ti.et.phoenix.jni;

/**
 * Every member is static, so no instance is ever needed to read anything. The table rows are
 * written as numeric literals, not through the private names declared here. Changing one of those
 * names' values therefore leaves the table unchanged, and both places have to be edited together
 * to keep a code and its IDs matched.
 */
public class CatalogNCASSymbolsResIds {
    /* UTF-16 characters according to ISO/IEC 10646 (Unicode) */
    private final static int UTF16_SPACE = 0x0020;
    /**
     * 0x21 to 0x2F follow 0x0020 in one unbroken run, each value one above the last. In the table,
     * every code from 0x20 through 0x7E has a row whose fourth column is 499 and whose third
     * column is 1182 + (code - 0x20). So 0x21 gives 1182 + 1 = 1183, the value of
     * CL_STR_EXCLAMATION_MARK_HELP, and its row (row 36) has 9 in the second column.
     */
    private final static int UTF16_EXCLAMATION_MARK = 0x0021;               /*  !  */
    /**
     * The table row for 0x22 is row 44, with second column 9 and third column 1184, which is
     * CL_STR_QUOTATION_MARK_HELP at 0x4A0. The help ID's offset matches the code's offset: 0x4A0 -
     * 0x49E = 2 = 0x22 - 0x20. This offset rule links this whole run of codes to the run of help
     * IDs declared further down.
     */
    private final static int UTF16_QUOTATION_MARK = 0x0022;                 /*  "  */
    /**
     * 0x23 sits in table row 39 with second column 8 and help ID 1185, i.e. 1182 + 3, the value of
     * CL_STR_NUMBER_SIGN_HELP. Its fullwidth form, UTF16_FULLWIDTH_NUMBER_SIGN at 0xFF03, is
     * exactly 0xFEE0 higher.
     */
    private final static int UTF16_NUMBER_SIGN = 0x0023;                    /*  #  */
    /**
     * 0x24 is the only code in 0x20–0x7E that appears twice in the table, in rows 40 and 154. Both
     * copies read {0x24, 8, 1186, 499}, so a search by code gets the same three values whichever
     * copy it reaches first.
     */
    private final static int UTF16_DOLLAR_SIGN = 0x0024;                    /*  $  */
    /**
     * The row for 0x25 is row 41, {0x25, 5, 1187, 499}. 1187 = 1182 + 5 matches
     * CL_STR_PERCENT_SIGN_HELP, and its second column of 5 is lower than that of most neighbouring
     * ASCII rows, which hold 8 or 9.
     */
    private final static int UTF16_PERCENT_SIGN = 0x0025;                   /*  %  */
    /**
     * 0x26 gives help ID 1188 (0x4A4) in table row 42, with second column 7. Its fullwidth
     * counterpart is 0xFF06, again 0xFEE0 above the narrow code.
     */
    private final static int UTF16_AMPERSAND = 0x0026;                      /*  &  */
    /**
     * 0x27 has 10 in the table's second column, the largest value that column holds anywhere.
     * Other rows with 10 include 0x69, 0x6A, 0x6C and 0x7C. Its third column is 1189 = 1182 + 7,
     * the value of CL_STR_APOSTROPHE_HELP.
     */
    private final static int UTF16_APOSTROPHE = 0x0027;                     /*  '  */
    /**
     * 0x28 and 0x29 sit side by side in table rows 50 and 51, with help IDs 1190 and 1191 and
     * second column 9. The superscript parentheses 0x207D/0x207E (IDs 1579/1580) and the subscript
     * parentheses 0x208D/0x208E (IDs 1594/1595) are separate rows with fourth column 503.
     */
    private final static int UTF16_LEFT_PARENTHESIS = 0x0028;               /*  (  */
    private final static int UTF16_RIGHT_PARENTHESIS = 0x0029;              /*  )  */
    /**
     * 0x2A gives help ID 1192 and is placed in table row 23, among rows 20–29 that hold arithmetic
     * codes such as 0x2212, 0xB7, 0xD7 and 0xF7, rather than in code order. Because the table is
     * not sorted by its first column, any lookup by code has to scan it rather than bisect it.
     */
    private final static int UTF16_ASTERISK = 0x002A;                       /*  *  */
    /**
     * Row 21 gives 0x2B second column 7 and help ID 1193. Rows 20–23 list 0x2212, 0x2B, 0x2D and
     * 0x2A, so a minus sign with fourth column 507 sits directly beside ASCII rows with 499. The
     * fourth column follows the code's range, not the row's position.
     */
    private final static int UTF16_PLUS_SIGN = 0x002B;                      /*  +  */
    /**
     * 0x2C gives 1194 (row 47, second column 9). UTF16_FULLWIDTH_COMMA at 0xFF0C is this code plus
     * 0xFEE0.
     */
    private final static int UTF16_COMMA = 0x002C;                          /*  ,  */
    /**
     * 0x2D gives 1195 in row 22 with second column 7. 1195 is 0x4AB, the value of
     * CL_STR_HYPHEN_MINUS_HELP, because 0x4AB - 0x49E = 0xD = 0x2D - 0x20.
     */
    private final static int UTF16_HYPHEN_MINUS = 0x002D;                   /*  -  */
    /**
     * 0x2E gives 1196 in row 48 with second column 9, just after 0x2C in row 47. Punctuation rows
     * 44–49 are grouped together, not ordered by code.
     */
    private final static int UTF16_FULL_STOP = 0x002E;                      /*  .  */
    /**
     * 0x2F closes the 0x21–0x2F run. 0x2F - 0x20 = 15, so its help ID is 1182 + 15 = 1197, found
     * in table row 26 with second column 9.
     */
    private final static int UTF16_SOLIDUS = 0x002F;                        /*  /  */

    /**
     * The digits 0x30–0x39 occupy table rows 220–229 in code order, each with second column 8 and
     * fourth column 499. Their third columns are 1198–1207, i.e. 1182 + 0x10 through 1182 + 0x19,
     * matching CL_STR_DIGIT_ZERO_HELP through CL_STR_DIGIT_NINE_HELP.
     */
    private final static int UTF16_DIGIT_ZERO = 0x0030;                     /*  0  */
    /**
     * 0x31 gives 1199. The superscript one at 0xB9 (ID 1302, fourth column 500) and the subscript
     * one at 0x2081 (ID 1583, fourth column 503) are distinct codes with their own rows.
     */
    private final static int UTF16_DIGIT_ONE = 0x0031;                      /*  1  */
    /**
     * 0x32 gives 1200. The superscript two at 0xB2 appears twice in the table, rows 63 and 481,
     * both reading {0xB2, 9, 1295, 500}. Subscript two, 0x2082, likewise appears in both row 66
     * and row 500.
     */
    private final static int UTF16_DIGIT_TWO = 0x0032;                      /*  2  */
    /**
     * 0x33 gives 1201. Superscript three, 0xB3, has ID 1296 in row 482, placed right after the
     * second copy of 0xB2.
     */
    private final static int UTF16_DIGIT_THREE = 0x0033;                    /*  3  */
    /**
     * 0x34 gives 1202. Superscript four is 0x2074, outside the Latin-1 range, so its row carries
     * fourth column 503 rather than 500 even though it is listed next to 0xB3.
     */
    private final static int UTF16_DIGIT_FOUR = 0x0034;                     /*  4  */
    /**
     * 0x35 gives 1203 = 1182 + 0x15.
     */
    private final static int UTF16_DIGIT_FIVE = 0x0035;                     /*  5  */
    private final static int UTF16_DIGIT_SIX = 0x0036;                      /*  6  */
    private final static int UTF16_DIGIT_SEVEN = 0x0037;                    /*  7  */
    private final static int UTF16_DIGIT_EIGHT = 0x0038;                    /*  8  */
    /**
     * 0x39 gives 1207, the last digit row (229). Row 230 follows with the space, 0x20, whose ID
     * 1182 is the base of the whole ASCII run.
     */
    private final static int UTF16_DIGIT_NINE = 0x0039;                     /*  9  */
    /**
     * 0x3A gives 1208 in row 45 with second column 9. Its fullwidth form 0xFF1A is 0x3A + 0xFEE0.
     */
    private final static int UTF16_COLON = 0x003A;                          /*  :  */
    /**
     * 0x3B gives 1209 in row 46, directly after 0x3A. Both have second column 9.
     */
    private final static int UTF16_SEMICOLON = 0x003B;                      /*  ;  */
    /**
     * 0x3C gives 1210 in row 16, paired with row 17 for 0x2264 (ID 1673). The next pair, 0x3E and
     * 0x2265 in rows 18 and 19, uses 1212 and 1674.
     */
    private final static int UTF16_LESS_THAN_SIGN = 0x003C;                 /*  <  */
    /**
     * 0x3D gives 1211 in row 14, followed by row 15 for 0x2260 with 1670. The adjacent
     * fourth-column values 499 and 507 show ASCII and operator rows mixed within one stretch of
     * the table.
     */
    private final static int UTF16_EQUALS_SIGN = 0x003D;                    /*  =  */
    /**
     * 0x3E gives 1212 with second column 7, the same as 0x3C and 0x3D.
     */
    private final static int UTF16_GREATER_THAN_SIGN = 0x003E;              /*  >  */
    /**
     * 0x3F gives 1213 (0x4BD, CL_STR_QUESTION_MARK_HELP) in row 49 with second column 8. The
     * fullwidth question mark 0xFF1F is 0x3F + 0xFEE0.
     */
    private final static int UTF16_QUESTION_MARK = 0x003F;                  /*  ?  */

    /**
     * 0x40 gives 1214 in row 38 with second column 5. Its fullwidth form 0xFF20 keeps the same
     * 0xFEE0 offset.
     */
    private final static int UTF16_COMMERCIAL_AT = 0x0040;                  /*  @  */
    /**
     * The capitals 0x41–0x5A are table rows 231–256 in code order, with third columns 1215–1240.
     * For example, 0x4D is 1182 + 0x2D = 1227 and has second column 6, while most other capitals
     * have 7.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A = 0x0041;         /*  A  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_B = 0x0042;         /*  B  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_C = 0x0043;         /*  C  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_D = 0x0044;         /*  D  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_E = 0x0045;         /*  E  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_F = 0x0046;         /*  F  */
    /**
     * Among the capitals, 0x47, 0x4D, 0x4F and 0x51 have second column 6, 0x49 has 9, 0x4A and
     * 0x4C have 8, and 0x57 has 5. The remaining eighteen have 7.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_G = 0x0047;         /*  G  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_H = 0x0048;         /*  H  */
    /**
     * 0x49 gives 1223 in row 239 with second column 9, the highest value among the capital-letter
     * rows.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I = 0x0049;         /*  I  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_J = 0x004A;         /*  J  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_K = 0x004B;         /*  K  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_L = 0x004C;         /*  L  */
    /**
     * 0x4D gives 1227 in row 243. 1227 - 1215 = 12 = 0x4D - 0x41, so the offset from capital A
     * carries over unchanged.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_M = 0x004D;         /*  M  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_N = 0x004E;         /*  N  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O = 0x004F;         /*  O  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_P = 0x0050;         /*  P  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_Q = 0x0051;         /*  Q  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_R = 0x0052;         /*  R  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_S = 0x0053;         /*  S  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_T = 0x0054;         /*  T  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_U = 0x0055;         /*  U  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_V = 0x0056;         /*  V  */
    /**
     * 0x57 gives 1237 in row 253 with second column 5, the lowest value among the capital rows.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_W = 0x0057;         /*  W  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_X = 0x0058;         /*  X  */
    private final static int UTF16_LATIN_CAPITAL_LETTER_Y = 0x0059;         /*  Y  */
    /**
     * 0x5A is the last capital row, 256, with ID 1240. 1240 - 1215 = 25 = 0x5A - 0x41.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_Z = 0x005A;         /*  Z  */
    /**
     * 0x5B gives 1241. Rows 54 and 55 pair it with 0x5D (1243), while 0x5C (1242) sits in row 513,
     * far from its neighbours.
     */
    private final static int UTF16_LEFT_SQUARE_BRACKET = 0x005B;            /*  [  */
    /**
     * 0x5C gives 1242 in row 513 with second column 9. It falls between the subscript run ending
     * at row 512 and the punctuation rows starting at 514.
     */
    private final static int UTF16_REVERSE_SOLIDUS = 0x005C;                /*  \  */
    /**
     * 0x5D gives 1243 in row 55. 1243 = 0x4DB, the value of CL_STR_RIGHT_SQUARE_BRACKET_HELP.
     */
    private final static int UTF16_RIGHT_SQUARE_BRACKET = 0x005D;           /*  ]  */
    /**
     * 0x5E gives 1244 in row 28 with second column 8. It is placed among the arithmetic rows 20–29
     * rather than after 0x5D.
     */
    private final static int UTF16_CIRCUMFLEX_ACCENT = 0x005E;              /*  ^  */
    /**
     * 0x5F gives 1245 in table row 7, near the top of the table and before any other ASCII row. It
     * closes the 0x40–0x5F run of named codes.
     */
    private final static int UTF16_LOW_LINE = 0x005F;                       /*  _  */

    /**
     * 0x60 gives 1246 in row 523 with second column 9. The small letters follow at 0x61–0x7A in
     * rows 257–282, with third columns 1247–1272.
     */
    private final static int UTF16_GRAVE_ACCENT = 0x0060;                   /*  `  */
    /**
     * Most small letters have second column 8. The exceptions are 0x66 (9), 0x69 (10), 0x6A (10),
     * 0x6C (10), 0x6D (6), 0x72 (9), 0x74 (9) and 0x77 (7).
     */
    private final static int UTF16_LATIN_SMALL_LETTER_A = 0x0061;           /*  'a'  */
    private final static int UTF16_LATIN_SMALL_LETTER_B = 0x0062;           /*  'b'  */
    private final static int UTF16_LATIN_SMALL_LETTER_C = 0x0063;           /*  'c'  */
    private final static int UTF16_LATIN_SMALL_LETTER_D = 0x0064;           /*  'd'  */
    private final static int UTF16_LATIN_SMALL_LETTER_E = 0x0065;           /*  'e'  */
    private final static int UTF16_LATIN_SMALL_LETTER_F = 0x0066;           /*  'f'  */
    private final static int UTF16_LATIN_SMALL_LETTER_G = 0x0067;           /*  'g'  */
    private final static int UTF16_LATIN_SMALL_LETTER_H = 0x0068;           /*  'h'  */
    /**
     * 0x69 gives 1255 with second column 10, one of four ASCII rows that reach that value.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_I = 0x0069;           /*  'i'  */
    private final static int UTF16_LATIN_SMALL_LETTER_J = 0x006A;           /*  'j'  */
    private final static int UTF16_LATIN_SMALL_LETTER_K = 0x006B;           /*  'k'  */
    private final static int UTF16_LATIN_SMALL_LETTER_L = 0x006C;           /*  'l'  */
    /**
     * 0x6D gives 1259 in row 269 with second column 6, the lowest value among the small letters.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_M = 0x006D;           /*  'm'  */
    private final static int UTF16_LATIN_SMALL_LETTER_N = 0x006E;           /*  'n'  */
    private final static int UTF16_LATIN_SMALL_LETTER_O = 0x006F;           /*  'o'  */
    private final static int UTF16_LATIN_SMALL_LETTER_P = 0x0070;           /*  'p'  */
    private final static int UTF16_LATIN_SMALL_LETTER_Q = 0x0071;           /*  'q'  */
    private final static int UTF16_LATIN_SMALL_LETTER_R = 0x0072;           /*  'r'  */
    private final static int UTF16_LATIN_SMALL_LETTER_S = 0x0073;           /*  's'  */
    private final static int UTF16_LATIN_SMALL_LETTER_T = 0x0074;           /*  't'  */
    private final static int UTF16_LATIN_SMALL_LETTER_U = 0x0075;           /*  'u'  */
    private final static int UTF16_LATIN_SMALL_LETTER_V = 0x0076;           /*  'v'  */
    private final static int UTF16_LATIN_SMALL_LETTER_W = 0x0077;           /*  'w'  */
    private final static int UTF16_LATIN_SMALL_LETTER_X = 0x0078;           /*  'x'  */
    private final static int UTF16_LATIN_SMALL_LETTER_Y = 0x0079;           /*  'y'  */
    /**
     * 0x7A gives 1272 = 1182 + 0x5A in row 282, the last of the small-letter rows.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_Z = 0x007A;           /*  'z'  */
    /**
     * 0x7B gives 1273 in row 52, beside 0x7D (1275) in row 53. Both have second column 9.
     */
    private final static int UTF16_LEFT_CURLY_BRACKET = 0x007B;             /*  {  */
    /**
     * 0x7C gives 1274 in row 43 with second column 10. Its fullwidth form 0xFF5C is 0x7C + 0xFEE0.
     */
    private final static int UTF16_VERTICAL_LINE = 0x007C;                  /*  |  */
    /**
     * 0x7D gives 1275 = 0x4FB, the value of CL_STR_RIGHT_CURLY_BRACKET_HELP.
     */
    private final static int UTF16_RIGHT_CURLY_BRACKET = 0x007D;            /*  }  */
    /**
     * 0x7E gives 1276 (0x4FC), the last ID of the ASCII run. The next help ID, 1277, belongs to
     * 0xA0, so the IDs pass over the codes 0x7F–0x9F without a break in their own numbering.
     */
    private final static int UTF16_TILDE = 0x007E;                          /*  ~  */

    /**
     * 0xA0 starts the 0xA0–0xFF run. Each table row in this run has fourth column 500 and third
     * column 1277 + (code - 0xA0). For example, 0xA0 gives 1277, CL_STR_NO_BREAK_SPACE_HELP, in
     * row 518 with second column 9.
     */
    private final static int UTF16_NO_BREAK_SPACE = 0x00A0;                 /*  NO-BREAK SPACE  */
    /**
     * 0xA1 gives 1278 in row 519, placed right after 0xA0 in row 518.
     */
    private final static int UTF16_INVERTED_EXCLAMATION_MARK = 0x00A1;      /*  ¡  */
    /**
     * 0xA2 gives 1279 in row 155. Rows 154–159 hold 0x24, 0xA2, 0xA3, 0x20AC, 0xA5 and 0xA4;
     * 0x20AC carries fourth column 504 and the others 499 or 500.
     */
    private final static int UTF16_CENT_SIGN = 0x00A2;                      /*  ¢  */
    /**
     * 0xA3 gives 1280. Its fullwidth form 0xFFE1 lies 0xFF3E above it, not 0xFEE0 as for the ASCII
     * forms.
     */
    private final static int UTF16_POUND_SIGN = 0x00A3;                     /*  £  */
    /**
     * 0xA4 gives 1281 in row 159, listed after 0xA5 in row 158. The IDs still follow the codes:
     * 1281 for 0xA4 and 1282 for 0xA5.
     */
    private final static int UTF16_CURRENCY_SIGN = 0x00A4;                  /*  ¤  */
    /**
     * 0xA5 gives 1282 in row 158 with second column 8. The fullwidth yen at 0xFFE5 is 0xA5 +
     * 0xFF40.
     */
    private final static int UTF16_YEN_SIGN = 0x00A5;                       /*  ¥  */
    /**
     * 0xA6 gives 1283 in row 520 with second column 10, the only row in the 0xA0–0xFF run with
     * that value.
     */
    private final static int UTF16_BROKEN_BAR = 0x00A6;                     /*  ¦  */
    /**
     * 0xA7 gives 1284 in row 521 with second column 8.
     */
    private final static int UTF16_SECTION_SIGN = 0x00A7;                   /*  §  */
    /**
     * 0xA8 gives 1285 in row 522 with second column 9.
     */
    private final static int UTF16_DIAERESIS = 0x00A8;                      /*  ¨  */
    /**
     * 0xA9 gives 1286 in row 37, second column 6, placed among the ASCII punctuation rows 36–49.
     */
    private final static int UTF16_COPYRIGHT_SIGN = 0x00A9;                 /*  ©  */
    /**
     * 0xAA gives 1287 in row 494, between the superscript parentheses and the superscript letter
     * rows.
     */
    private final static int UTF16_FEMININE_ORDINAL_INDICATOR = 0x00AA;     /*  ª  */
    /**
     * 0xAB gives 1288 in row 531, and 0xBB gives 1304 in the next row, 532. Their second columns
     * are both 8.
     */
    private final static int UTF16_LEFT_POINTING_DOUBLE_ANGLE_QUOTATION_MARK = 0x00AB;  /* « */
    /**
     * 0xAC gives 1289 in row 205, grouped with 0xBC–0xBF in rows 201–204. All five have second
     * column 7.
     */
    private final static int UTF16_NOT_SIGN = 0x00AC;                       /*  ¬  */
    /**
     * 0xAD gives 1290 = 0x50A, the value of CL_STR_SOFT_HYPHEN_HELP. That is the last of the
     * consecutive help IDs that begin at 0x49E.
     */
    private final static int UTF16_SOFT_HYPHEN = 0x00AD;                    /*  ­  */
    /**
     * 0xAE gives 1291 in row 525 with second column 6, next to 0x2122 in row 526, whose fourth
     * column is 505.
     */
    private final static int UTF16_REGISTERED_SIGN = 0x00AE;                /*  ®  */
    /**
     * 0xAF gives 1292 in row 527 with second column 8.
     */
    private final static int UTF16_MACRON = 0x00AF;                         /*  ¯  */

    /**
     * 0xB0 gives 1293 in table row 9, near the top among rows whose fourth column is 507 or 508.
     * Its own fourth column is 500 because its code lies in 0xA0–0xFF.
     */
    private final static int UTF16_DEGREE_SIGN = 0x00B0;                    /*  °  */
    /**
     * 0xB1 gives 1294 in row 29 with second column 7, the last of the arithmetic rows 20–29.
     */
    private final static int UTF16_PLUS_MINUS_SIGN = 0x00B1;                /*  ±  */
    private final static int UTF16_SUPERSCRIPT_TWO = 0x00B2;                /*  ²  */
    /**
     * 0xB3 gives 1296 in row 482, between the second copy of 0xB2 (row 481) and 0x2074 (row 483).
     */
    private final static int UTF16_SUPERSCRIPT_THREE = 0x00B3;              /*  ³  */
    /**
     * 0xB4 gives 1297 in row 528 with second column 9.
     */
    private final static int UTF16_ACUTE_ACCENT = 0x00B4;                   /*  ´  */
    /**
     * 0xB5 gives 1298 in row 73, second column 8. The Greek small mu, 0x3BC, is a different code
     * with ID 1542 and appears in rows 59 and 110.
     */
    private final static int UTF16_MICRO_SIGN = 0x00B5;                     /*  µ  */
    /**
     * 0xB6 gives 1299 in row 529 with second column 8.
     */
    private final static int UTF16_PILCROW_SIGN = 0x00B6;                   /*  ¶  */
    /**
     * 0xB7 gives 1300 in row 24 with second column 9, among the arithmetic rows next to 0xD7.
     */
    private final static int UTF16_MIDDLE_DOT = 0x00B7;                     /*  ·  */
    /**
     * 0xB8 gives 1301 in row 530 with second column 9.
     */
    private final static int UTF16_CEDILLA = 0x00B8;                        /*  ¸  */
    /**
     * 0xB9 gives 1302 in row 480. Rows 479–490 list the superscripts 0x2070, 0xB9, 0xB2, 0xB3 and
     * 0x2074–0x207B, so their fourth column alternates between 503 and 500 according to each
     * code's range.
     */
    private final static int UTF16_SUPERSCRIPT_ONE = 0x00B9;                /*  ¹  */
    /**
     * 0xBA gives 1303 in row 497, right after the superscript letter rows 495 and 496.
     */
    private final static int UTF16_MASCULINE_ORDINAL_INDICATOR = 0x00BA;    /*  º  */
    /**
     * 0xBB gives 1304 = 1277 + 0x1B in row 532.
     */
    private final static int UTF16_RIGHT_POINTING_DOUBLE_ANGLE_QUOTATION_MARK = 0x00BB;    /*  » */
    /**
     * 0xBC, 0xBD and 0xBE give 1305, 1306 and 1307 in rows 201–203, each with second column 7.
     */
    private final static int UTF16_VULGAR_FRACTION_ONE_QUARTER = 0x00BC;    /*  ¼  */
    private final static int UTF16_VULGAR_FRACTION_ONE_HALF = 0x00BD;       /*  ½  */
    private final static int UTF16_VULGAR_FRACTION_THREE_QUARTERS = 0x00BE; /*  ¾  */
    /**
     * 0xBF gives 1308 in row 204, the last of the five rows 201–205 that share second column 7.
     */
    private final static int UTF16_INVERTED_QUESTION_MARK = 0x00BF;         /*  ¿  */

    /**
     * 0xC0–0xCF give 1309–1324 in rows 283–298. For 0xC0, 0xC0 - 0xA0 = 0x20 = 32, and 1277 + 32 =
     * 1309.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_GRAVE = 0x00C0;   /* À */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_ACUTE = 0x00C1;   /* Á */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_CIRCUMFLEX = 0x00C2;  /* Â */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_TILDE = 0x00C3;   /* Ã */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_DIAERESIS = 0x00C4;   /* Ä */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_RING_ABOVE = 0x00C5;  /* Å */
    /**
     * 0xC6 has second column 5, as does the small form 0xE6. 0xC0–0xC5 and 0xC7–0xCB have 7, and
     * 0xCC–0xCF have 9.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_AE = 0x00C6;               /* Æ */
    private final static int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CEDILLA = 0x00C7;   /* Ç */
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_GRAVE = 0x00C8;   /* È */
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_ACUTE = 0x00C9;   /* É */
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_CIRCUMFLEX = 0x00CA;  /* Ê */
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_DIAERESIS = 0x00CB;   /* Ë */
    /**
     * 0xCC–0xCF give 1321–1324, each with second column 9, the highest value among the Latin-1
     * capitals.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_GRAVE = 0x00CC;   /* Ì */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_ACUTE = 0x00CD;   /* Í */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_CIRCUMFLEX = 0x00CE;  /* Î */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_DIAERESIS = 0x00CF;   /* Ï */

    /**
     * 0xD0–0xD6 give 1325–1331 in rows 299–305. 0xD0 has second column 7 and 0xD2–0xD6 have 6.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_ETH = 0x00D0;               /* Ð */
    private final static int UTF16_LATIN_CAPITAL_LETTER_N_WITH_TILDE = 0x00D1;      /* Ñ */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_GRAVE = 0x00D2;      /* Ò */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_ACUTE = 0x00D3;      /* Ó */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_CIRCUMFLEX = 0x00D4; /* Ô */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_TILDE = 0x00D5;      /* Õ */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_DIAERESIS = 0x00D6;  /* Ö */
    /**
     * 0xD7 gives 1332 in row 25 with second column 7. It is listed beside 0xB7 and 0x2F among the
     * arithmetic rows rather than in code order.
     */
    private final static int UTF16_MULTIPLICATION_SIGN = 0x00D7;                    /* × */
    /**
     * 0xD8 gives 1333 in row 306. The rows step from 0xD6 (row 305) straight to 0xD8 because 0xD7
     * sits in row 25, but the ID is still 1277 + 0x38.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_O_WITH_STROKE = 0x00D8;     /* Ø */
    private final static int UTF16_LATIN_CAPITAL_LETTER_U_WITH_GRAVE = 0x00D9;      /* Ù */
    private final static int UTF16_LATIN_CAPITAL_LETTER_U_WITH_ACUTE = 0x00DA;      /* Ú */
    private final static int UTF16_LATIN_CAPITAL_LETTER_U_WITH_CIRCUMFLEX = 0x00DB; /* Û */
    private final static int UTF16_LATIN_CAPITAL_LETTER_U_WITH_DIAERESIS = 0x00DC;  /* Ü */
    private final static int UTF16_LATIN_CAPITAL_LETTER_Y_WITH_ACUTE = 0x00DD;      /* Ý */
    private final static int UTF16_LATIN_CAPITAL_LETTER_THORN = 0x00DE;             /* Þ */
    /**
     * 0xDF gives 1340 in row 313, the last code of the 0xC0–0xDF block.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_SHARP_S = 0x00DF;             /* ß */

    /**
     * 0xE0–0xEF give 1341–1356 in rows 314–329. Most of these small letters have second column 8;
     * 0xE6 has 5 and 0xEC–0xEF have 9.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_GRAVE = 0x00E0;     /* à */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_ACUTE = 0x00E1;     /* á */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_CIRCUMFLEX = 0x00E2;    /* â */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_TILDE = 0x00E3;     /* ã */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_DIAERESIS = 0x00E4;     /* ä */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_RING_ABOVE = 0x00E5;   /* å */
    private final static int UTF16_LATIN_SMALL_LETTER_AE = 0x00E6;                  /* æ */
    private final static int UTF16_LATIN_SMALL_LETTER_C_WITH_CEDILLA = 0x00E7;      /* ç */
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_GRAVE = 0x00E8;     /* è */
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_ACUTE = 0x00E9;     /* é */
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_CIRCUMFLEX = 0x00EA;    /* ê */
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_DIAERESIS = 0x00EB;    /* ë */
    /**
     * 0xEC gives 1353 in row 326 with second column 9, as do 0xED, 0xEE and 0xEF.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_GRAVE = 0x00EC;     /* ì */
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_ACUTE = 0x00ED;     /* í */
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_CIRCUMFLEX = 0x00EE;    /* î */
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_DIAERESIS = 0x00EF;    /* ï */

    /**
     * 0xF0–0xF6 give 1357–1363 in rows 330–336, all with second column 8.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_ETH = 0x00F0;                 /* ð */
    private final static int UTF16_LATIN_SMALL_LETTER_N_WITH_TILDE = 0x00F1;        /* ñ */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_GRAVE = 0x00F2;        /* ò */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_ACUTE = 0x00F3;        /* ó */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_CIRCUMFLEX = 0x00F4;   /* ô */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_TILDE = 0x00F5;        /* õ */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_DIAERESIS = 0x00F6;    /* ö */
    /**
     * 0xF7 gives 1364 in row 27, between 0x2F (row 26) and 0x5E (row 28).
     */
    private final static int UTF16_DIVISION_SIGN = 0x00F7;                          /* ÷ */
    /**
     * 0xF8 gives 1365 in row 337 with second column 7, one less than the surrounding small
     * letters.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_O_WITH_STROKE = 0x00F8;       /* ø */
    private final static int UTF16_LATIN_SMALL_LETTER_U_WITH_GRAVE = 0x00F9;        /* ù */
    private final static int UTF16_LATIN_SMALL_LETTER_U_WITH_ACUTE = 0x00FA;        /* ú */
    private final static int UTF16_LATIN_SMALL_LETTER_U_WITH_CIRCUMFLEX = 0x00FB;   /* û */
    private final static int UTF16_LATIN_SMALL_LETTER_U_WITH_DIAERESIS = 0x00FC;    /* ü */
    private final static int UTF16_LATIN_SMALL_LETTER_Y_WITH_ACUTE = 0x00FD;        /* ý */
    private final static int UTF16_LATIN_SMALL_LETTER_THORN = 0x00FE;               /* þ */
    /**
     * 0xFF gives 1372 = 1277 + 0x5F in row 344. It is the last code of the 0xA0–0xFF run and the
     * last row with fourth column 500.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_Y_WITH_DIAERESIS = 0x00FF;    /* ÿ */

    /**
     * From 0x100 the table rows carry fourth column 501, while the third column continues the same
     * count. 0x100 gives 1373 = 1277 + (0x100 - 0xA0), in row 345.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_MACRON = 0x0100;    /* Ā */
    /**
     * 0x101 gives 1374. From here to 0x17F each code has exactly one row, in rows 345–472, ordered
     * by code.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_MACRON = 0x0101;      // ā
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_BREVE = 0x0102;     // Ă
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_BREVE = 0x0103;       // ă
    private final static int UTF16_LATIN_CAPITAL_LETTER_A_WITH_OGONEK = 0x0104;    // Ą
    private final static int UTF16_LATIN_SMALL_LETTER_A_WITH_OGONEK = 0x0105;      // ą
    private final static int UTF16_LATIN_CAPITAL_LETTER_C_WITH_ACUTE = 0x0106;     // Ć
    private final static int UTF16_LATIN_SMALL_LETTER_C_WITH_ACUTE = 0x0107;       // ć
    private final static int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CIRCUMFLEX = 0x0108;    // Ĉ
    private final static int UTF16_LATIN_SMALL_LETTER_C_WITH_CIRCUMFLEX = 0x0109;      // ĉ
    private final static int UTF16_LATIN_CAPITAL_LETTER_C_WITH_DOT_ABOVE = 0x010A;     // Ċ
    private final static int UTF16_LATIN_SMALL_LETTER_C_WITH_DOT_ABOVE = 0x010B;       // ċ
    /**
     * 0x10C gives 1385 = 1373 + 0xC in row 357, with second column 7.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_C_WITH_CARON = 0x010C;         // Č
    private final static int UTF16_LATIN_SMALL_LETTER_C_WITH_CARON = 0x010D;           // č
    private final static int UTF16_LATIN_CAPITAL_LETTER_D_WITH_CARON = 0x010E;         // Ď
    /**
     * 0x10F gives 1388 with second column 7, unlike most small letters in this run, which have 8.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_D_WITH_CARON = 0x010F;           // ď
    private final static int UTF16_LATIN_CAPITAL_LETTER_D_WITH_STROKE = 0x0110;        // Đ
    private final static int UTF16_LATIN_SMALL_LETTER_D_WITH_STROKE = 0x0111;          // đ
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_MACRON = 0x0112;        // Ē
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_MACRON = 0x0113;          // ē
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_BREVE = 0x0114;         // Ĕ
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_BREVE = 0x0115;           // ĕ
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_DOT_ABOVE = 0x0116;     // Ė
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_DOT_ABOVE = 0x0117;       // ė
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_OGONEK = 0x0118;        // Ę
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_OGONEK = 0x0119;          // ę
    private final static int UTF16_LATIN_CAPITAL_LETTER_E_WITH_CARON = 0x011A;         // Ě
    private final static int UTF16_LATIN_SMALL_LETTER_E_WITH_CARON = 0x011B;           // ě
    /**
     * 0x11C gives 1401 with second column 6. The capitals 0x11E, 0x120 and 0x122 also have 6.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_G_WITH_CIRCUMFLEX = 0x011C;    // Ĝ
    private final static int UTF16_LATIN_SMALL_LETTER_G_WITH_CIRCUMFLEX = 0x011D;      // ĝ
    private final static int UTF16_LATIN_CAPITAL_LETTER_G_WITH_BREVE = 0x011E;         // Ğ
    private final static int UTF16_LATIN_SMALL_LETTER_G_WITH_BREVE = 0x011F;           // ğ
    private final static int UTF16_LATIN_CAPITAL_LETTER_G_WITH_DOT_ABOVE = 0x0120;     // Ġ
    private final static int UTF16_LATIN_SMALL_LETTER_G_WITH_DOT_ABOVE = 0x0121;       // ġ
    private final static int UTF16_LATIN_CAPITAL_LETTER_G_WITH_CEDILLA = 0x0122;       // Ģ
    private final static int UTF16_LATIN_SMALL_LETTER_G_WITH_CEDILLA = 0x0123;         // ģ
    private final static int UTF16_LATIN_CAPITAL_LETTER_H_WITH_CIRCUMFLEX = 0x0124;    // Ĥ
    private final static int UTF16_LATIN_SMALL_LETTER_H_WITH_CIRCUMFLEX = 0x0125;      // ĥ
    private final static int UTF16_LATIN_CAPITAL_LETTER_H_WITH_STROKE = 0x0126;        // Ħ
    private final static int UTF16_LATIN_SMALL_LETTER_H_WITH_STROKE = 0x0127;          // ħ
    /**
     * 0x128–0x12E give 1413–1419, each with second column 9, and 0x12F gives 1420 with second
     * column 10.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_TILDE = 0x0128;         // Ĩ
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_TILDE = 0x0129;           // ĩ
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_MACRON = 0x012A;        // Ī
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_MACRON = 0x012B;          // ī
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_BREVE = 0x012C;         // Ĭ
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_BREVE = 0x012D;           // ĭ
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_OGONEK = 0x012E;        // Į
    private final static int UTF16_LATIN_SMALL_LETTER_I_WITH_OGONEK = 0x012F;          // į
    /**
     * 0x130 gives 1421 in row 393 with second column 9.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_I_WITH_DOT_ABOVE = 0x0130;     // İ
    /**
     * 0x131 gives 1422 in row 394 with second column 9.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_DOTLESS_I = 0x0131;              // ı
    /**
     * 0x132 gives 1423 with second column 6, while 0x133 gives 1424 with 8.
     */
    private final static int UTF16_LATIN_CAPITAL_LIGATURE_IJ = 0x0132;                 // Ĳ
    private final static int UTF16_LATIN_SMALL_LIGATURE_IJ = 0x0133;                   // ĳ
    /**
     * 0x134 gives 1425 with second column 8, and 0x135 gives 1426 with 10.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_J_WITH_CIRCUMFLEX = 0x0134;    // Ĵ
    private final static int UTF16_LATIN_SMALL_LETTER_J_WITH_CIRCUMFLEX = 0x0135;      // ĵ
    private final static int UTF16_LATIN_CAPITAL_LETTER_K_WITH_CEDILLA = 0x0136;       // Ķ
    private final static int UTF16_LATIN_SMALL_LETTER_K_WITH_CEDILLA = 0x0137;         // ķ
    /**
     * 0x138 gives 1429 = 1373 + 0x38 in row 401 with second column 8.
     */
    private final static int UTF16_LATIN_SMALL_LETTER_KRA = 0x0138;                    // ĸ
    /**
     * 0x139 gives 1430 and 0x13A gives 1431. The capital has second column 8 and the small form
     * 10.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_L_WITH_ACUTE = 0x0139;         // Ĺ
    private final static int UTF16_LATIN_SMALL_LETTER_L_WITH_ACUTE = 0x013A;           // ĺ
    /**
     * 0x13B gives 1432 and 0x13C gives 1433, with second columns 8 and 10.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_L_WITH_CEDILLA = 0x013B;       // Ļ
    private final static int UTF16_LATIN_SMALL_LETTER_L_WITH_CEDILLA = 0x013C;         // ļ
    /**
     * 0x13D gives 1434. The table continues past this code through 0x17F (ID 1500) and then
     * 0x1FA–0x1FF (IDs 1501–1506), all with fourth column 501.
     */
    private final static int UTF16_LATIN_CAPITAL_LETTER_L_WITH_CARON = 0x013D;         // Ľ
    /**
     * 0x2234 gives 1663 and 0x2235 gives 1664, in rows 189 and 190. Both have second column 7 and
     * fourth column 507.
     */
    private static final int UTF16_THEREFORE = 0x2234;
    private static final int UTF16_BECAUSE = 0x2235;
    private static final int UTF16_PROPORTION = 0x2237;
    private static final int UTF16_REVERSED_TILDE = 0x223d;
    /**
     * 0x2243 gives 1666. The ID between it and 0x2235, 1665, belongs to 0x222B in row 35, so in
     * this range the IDs rise with the table's code order, not the declaration order here.
     */
    private static final int UTF16_ASYMPTOTICALLY_EQUAL_TO = 0x2243;
    /**
     * 0x2245 gives 1667 in row 192 with second column 7.
     */
    private static final int UTF16_APPROXIMATELY_EQUAL_TO = 0x2245;
    /**
     * 0x2248 gives 1668 in row 193 with second column 7.
     */
    private static final int UTF16_ALMOST_EQUAL_TO = 0x2248;
    private static final int UTF16_ALL_EQUAL_TO = 0x224c;
    /**
     * 0x225F gives 1669 in row 194.
     */
    private static final int UTF16_QUESTIONED_EQUAL_TO = 0x225f;
    /**
     * 0x2260 gives 1670 in row 15, next to 0x3D in row 14.
     */
    private static final int UTF16_NOT_EQUAL_TO = 0x2260;
    /**
     * 0x2261 gives 1671 and 0x2262 gives 1672, in rows 195 and 196.
     */
    private static final int UTF16_IDENTICAL_TO = 0x2261;
    private static final int UTF16_NOT_IDENTICAL_TO = 0x2262;
    /**
     * 0x2264 gives 1673 in row 17 and 0x2265 gives 1674 in row 19. Each row follows the ASCII form
     * it extends.
     */
    private static final int UTF16_LESS_THAN_OR_EQUAL_TO = 0x2264;
    private static final int UTF16_GREATER_THAN_OR_EQUAL_TO = 0x2265;
    /**
     * 0x2282 gives 1675 and 0x2286 gives 1676, both with second column 8.
     */
    private static final int UTF16_SUBSET_OF = 0x2282;
    private static final int UTF16_SUBSET_OF_OR_EQUAL_TO = 0x2286;
    /**
     * 0x2299 gives 1677 in row 199 with second column 6.
     */
    private static final int UTF16_CIRCLED_DOT_OPERATOR = 0x2299;
    /**
     * 0x22A5 gives 1678 in row 200. It is the highest code in the table whose fourth column is
     * 507; the next code up, 0x22BF, carries 508.
     */
    private static final int UTF16_UP_TACK = 0x22a5;
    /**
     * 0x22BF gives 1679 in row 137. After it, the shape and symbol codes below take IDs 1680–1695,
     * all with fourth column 508.
     */
    private static final int UTF16_RIGHT_TRIANGLE = 0x22bf;
    private static final int UTF16_PLACE_OF_INTEREST_SIGN = 0x2318;
    private static final int UTF16_CIRCLED_NUMBER_ELEVEN = 0x246a;
    private static final int UTF16_CIRCLED_NUMBER_TWELVE = 0x246b;
    private static final int UTF16_CIRCLED_NUMBER_THIRTEEN = 0x246c;
    private static final int UTF16_CIRCLED_NUMBER_FOURTEEN = 0x246d;
    private static final int UTF16_CIRCLED_NUMBER_FIFTEEN = 0x246e;
    private static final int UTF16_CIRCLED_NUMBER_SIXTEEN = 0x246f;
    private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_A = 0x24d0;
    private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_B = 0x24d1;
    private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_C = 0x24d2;
    private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_D = 0x24d3;
    private static final int UTF16_CIRCLED_LATIN_SMALL_LETTER_E = 0x24d4;
    private static final int UTF16_BLACK_SQUARE = 0x25a0;
    /**
     * 0x25AA gives 1680 (second column 9) and 0x25AB gives 1681 (second column 7), in rows 138 and
     * 139.
     */
    private static final int UTF16_BLACK_SMALL_SQUARE = 0x25aa;
    private static final int UTF16_WHITE_SMALL_SQUARE = 0x25ab;
    /**
     * 0x25B2 gives 1684, but 0x25B3 gives 1682 and 0x25B4 gives 1683. Rows 140–142 list them in
     * code order with IDs 1684, 1682 and 1683, so the ID does not rise with the code here.
     */
    private static final int UTF16_BLACK_UP_POINTING_TRIANGLE = 0x25b2;
    private static final int UTF16_WHITE_UP_POINTING_TRIANGLE = 0x25b3;
    private static final int UTF16_BLACK_UP_POINTING_SMALL_TRIANGLE = 0x25b4;
    /**
     * 0x25B6 gives 1685 and appears twice, in rows 8 and 143. Both copies read {0x25B6, 7, 1685,
     * 508}.
     */
    private static final int UTF16_BLACK_RIGHT_POINTING_TRIANGLE = 0x25b6;
    /**
     * 0x25B8 gives 1686 (second column 7), 0x25BC gives 1687 (5) and 0x25BE gives 1688 (7).
     */
    private static final int UTF16_BLACK_RIGHT_POINTING_SMALL_TRIANGLE = 0x25b8;
    private static final int UTF16_BLACK_DOWN_POINTING_TRIANGLE = 0x25bc;
    private static final int UTF16_BLACK_DOWN_POINTING_SMALL_TRIANGLE = 0x25be;
    /**
     * 0x25C0 gives 1689, 0x25C2 gives 1690 and 0x25C6 gives 1691, in rows 147–149, each with
     * second column 7.
     */
    private static final int UTF16_BLACK_LEFT_POINTING_TRIANGLE = 0x25c0;
    private static final int UTF16_BLACK_LEFT_POINTING_SMALL_TRIANGLE = 0x25c2;
    private static final int UTF16_BLACK_DIAMOND = 0x25c6;
    private static final int UTF16_BLACK_CIRCLE = 0x25cf;
    /**
     * 0x2605 gives 1693 and 0x263A gives 1692. The table lists 0x263A in row 150 before 0x2605 in
     * row 151, and the IDs follow that row order.
     */
    private static final int UTF16_BLACK_STAR = 0x2605;
    /**
     * 0x263A has second column 6, one more than the 5 on 0x2605's row.
     */
    private static final int UTF16_WHITE_SMILING_FACE = 0x263a;
    /**
     * 0x2713 gives 1694 in row 152 with second column 6.
     */
    private static final int UTF16_CHECK_MARK = 0x2713;
    /**
     * 0x2AFD gives 1695 in row 153 with second column 5. It is the last ID before the run that
     * begins at 1696 for 0xF000.
     */
    private static final int UTF16_DOUBLE_SOLIDUS_OPERATOR = 0x2afd;
    private static final int UTF16_TIFINAGH_LETTER_YAB = 0x2d31;
    private static final int UTF16_TIFINAGH_LETTER_YAP = 0x2d52;
    private static final int UTF16_IDEOGRAPHIC_COMMA = 0x3001;
    private static final int UTF16_IDEOGRAPHIC_FULL_STOP = 0x3002;
    private static final int UTF16_LEFT_DOUBLE_ANGLE_BRACKET = 0x300a;
    private static final int UTF16_RIGHT_DOUBLE_ANGLE_BRACKET = 0x300b;
    private static final int UTF16_LEFT_WHITE_CORNER_BRACKET = 0x300e;
    private static final int UTF16_RIGHT_WHITE_CORNER_BRACKET = 0x300f;
    private static final int UTF16_LEFT_BLACK_LENTICULAR_BRACKET = 0x3010;
    private static final int UTF16_RIGHT_BLACK_LENTICULAR_BRACKET = 0x3011;
    /**
     * 0xF000 gives 1696. The 0xF0xx constants from 0xF000 to 0xF044, taken in the order declared
     * here, map to the consecutive IDs 1696–1710, all with fourth column 508.
     */
    private static final int UTF16_TI_EE_SCIENTIFIC_NOTATION_EXPONENT = 0xf000;
    /**
     * 0xF001 gives 1697 in row 10 with second column 9.
     */
    private static final int UTF16_TI_SUPERSCRIPT_SMALL_R_RADIANS = 0xf001;
    /**
     * 0xF002 gives 1698 in row 30 with second column 9.
     */
    private static final int UTF16_TI_SUPERSCRIPT_CAPITAL_T_MATRIX_TRANSPOSE = 0xf002;
    /**
     * 0xF003 gives 1699 and 0xF004 gives 1700, in rows 56 and 57, both with second column 8.
     */
    private static final int UTF16_TI_X_BAR_MEAN_OF_X = 0xf003;
    private static final int UTF16_TI_Y_BAR_MEAN_OF_Y = 0xf004;
    /**
     * 0xF005 gives 1701 and is listed twice, rows 64 and 491, with identical values {0xF005, 8,
     * 1701, 508}.
     */
    private static final int UTF16_TI_SUPERSCRIPT_MINUS_ONE_INVERSE = 0xf005;
    /**
     * 0xF008 gives 1702, one above 0xF005's 1701 even though the code rises by 3. The ID counts
     * declared codes, not code points.
     */
    private static final int UTF16_TI_ITALIC_D_DIFFERENTIAL_OPERATOR = 0xf008;
    /**
     * 0xF021 gives 1703 in row 61 with second column 7.
     */
    private static final int UTF16_TI_CAPITAL_F_FISHER_IDEAL_INDEX = 0xf021;
    /**
     * 0xF02F gives 1704 in row 2 with second column 9.
     */
    private static final int UTF16_TI_ITALIC_I_IMAGINARY_SQUARE_ROOT_OF_MINUS_ONE = 0xf02f;
    /**
     * 0xF03F gives 1705 in table row 1 with second column 8.
     */
    private static final int UTF16_TI_ITALIC_E_LOG_BASE_E = 0xf03f;
    /**
     * 0xF040 gives 1706 in row 11 with second column 9.
     */
    private static final int UTF16_TI_SUPERSCRIPT_SMALL_G_GRADS = 0xf040;
    /**
     * 0xF041 gives 1707 and 0xF042 gives 1708, in rows 70 and 71, both with second column 8.
     */
    private static final int UTF16_TI_ITALIC_SMALL_C_ANY_CONSTANT = 0xf041;
    private static final int UTF16_TI_ITALIC_SMALL_N_ANY_INTEGER = 0xf042;
    /**
     * 0xF043 gives 1709, the value of CL_STR_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N_HELP, in row 512
     * right after the subscript digits and signs.
     */
    private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N = 0xf043;
    /**
     * 0xF044 gives 1710, the value of CL_STR_TI_SMALL_P_WITH_CIRCUMFLEX_HELP, in row 68. 1710 is
     * the largest third-column value in the table.
     */
    private static final int UTF16_TI_SMALL_P_WITH_CIRCUMFLEX = 0xf044;
    private static final int UTF16_TI_BASE_TEN = 0xf045;
    private static final int UTF16_TI_LIST_NAME_PREFIX_SUBSCRIPT_CAPITAL_LETTER_L = 0xf046;
    private static final int UTF16_TI_SUBSCRIPT_LATIN_SMALL_LETTER_B = 0xf047;
    /**
     * 0xF100–0xF106 give 1601–1607 in rows 213–219. These IDs fall between 0x210E's 1600 and
     * 0x2115's 1608, so in this stretch the ID order follows the table rows, not the code values.
     */
    private static final int UTF16_TI_TOOL = 0xf100;
    private static final int UTF16_TI_CLICK = 0xf101;
    private static final int UTF16_TI_GRAB = 0xf102;
    private static final int UTF16_TI_FLAG = 0xf103;
    /**
     * 0xF104 has second column 2, the smallest in the table, and 0xF105 has 4. The other 0xF1xx
     * rows from 0xF100 to 0xF106 have 5.
     */
    private static final int UTF16_TI_CATALOG = 0xf104;
    private static final int UTF16_TI_CONTRAST_DARKER = 0xf105;
    private static final int UTF16_TI_CONTRAST_LIGHTER = 0xf106;
    private static final int UTF16_TI_HOME = 0xf107;
    private static final int UTF16_TI_HOME_OUTLINE = 0xf108;
    private static final int UTF16_TI_SCRATCHPAD = 0xf109;
    private static final int UTF16_TI_CONTEXT_MENU = 0xf10a;
    private static final int UTF16_TI_SHIFT = 0xf10b;
    private static final int UTF16_TI_2D_TEMPLATE = 0xf10c;
    private static final int UTF16_TI_SYMBOL_PALETTE = 0xf10d;
    private static final int UTF16_TI_FRACTION_TEMPLATE = 0xf10e;
    private static final int UTF16_TI_STRING_TEMPLATE = 0xf10f;
    private static final int UTF16_TI_HINT = 0xf110;
    private static final int UTF16_TI_UNDO = 0xf111;
    /**
     * 0xF112 gives 1627 in row 136 with fourth column 508. Its ID falls between 0x21E5's 1626 and
     * 0x21E7's 1628, whose rows carry 506.
     */
    private static final int UTF16_TI_STEP = 0xf112;
    private static final int UTF16_TI_WIZARD = 0xf113;
    private static final int UTF16_TI_LOCK = 0xf114;
    private static final int UTF16_TI_PIN = 0xf115;
    /**
     * 0xF841–0xF85A run 26 codes in order, one per capital letter. Each is the matching ASCII
     * capital 0x41–0x5A plus 0xF800, so 0xF84D corresponds to 0x4D.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_A = 0xf841;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_B = 0xf842;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_C = 0xf843;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_D = 0xf844;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_E = 0xf845;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_F = 0xf846;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_G = 0xf847;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_H = 0xf848;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_I = 0xf849;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_J = 0xf84a;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_K = 0xf84b;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_L = 0xf84c;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_M = 0xf84d;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_N = 0xf84e;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_O = 0xf84f;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_P = 0xf850;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Q = 0xf851;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_R = 0xf852;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_S = 0xf853;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_T = 0xf854;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_U = 0xf855;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_V = 0xf856;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_W = 0xf857;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_X = 0xf858;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Y = 0xf859;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_CAPITAL_LETTER_Z = 0xf85a;
    /**
     * 0xF861–0xF87A keep the same 0xF800 offset from the small letters 0x61–0x7A; for example,
     * 0xF87A - 0xF800 = 0x7A.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_A = 0xf861;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_B = 0xf862;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_C = 0xf863;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_D = 0xf864;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_E = 0xf865;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_F = 0xf866;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_G = 0xf867;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_H = 0xf868;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_I = 0xf869;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_J = 0xf86a;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_K = 0xf86b;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_L = 0xf86c;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_M = 0xf86d;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_N = 0xf86e;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_O = 0xf86f;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_P = 0xf870;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Q = 0xf871;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_R = 0xf872;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_S = 0xf873;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_T = 0xf874;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_U = 0xf875;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_V = 0xf876;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_W = 0xf877;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_X = 0xf878;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Y = 0xf879;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_LATIN_SMALL_LETTER_Z = 0xf87a;
    /**
     * 0xF891–0xF8A9 are the Greek capital codes 0x391–0x3A9 plus 0xF500. Like them, they pass over
     * the code after rho, so sigma is 0xF8A3 rather than 0xF8A2.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ALPHA = 0xf891;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_BETA = 0xf892;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_GAMMA = 0xf893;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_DELTA = 0xf894;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_EPSILON = 0xf895;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ZETA = 0xf896;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_ETA = 0xf897;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_THETA = 0xf898;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_IOTA = 0xf899;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_KAPPA = 0xf89a;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_LAMDA = 0xf89b;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_MU = 0xf89c;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_NU = 0xf89d;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_XI = 0xf89e;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_OMICRON = 0xf89f;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PI = 0xf8a0;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_RHO = 0xf8a1;
    /**
     * 0xF8A3 = 0x3A3 + 0xF500. In the table, 0x3A3 itself gives 1524 and appears in rows 58 and
     * 92.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_SIGMA = 0xf8a3;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_TAU = 0xf8a4;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_UPSILON = 0xf8a5;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PHI = 0xf8a6;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_CHI = 0xf8a7;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_PSI = 0xf8a8;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_CAPITAL_LETTER_OMEGA = 0xf8a9;
    /**
     * 0xF8B1–0xF8C9 repeat the 0x3B1–0x3C9 layout at +0xF500, including final sigma at 0xF8C2 just
     * before sigma at 0xF8C3.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ALPHA = 0xf8b1;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_BETA = 0xf8b2;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_GAMMA = 0xf8b3;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_DELTA = 0xf8b4;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_EPSILON = 0xf8b5;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ZETA = 0xf8b6;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_ETA = 0xf8b7;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_THETA = 0xf8b8;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_IOTA = 0xf8b9;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_KAPPA = 0xf8ba;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_LAMDA = 0xf8bb;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_MU = 0xf8bc;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_NU = 0xf8bd;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_XI = 0xf8be;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_OMICRON = 0xf8bf;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PI = 0xf8c0;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_RHO = 0xf8c1;
    /**
     * 0xF8C2 corresponds to 0x3C2. In the table, the small Greek rows step from 0x3C1 (ID 1547) to
     * 0x3C3 (ID 1548), so the IDs there count only the rows present.
     */
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_FINAL_SIGMA = 0xf8c2;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_SIGMA = 0xf8c3;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_TAU = 0xf8c4;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_UPSILON = 0xf8c5;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PHI = 0xf8c6;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_CHI = 0xf8c7;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_PSI = 0xf8c8;
    private static final int UTF16_TI_VARIABLE_SUBSCRIPT_GREEK_SMALL_LETTER_OMEGA = 0xf8c9;
    /**
     * 0xFF01 = 0x21 + 0xFEE0. The fullwidth forms of ASCII characters declared here, from 0xFF01
     * to 0xFF5E, all keep that offset from their narrow codes.
     */
    private static final int UTF16_FULLWIDTH_EXCLAMATION_MARK = 0xff01;
    private static final int UTF16_FULLWIDTH_NUMBER_SIGN = 0xff03;
    private static final int UTF16_FULLWIDTH_DOLLAR_SIGN = 0xff04;
    private static final int UTF16_FULLWIDTH_PERCENT_SIGN = 0xff05;

	// UTF-16 codes of Full-width characters, ASCII variants
	private static final int UTF16_FULLWIDTH_AMPERSAND = 0xFF06;			// Ampersand &
  	/**
  	 * 0xFF0A - 0xFEE0 = 0x2A. The same subtraction turns 0xFF0B, 0xFF0C, 0xFF0D and 0xFF0F into
  	 * 0x2B, 0x2C, 0x2D and 0x2F.
  	 */
  	private static final int UTF16_FULLWIDTH_ASTERISK = 0xFF0A;				// Asterisk *
  	private static final int UTF16_FULLWIDTH_PLUS_SIGN = 0xFF0B;  			// PLUS SIGN +
  	private static final int UTF16_FULLWIDTH_COMMA = 0xFF0C;            	// COMMA ,
  	private static final int UTF16_FULLWIDTH_HYPHEN_MINUS = 0xFF0D;			// HYPHEN-MINUS -
  	private static final int UTF16_FULLWIDTH_SOLIDUS = 0xFF0F;				// SOLIDUS /
  	/**
  	 * 0xFF1A - 0xFEE0 = 0x3A, and 0xFF1D and 0xFF1F likewise give 0x3D and 0x3F.
  	 */
  	private static final int UTF16_FULLWIDTH_COLON = 0xFF1A;				// COLON :
  	private static final int UTF16_FULLWIDTH_EQUALS_SIGN = 0xFF1D;			// EQUALS SIGN =
  	private static final int UTF16_FULLWIDTH_QUESTION_MARK = 0xFF1F;			// QUESTION MARK ?
  	/**
  	 * 0xFF20 - 0xFEE0 = 0x40, and 0xFF5C and 0xFF5E below give 0x7C and 0x7E.
  	 */
  	private static final int UTF16_FULLWIDTH_COMMERCIAL_AT = 0xFF20;  		// COMMERCIAL AT "at symbol" 
  	private static final int UTF16_FULLWIDTH_VERTICAL_LINE = 0xFF5C;		// VERTICAL LINE | 
  	private static final int UTF16_FULLWIDTH_TILDE = 0xFF5E;				// TILDE ~ 
  	/**
  	 * 0xFFE1 does not follow the 0xFEE0 offset: it is 0xA3 + 0xFF3E, and 0xFFE5 below is 0xA5 +
  	 * 0xFF40. Mapping fullwidth codes to narrow ones by subtracting 0xFEE0 gives the wrong result
  	 * for these two.
  	 */
  	private static final int UTF16_FULLWIDTH_POUND_SIGN = 0xFFE1;			// POUND SIGN 
  	private static final int UTF16_FULLWIDTH_YEN_SIGN = 0xFFE5;				// YEN SIGN 
	
  	// Localization string IDs
  	private static final int CL_STR_TITLE_BAR = 0;
  	/**
  	 * IDs 0–344 form one unbroken, duplicate-free run from CL_STR_TITLE_BAR to CL_STR_asinhP_HELP.
  	 * None of them occurs in the symbol table's third column, whose values lie between 1182 and
  	 * 1710.
  	 */
  	private static final int CL_STR_HELP_BUTTON = 1;
  	private static final int CL_STR_ALL_TAB_BUTTON = 2;
  	private static final int CL_STR_MATH_TAB_BUTTON = 3;
  	private static final int CL_STR_UNITS_TAB_BUTTON = 4;
  	private static final int CL_STR_CONTROL_TAB_BUTTON = 5;
  	private static final int CL_STR_SYMBOL_TAB_BUTTON = 6;
  	private static final int CL_STR_2D_TAB_BUTTON = 7;
  	private static final int CL_STR_LIB_TAB_BUTTON = 8;
  	private static final int CL_STR_WIZARD_AVAILABLE = 9; //This is a boolean value indicator of whether the wizard is available
  	private static final int CL_STR_LIB_TAB_CURRENT_PROBLEM = 10; //LibTab Current Problem node title
  	private static final int CL_STR_LIB_TAB_SCRATCHPAD = 11; //LibTab Scratchpad node title
  	private static final int CL_STR_LIB_TAB_EMPTY_BUTTON = 12; //LibTab String for empty buttons in prettyname view
	/**
	 * IDs 13–19 name seven operators, and their help strings have separate IDs. For example,
	 * CL_STR_and_HELP is 22, CL_STR_nand_HELP is 248, CL_STR_nor_HELP is 259 and CL_STR_or_HELP is
	 * 269.
	 */
	private static final int CL_STR_and = 13;

	private static final int CL_STR_or = 14; //RCL_STR_OR
	private static final int CL_STR_xor = 15; //RCL_STR_XOR

	private static final int CL_STR_nand = 16; //RCL_STR_NAND
	private static final int CL_STR_nor = 17; //MTH_NOR
    private static final int CL_STR_logImplication = 18; //MTH_LOGICALIMPLICATION
	private static final int CL_STR_xnor = 19; //MTH_NXOR

	/**
	 * Help IDs start at 20 and follow, roughly alphabetically, the lower-case part of each name.
	 * Each value is written by hand, so inserting an ID in the middle means renumbering every
	 * later literal and every place that stores those numbers.
	 */
	private static final int CL_STR_absP_HELP = 20;
	private static final int CL_STR_amortTblP_HELP = 21;
	private static final int CL_STR_and_HELP = 22;
	private static final int CL_STR_angleP_HELP = 23;
	private static final int CL_STR_anova1wyB_HELP = 24;
	private static final int CL_STR_anova2wyB_HELP = 25;
	private static final int CL_STR_ans_HELP = 26;
	private static final int CL_STR_approxP_HELP = 27;	//This is 2ndF approx()
	private static final int CL_STR_2FractionP_HELP = 28; //->approxFraction
	private static final int CL_STR_approxRationalP_HELP = 29;
	/**
	 * The _alias_ IDs 30–41 form one block ahead of the base entries that share their names. For
	 * example, CL_STR_acosP_alias_HELP is 30 while CL_STR_acosP_HELP is 78.
	 */
	private static final int CL_STR_acosP_alias_HELP = 30; //MTH_ACOS_HELP_ALIAS
	private static final int CL_STR_acoshP_alias_HELP = 31;
	private static final int CL_STR_acotP_alias_HELP = 32;
	private static final int CL_STR_acothP_alias_HELP = 33;
	private static final int CL_STR_acscP_alias_HELP = 34;
	private static final int CL_STR_acschP_alias_HELP = 35;
	private static final int CL_STR_asecP_alias_HELP = 36;
	private static final int CL_STR_asechP_alias_HELP = 37;
	private static final int CL_STR_asinP_alias_HELP = 38;	//MTH_ASIN_HELP_ALIAS
	private static final int CL_STR_asinhP_alias_HELP = 39;
	private static final int CL_STR_atanP_alias_HELP = 40;
	private static final int CL_STR_atanhP_alias_HELP = 41;
	private static final int CL_STR_arcLenP_HELP = 42;
	private static final int CL_STR_avgRCP_HELP = 43;
	private static final int CL_STR_augP_HELP = 44;
	private static final int CL_STR_balP_HELP = 45;
	private static final int CL_STR_2Bin_HELP = 46;	//RCL_STR_RHELP_BINARY
	private static final int CL_STR_2Dec_HELP = 47; //->DECIMAL
	private static final int CL_STR_2Hex_HELP = 48;	///RCL_STR_HELP_HEXADECIMAL
	private static final int CL_STR_binomcdfP_HELP = 49;
	private static final int CL_STR_binompdfP_HELP = 50;
	private static final int CL_STR_invbinomP_HELP = 51;
	/**
	 * CL_STR_invbinomP_HELP (51) and CL_STR_invbinomNP_HELP (52) are adjacent. The two differ only
	 * by the N in their names.
	 */
	private static final int CL_STR_invbinomNP_HELP = 52; //Inverse binomial N(p/n)
	private static final int CL_STR_ceilingP_HELP = 53;
	private static final int CL_STR_centralDiff_HELP = 54;
	private static final int CL_STR_cFactorP_HELP = 55;
	private static final int CL_STR_charP_HELP = 56;
	private static final int CL_STR_charPoly_HELP = 57;
	/**
	 * Several _HELP names come in pairs with an _alias_HELP partner numbered one higher: chi22wayB
	 * 58/59, chi2cdfP 60/61, chi2gofB 62/63 and chi2pdfP 64/65. fcdfP 149/150 and fpdfP 164/165
	 * follow the same pattern.
	 */
	private static final int CL_STR_chi22wayB_HELP = 58; // Statistics Chi
	private static final int CL_STR_chi22wayB_alias_HELP = 59; // 2Var
	private static final int CL_STR_chi2cdfP_HELP = 60; 	// Chi Probability
	private static final int CL_STR_chi2cdfP_alias_HELP = 61; //chi2cdf
	private static final int CL_STR_chi2gofB_HELP = 62; // Chi GOF 
	private static final int CL_STR_chi2gofB_alias_HELP = 63; // GOF Test
	private static final int CL_STR_chi2pdfP_HELP = 64;
	private static final int CL_STR_chi2pdfP_alias_HELP = 65;
	private static final int CL_STR_ClearB_HELP = 66;
	private static final int CL_STR_ClearAZ_HELP = 67;
	private static final int CL_STR_ClrErr_HELP = 68;
	private static final int CL_STR_colAugmentP_HELP = 69; // Col +
	private static final int CL_STR_colDimP_HELP = 70; // ColDim
	private static final int CL_STR_colNormP_HELP = 71; // Col Norm
	private static final int CL_STR_comDenomP_HELP = 72;
	private static final int CL_STR_conjP_HELP = 73;
	private static final int CL_STR_constrMatP_HELP = 74; // ConstrMat 
	private static final int CL_STR_copyvarB_HELP = 75; // CopyVar
	private static final int CL_STR_corrmatP_HELP = 76; // CorrMat
	private static final int CL_STR_cosP_HELP = 77;
	/**
	 * The trigonometric names alternate between base and inverse: cosP 77, acosP 78, coshP 80,
	 * acoshP 81, cotP 82 and acotP 83. These inverse IDs are distinct from the alias IDs 30–41
	 * that use the same names.
	 */
	private static final int CL_STR_acosP_HELP = 78;
	private static final int CL_STR_2Cos_HELP = 79;  // Convert to cos
	private static final int CL_STR_coshP_HELP = 80;
	private static final int CL_STR_acoshP_HELP = 81;
	private static final int CL_STR_cotP_HELP = 82;
	private static final int CL_STR_acotP_HELP = 83;	// MTH_ACOT_HELP
	private static final int CL_STR_cothP_HELP = 84;
	private static final int CL_STR_acothP_HELP = 85;
	private static final int CL_STR_countP_HELP = 86;
	private static final int CL_STR_countIfP_HELP = 87;
	private static final int CL_STR_cPolyRoots_HELP = 88;  // CPolyRoots
	private static final int CL_STR_crossProdP_HELP = 89; //Cross product
	private static final int CL_STR_cscP_HELP = 90;
	private static final int CL_STR_acscP_HELP = 91;
	private static final int CL_STR_cschP_HELP = 92;
	private static final int CL_STR_acschP_HELP = 93;
	
	/**
	 * The run continues at 94 directly after CL_STR_acschP_HELP at 93. The blank line between them
	 * does not interrupt the numbering.
	 */
	private static final int CL_STR_cSolveP_HELP = 94;	  // CSolve
	private static final int CL_STR_CubicRegB_HELP = 95; // Stat regression
	private static final int CL_STR_cumSumP_HELP = 96;
	private static final int CL_STR_cumulativeSumP_HELP = 97; 
	private static final int CL_STR_Cycle_HELP = 98;
	private static final int CL_STR_2Cylind_HELP = 99;  //RCL_STR_RHELP_CYLINDRICAL
	private static final int CL_STR_cZerosP_HELP = 100;		// CZeros
	private static final int CL_STR_dbdP_HELP = 101;
	private static final int CL_STR_dbd_dmyP_HELP = 102; // dayNumDMY
	private static final int CL_STR_dbd_mdyP_HELP = 103; // dayNumMDY
	private static final int CL_STR_diff_HELP = 104; //MTH_DERIVATIVE_HELP?
	private static final int CL_STR_2DD_HELP = 105;	 // RCL_STR_HELP_DEGREESDECIMAL
	private static final int CL_STR_2Decimal_HELP = 106;	 //Convert to decimal
	private static final int CL_STR_DefineB_HELP = 107;
	private static final int CL_STR_DefineLibPrivB_HELP = 108;
	private static final int CL_STR_DefineLibPubB_HELP = 109;
	
	/**
	 * CL_STR_DeltaListP_alias_HELP is 110 while CL_STR_DeltaListP_HELP is 220, so an alias and its
	 * base need not be numbered next to each other.
	 */
	private static final int CL_STR_DeltaListP_alias_HELP = 110;
	private static final int CL_STR_DeltaTmpCnvP_alias_HELP = 111;
	private static final int CL_STR_DelVarB_HELP = 112;
	private static final int CL_STR_delVoid_HELP = 113;	 // delVoid
	/**
	 * CL_STR_diffP_alias2_HELP is 114. CL_STR_integralP_alias2_HELP (197) and
	 * CL_STR_prodP_alias2_HELP (290) use the same alias2 naming, each far from its base entry.
	 */
	private static final int CL_STR_diffP_alias2_HELP = 114;
	private static final int CL_STR_deSolveP_HELP = 115;
	private static final int CL_STR_detP_HELP = 116;  //DET_1_HELP?
	private static final int CL_STR_diagP_HELP = 117;
	private static final int CL_STR_dimP_HELP = 118; // Math Dim
	private static final int CL_STR_DispB_HELP = 119; // Program Disp
	private static final int CL_STR_DispAtB_HELP = 120; // Program Disp At
	private static final int CL_STR_dominantTermP_HELP = 121; // dominantTerm1

	private static final int CL_STR_2DMS_HELP = 122;  // RCL_STR_RHELP_DEGREESMINUTESSECONDS
	private static final int CL_STR_dotProdP_HELP = 123; // dotP1 Dot product
	
	/**
	 * The Draw names take IDs 124–129 and the Fill names take 151–155. They are two separate runs
	 * placed alphabetically, not one block.
	 */
	private static final int CL_STR_DrawArcB_HELP = 124; 
	private static final int CL_STR_DrawCircleB_HELP = 125; 
	private static final int CL_STR_DrawlineB_HELP = 126; 
	private static final int CL_STR_DrawPolyB_HELP = 127; 
	private static final int CL_STR_DrawRectB_HELP = 128; 
	private static final int CL_STR_DrawTextB_HELP = 129; 
	
	private static final int CL_STR_exponent_HELP = 130;  // RCL_STR_RHELP_EXPOMENT?
	private static final int CL_STR_e_to_pow_HELP = 131;	 // e^()
	private static final int CL_STR_effP_HELP = 132;	 // Finance
	private static final int CL_STR_eigVcP_HELP = 133;
	private static final int CL_STR_eigVlP_HELP = 134;
	private static final int CL_STR_Else_HELP = 135;	  //MTH_ELSE_HELP
	private static final int CL_STR_ElseIfB_HELP = 136;	  //MTH_ELSEIF
	
	private static final int CL_STR_errCode_HELP = 137; // errorcode1
	private static final int CL_STR_exactP_HELP = 138;		// exact
	private static final int CL_STR_Exit_HELP = 139;	 //MTH_EXIT_HELP
	private static final int CL_STR_eulerP_HELP = 140;  //MTH_EULERGAMMA
	private static final int CL_STR_expP_HELP = 141;	 //MTH_EXP
	private static final int CL_STR_2Exp_HELP = 142;	 //RCL_STR_RHELP_EXPONENT
	private static final int CL_STR_expandP_HELP = 143;
	private static final int CL_STR_expToListP_HELP = 144;
	private static final int CL_STR_exprP_HELP = 145; 	 // expr
	
	/**
	 * 146 follows 145 across the blank line, and the run continues unbroken to 167 at
	 * CL_STR_frequencyP_HELP.
	 */
	private static final int CL_STR_ExpRegB_HELP = 146; 
	private static final int CL_STR_factorP_HELP = 147;	
	private static final int CL_STR_false_HELP = 148;  //MTH_FALSE?
	private static final int CL_STR_fcdfP_HELP = 149;
	private static final int CL_STR_fcdfP_alias_HELP = 150;
	private static final int CL_STR_FillB_HELP = 151;
	private static final int CL_STR_FillArcB_HELP = 152;
	private static final int CL_STR_FillCircleB_HELP = 153;
	private static final int CL_STR_FillPolyB_HELP = 154;
	private static final int CL_STR_FillRectB_HELP = 155;
	private static final int CL_STR_findRoots_HELP = 156; // FindRoots 
	private static final int CL_STR_fivenumsummaryB_HELP = 157; // Statistics FiveNumSummary
	private static final int CL_STR_floorP_HELP = 158;
	private static final int CL_STR_fMaxP_HELP = 159;
	private static final int CL_STR_fMinP_HELP = 160;
	private static final int CL_STR_ForB_HELP = 161;						// Prgm For
	private static final int CL_STR_formatP_HELP = 162;
	private static final int CL_STR_fPartP_HELP = 163;
	private static final int CL_STR_fpdfP_HELP = 164;
	private static final int CL_STR_fpdfP_alias_HELP = 165;
	private static final int CL_STR_freqTable2listP_HELP = 166;	
	private static final int CL_STR_frequencyP_HELP = 167;  // freq function
	
	private static final int CL_STR_2Fraction_HELP = 168;  // RCL_STR_RHELP_FRACTION
	private static final int CL_STR_ftest2sB_HELP = 169; 
	private static final int CL_STR_ftest2sB_alias_HELP = 170;
	private static final int CL_STR_Func_HELP = 171;

	private static final int CL_STR_gcdP_HELP = 172;   
	private static final int CL_STR_GetB_HELP = 173;
	private static final int CL_STR_geomcdfP_HELP = 174; 
	private static final int CL_STR_geompdfP_HELP = 175; 
	private static final int CL_STR_getDenP_HELP = 176;
	private static final int CL_STR_getKey_HELP = 177; 
	private static final int CL_STR_getLockInfo_HELP = 178;
	private static final int CL_STR_getLangInfoP_HELP = 179; 	// _GETLANGUAGEINFO
	private static final int CL_STR_getModeP_HELP = 180;    // getmod
	private static final int CL_STR_getNumP_HELP = 181;
	private static final int CL_STR_getPlatformP_HELP = 182;	// getPlatform
	private static final int CL_STR_GetStrB_HELP = 183; 
	private static final int CL_STR_getTypeP_HELP = 184; 
	private static final int CL_STR_getVarInfoP_HELP = 185; 
	private static final int CL_STR_GotoB_HELP = 186;
	private static final int CL_STR_2Grad_HELP = 187; // RCL_STR_RHELP_GRADIENT
	
	private static final int CL_STR_identityP_HELP = 188; 
	private static final int CL_STR_IfB_HELP = 189; // "If" test
	private static final int CL_STR_ifFnP_HELP = 190;
	private static final int CL_STR_imagP_HELP = 191;
	private static final int CL_STR_impDifP_HELP = 192; // implicitDiff
	private static final int CL_STR_inStringP_HELP = 193; // inString
	
	/**
	 * 194 begins a stretch of 26 consecutive IDs that ends at CL_STR_LinSolve_HELP, 219.
	 */
	private static final int CL_STR_intP_HELP = 194;  	// Overloaded
	private static final int CL_STR_intDivP_HELP = 195; // intDiv1
	private static final int CL_STR_integral_HELP = 196; // Integrate in help
	private static final int CL_STR_integralP_alias2_HELP = 197;
	private static final int CL_STR_interpolateP_HELP = 198; 
	private static final int CL_STR_invchi2P_HELP = 199;	// InvChiSquare
	private static final int CL_STR_invchi2P_alias_HELP = 200;
	private static final int CL_STR_invfP_HELP = 201;	// invf
	private static final int CL_STR_invfP_alias_HELP = 202;
	private static final int CL_STR_invnormP_HELP = 203; // invNorm 
	private static final int CL_STR_invtP_HELP = 204;	// Prob, contin, dist
	private static final int CL_STR_iPartP_HELP = 205;
	private static final int CL_STR_irrP_HELP = 206; // Overloaded 
	private static final int CL_STR_isPrimeP_HELP = 207; // isPrime1
	private static final int CL_STR_isVoid_HELP = 208; // isVoid
	private static final int CL_STR_LblB_HELP = 209; // Lbl label
	private static final int CL_STR_lcmP_HELP = 210;
	private static final int CL_STR_leftP_HELP = 211;
	private static final int CL_STR_libShortcutP_HELP = 212;	
	private static final int CL_STR_limP_HELP = 213;
	private static final int CL_STR_limitP_HELP = 214; 		// Limit left-sided, right-sided and cmplx
	private static final int CL_STR_linregaxB_HELP = 215;	// statistics
	private static final int CL_STR_linregbxB_HELP = 216;	// statistics
	private static final int CL_STR_lrtintB_HELP = 217;	// statistics
	private static final int CL_STR_lrttestB_HELP = 218;	// statistics
	private static final int CL_STR_LinSolve_HELP = 219; // LinSolve
	
	/**
	 * CL_STR_DeltaListP_HELP, 220, sits among the l-names. Its alias, at 110, sits among the
	 * d-names.
	 */
	private static final int CL_STR_DeltaListP_HELP = 220;	// List Difference
	private static final int CL_STR_list2matP_HELP = 221;
	private static final int CL_STR_lnP_HELP = 222; 	// Log
	private static final int CL_STR_2ln_HELP = 223;		// RCL_STR_RHELP_LN
	private static final int CL_STR_lnregB_HELP = 224; 	// statistics
	private static final int CL_STR_LocalB_HELP = 225;	// Programming
	private static final int CL_STR_Lock_HELP = 226; 	// Programming
	private static final int CL_STR_logP_HELP = 227;
	private static final int CL_STR_2logbaseP_HELP = 228;  // Log Base
	private static final int CL_STR_logistic83B_HELP = 229; // statistics
	private static final int CL_STR_logisticB_HELP = 230; // statistics
	private static final int CL_STR_Loop_HELP = 231; // Programming
	private static final int CL_STR_LUB_HELP = 232; // Matrix
	
	private static final int CL_STR_mat2listP_HELP = 233; // mat2list
	private static final int CL_STR_matrixP_HELP = 234; //matrix
	private static final int CL_STR_maxP_HELP = 235;
	private static final int CL_STR_meanP_HELP = 236; 
	private static final int CL_STR_medianP_HELP = 237; // median
	private static final int CL_STR_medmedB_HELP = 238;	// statistics
	private static final int CL_STR_midP_HELP = 239;
	private static final int CL_STR_minP_HELP = 240;
	private static final int CL_STR_mirrP_HELP = 241;
	private static final int CL_STR_modP_HELP = 242;
	private static final int CL_STR_mRowP_HELP = 243;
	private static final int CL_STR_mRowAddP_HELP = 244;
	private static final int CL_STR_multregB_HELP = 245;	// Statistics
	private static final int CL_STR_mrintB_HELP = 246;		// Statistics
	private static final int CL_STR_mrtestsB_HELP = 247;	// Statistics
	
	/**
	 * 248 begins a stretch of 17 IDs that ends at CL_STR_notB_HELP, 264, followed by 265 after the
	 * blank line.
	 */
	private static final int CL_STR_nand_HELP = 248;    //RCL_STR_RHELP_NAND
	private static final int CL_STR_nCrP_HELP = 249;	// Permutation and Combination
	private static final int CL_STR_nDerivP_HELP = 250;
	private static final int CL_STR_nDerivativeP_HELP = 251;
	private static final int CL_STR_newListP_HELP = 252; // NewList
	private static final int CL_STR_newMatP_HELP = 253;	// NewMat
	private static final int CL_STR_nIntP_HELP = 254;	// Numeric Integral
	private static final int CL_STR_nIntegral_HELP = 255;
	private static final int CL_STR_nfMaxP_HELP = 256;
	private static final int CL_STR_nfMinP_HELP = 257;
	private static final int CL_STR_nomP_HELP = 258;	// Financial Nominal
	private static final int CL_STR_nor_HELP = 259;		// RCL_STR_NOR
	private static final int CL_STR_normP_HELP = 260;   // MTH_NORM1;
	private static final int CL_STR_normLineP_HELP = 261; 
	private static final int CL_STR_normcdfP_HELP = 262;
	private static final int CL_STR_normpdfP_HELP = 263; 
	private static final int CL_STR_notB_HELP = 264; 		
	
	private static final int CL_STR_nPrP_HELP = 265;	// Permutation and Combination
	private static final int CL_STR_npvP_HELP = 266; 	// Financial NPV
	private static final int CL_STR_nSolveP_HELP = 267;
	
	
	/**
	 * 268 sits alone between the blank lines yet keeps the run unbroken: 267 comes before it and
	 * 269 after.
	 */
	private static final int CL_STR_OneVarB_HELP = 268;	// Statistics
	
	private static final int CL_STR_or_HELP = 269; 			//RCL_STR_RHELP_OR
	private static final int CL_STR_ordP_HELP = 270;
	
	private static final int CL_STR_P2RxP_HELP = 271; 
	private static final int CL_STR_P2RyP_HELP = 272; 
	private static final int CL_STR_PaintBufferB_HELP = 273; 
	private static final int CL_STR_PassErr_HELP = 274;		// Programming
	
	private static final int CL_STR_piecewiseP_HELP = 275; 
	private static final int CL_STR_PlotB_HELP = 276;	// Statistics
	private static final int CL_STR_poisscdfP_HELP = 277;
	private static final int CL_STR_poisspdfP_HELP = 278;
	private static final int CL_STR_2Polar_HELP = 279;  //RCL_STRC_RHELP_POLAR
	private static final int CL_STR_polyCoeffsP_HELP = 280; // polyCoeffs1
	private static final int CL_STR_polyDegreeP_HELP = 281;	// polyDegree1
	private static final int CL_STR_polyEvalP_HELP = 282;	// polyEval1
	private static final int CL_STR_polyGcdP_HELP = 283;	// polyGcd1
	private static final int CL_STR_polyQuotientP_HELP = 284; // polyQuotient1
	private static final int CL_STR_polyRemainderP_HELP = 285; // polyRemainder1
	private static final int CL_STR_polyRoots_HELP = 286; // polyRoots
	private static final int CL_STR_powerregB_HELP = 287;	// Statistics
	private static final int CL_STR_Prgm_HELP = 288;

	/**
	 * IDs 289–292 continue the run directly after CL_STR_Prgm_HELP at 288.
	 */
	private static final int CL_STR_prod_HELP = 289; 		// same string as CAT_HELP_PRODUCT_1 in NCAS
	private static final int CL_STR_prodP_alias2_HELP = 290;	
	private static final int CL_STR_productP_HELP = 291;
	private static final int CL_STR_propFracP_HELP = 292; // propFrac
	
	private static final int CL_STR_QRB_HELP = 293;   		// Matrix
	private static final int CL_STR_quadregB_HELP = 294; 	// Statistics
	private static final int CL_STR_quartregB_HELP = 295; 	// Statistics
	
	/**
	 * IDs 296–323 are 28 consecutive values, one per line, ending at CL_STR_rrefP_HELP.
	 */
	private static final int CL_STR_R2PthetaP_HELP = 296;
	private static final int CL_STR_R2PrP_HELP = 297;
	private static final int CL_STR_2Rad_HELP = 298;  	//RCL_STR_RHELP_RADIAN
	private static final int CL_STR_rand83P_HELP = 299;
	private static final int CL_STR_randbinP_HELP = 300;
	private static final int CL_STR_randintP_HELP = 301;
	private static final int CL_STR_randMatP_HELP = 302;
	private static final int CL_STR_randnormP_HELP = 303; // randNorm
	private static final int CL_STR_randPolyP_HELP = 304;	// randPoly1
	private static final int CL_STR_randsampP_HELP = 305;
	private static final int CL_STR_RandSeedB_HELP = 306; 	// RandSeed
	private static final int CL_STR_realP_HELP = 307;  
	private static final int CL_STR_2Rect_HELP = 308;  // RCL_STR_RHELP_RECTANGULAR
	private static final int CL_STR_refP_HELP = 309;
	private static final int CL_STR_remainP_HELP = 310;		// same string as CAT_HELP_REM_1 in NCAS
	private static final int CL_STR_RequestB_HELP = 311;	// Programming
	private static final int CL_STR_RequestStrB_HELP = 312;	// Programming
	private static final int CL_STR_ReturnB_HELP = 313; 	// Programming
	private static final int CL_STR_rightP_HELP = 314;
	private static final int CL_STR_rk23P_HELP = 315;
	private static final int CL_STR_rootP_HELP = 316;
	private static final int CL_STR_rotateP_HELP = 317;
	private static final int CL_STR_roundP_HELP = 318;
	private static final int CL_STR_rowAddP_HELP = 319;
	private static final int CL_STR_rowDimP_HELP = 320;
	private static final int CL_STR_rowNormP_HELP = 321;
	private static final int CL_STR_rowSwapP_HELP = 322;
	private static final int CL_STR_rrefP_HELP = 323;

	/**
	 * IDs 324 (secP) through 344 (asinhP) close this run. The next value declared,
	 * CL_STR_UNIT_mmho_HELP, is 985 (0x3D9), so the IDs declared in this class do not form one
	 * dense range.
	 */
	private static final int CL_STR_secP_HELP = 324;
	private static final int CL_STR_asecP_HELP = 325;
	private static final int CL_STR_sechP_HELP = 326;
	private static final int CL_STR_asechP_HELP = 327;
	private static final int CL_STR_SendB_HELP = 328; 	// Programming
	private static final int CL_STR_seqP_HELP = 329; 	// seq1, listP
	private static final int CL_STR_seqnP_HELP = 330;
	private static final int CL_STR_seqGenP_HELP = 331;
	private static final int CL_STR_seriesP_HELP = 332;
	private static final int CL_STR_SetColorB_HELP = 333;
	private static final int CL_STR_setModeP_HELP = 334; // setmode
	private static final int CL_STR_SetPenB_HELP = 335;
	private static final int CL_STR_SetWindowB_HELP = 336;
	private static final int CL_STR_shiftP_HELP = 337;
	private static final int CL_STR_signP_HELP = 338;
	private static final int CL_STR_simultP_HELP = 339;
	private static final int CL_STR_sinP_HELP = 340;
	private static final int CL_STR_asinP_HELP = 341;  	//MTH_ASIN_HELP
	private static final int CL_STR_2Sin_HELP = 342; 	//RCL_STR_RHELP_SINE
	private static final int CL_STR_sinhP_HELP = 343;
	private static final int CL_STR_asinhP_HELP = 344;
    /**
     * From here the values are written in hex with their decimal in a trailing comment. 0x3D9 =
     * 3·256 + 13·16 + 9 = 985, and each following line adds one, up to 0x50A = 1290.
     */
    private static final int    CL_STR_UNIT_mmho_HELP                                                                                             =   0x3D9; //(985)
    private static final int    CL_STR_UNIT_Mn_HELP                                                                                               =   0x3DA; //(986)
    private static final int    CL_STR_UNIT_mol_HELP                                                                                              =   0x3DB; //(987)
    private static final int    CL_STR_UNIT_Mp_HELP                                                                                               =   0x3DC; //(988)
    private static final int    CL_STR_UNIT_mph_HELP                                                                                              =   0x3DD; //(989)
    private static final int    CL_STR_UNIT_ms_HELP                                                                                               =   0x3DE; //(990)
    private static final int    CL_STR_UNIT_mton_HELP                                                                                             =   0x3DF; //(991)
    private static final int    CL_STR_UNIT_mV_HELP                                                                                               =   0x3E0; //(992)
    private static final int    CL_STR_UNIT_Mohm_HELP                                                                                             =   0x3E1; //(993)
    private static final int    CL_STR_UNIT_N_HELP                                                                                                =   0x3E2; //(994)
    private static final int    CL_STR_UNIT_Na_HELP                                                                                               =   0x3E3; //(995)
    private static final int    CL_STR_UNIT_nF_HELP                                                                                               =   0x3E4; //(996)
    private static final int    CL_STR_UNIT_nH_HELP                                                                                               =   0x3E5; //(997)
    private static final int    CL_STR_UNIT_nm_HELP                                                                                               =   0x3E6; //(998)
    private static final int    CL_STR_UNIT_Nmi_HELP                                                                                              =   0x3E7; //(999)
    /**
     * 0x3E8 = 3·256 + 14·16 + 8 = 1000, the first four-digit decimal in this run.
     */
    private static final int    CL_STR_UNIT_ns_HELP                                                                                               =   0x3E8; //(1000)
    private static final int    CL_STR_UNIT_Oe_HELP                                                                                               =   0x3E9; //(1001)
    private static final int    CL_STR_UNIT_ohm_HELP                                                                                              =   0x3EA; //(1002)
    private static final int    CL_STR_UNIT_oz_HELP                                                                                               =   0x3EB; //(1003)
    private static final int    CL_STR_UNIT_P_HELP                                                                                                =   0x3EC; //(1004)
    private static final int    CL_STR_UNIT_Pa_HELP                                                                                               =   0x3ED; //(1005)
    private static final int    CL_STR_UNIT_pc_HELP                                                                                               =   0x3EE; //(1006)
    private static final int    CL_STR_UNIT_pF_HELP                                                                                               =   0x3EF; //(1007)
    private static final int    CL_STR_UNIT_ps_HELP                                                                                               =   0x3F0; //(1008)
    private static final int    CL_STR_UNIT_psi_HELP                                                                                              =   0x3F1; //(1009)
    private static final int    CL_STR_UNIT_pt_HELP                                                                                               =   0x3F2; //(1010)
    private static final int    CL_STR_UNIT_q_HELP                                                                                                =   0x3F3; //(1011)
    private static final int    CL_STR_UNIT_qt_HELP                                                                                               =   0x3F4; //(1012)
    private static final int    CL_STR_UNIT_Rb_HELP                                                                                               =   0x3F5; //(1013)
    private static final int    CL_STR_UNIT_Rc_HELP                                                                                               =   0x3F6; //(1014)
    private static final int    CL_STR_UNIT_Rdb_HELP                                                                                              =   0x3F7; //(1015)
    private static final int    CL_STR_UNIT_rod_HELP                                                                                              =   0x3F8; //(1016)
    private static final int    CL_STR_UNIT_s_HELP                                                                                                =   0x3F9; //(1017)
    private static final int    CL_STR_UNIT_siemens_HELP                                                                                          =   0x3FA; //(1018)
    private static final int    CL_STR_UNIT_slug_HELP                                                                                             =   0x3FB; //(1019)
    private static final int    CL_STR_UNIT_St_HELP                                                                                               =   0x3FC; //(1020)
    private static final int    CL_STR_UNIT_T_HELP                                                                                                =   0x3FD; //(1021)
    private static final int    CL_STR_UNIT_tbsp_HELP                                                                                             =   0x3FE; //(1022)
    private static final int    CL_STR_UNIT_ton_HELP                                                                                              =   0x3FF; //(1023)
    /**
     * 0x400 = 4·256 = 1024. The hex values pass from 0x3FF to 0x400 without a gap.
     */
    private static final int    CL_STR_UNIT_tonf_HELP                                                                                             =   0x400; //(1024)
    private static final int    CL_STR_UNIT_tonne_HELP                                                                                            =   0x401; //(1025)
    private static final int    CL_STR_UNIT_tonUK_HELP                                                                                            =   0x402; //(1026)
    private static final int    CL_STR_UNIT_torr_HELP                                                                                             =   0x403; //(1027)
    private static final int    CL_STR_UNIT_tsp_HELP                                                                                              =   0x404; //(1028)
    private static final int    CL_STR_UNIT_V_HELP                                                                                                =   0x405; //(1029)
    private static final int    CL_STR_UNIT_Vm_HELP                                                                                               =   0x406; //(1030)
    private static final int    CL_STR_UNIT_volt_HELP                                                                                             =   0x407; //(1031)
    private static final int    CL_STR_UNIT_W_HELP                                                                                                =   0x408; //(1032)
    private static final int    CL_STR_UNIT_Wb_HELP                                                                                               =   0x409; //(1033)
    private static final int    CL_STR_UNIT_week_HELP                                                                                             =   0x40A; //(1034)
    private static final int    CL_STR_UNIT_yd_HELP                                                                                               =   0x40B; //(1035)
    private static final int    CL_STR_UNIT_yr_HELP                                                                                               =   0x40C; //(1036)
    /**
     * CL_STR_UNIT_degc_HELP through CL_STR_UNIT_degr_HELP are 1037–1040. The CA_STR_UNIT_ names
     * with the same suffixes appear later at 1142–1145, exactly 105 higher.
     */
    private static final int    CL_STR_UNIT_degc_HELP                                                                                             =   0x40D; //(1037)
    private static final int    CL_STR_UNIT_degf_HELP                                                                                             =   0x40E; //(1038)
    private static final int    CL_STR_UNIT_degk_HELP                                                                                             =   0x40F; //(1039)
    private static final int    CL_STR_UNIT_degr_HELP                                                                                             =   0x410; //(1040)
    private static final int    CL_STR_UNIT_micron_HELP                                                                                           =   0x411; //(1041)
    private static final int    CL_STR_UNIT_micro0_HELP                                                                                           =   0x412; //(1042)
    private static final int    CL_STR_UNIT_microA_HELP                                                                                           =   0x413; //(1043)
    private static final int    CL_STR_UNIT_microb_HELP                                                                                           =   0x414; //(1044)
    private static final int    CL_STR_UNIT_microF_HELP                                                                                           =   0x415; //(1045)
    private static final int    CL_STR_UNIT_microH_HELP                                                                                           =   0x416; //(1046)
    private static final int    CL_STR_UNIT_micromho_HELP                                                                                         =   0x417; //(1047)
    private static final int    CL_STR_UNIT_micros_HELP                                                                                           =   0x418; //(1048)
    private static final int    CL_STR_UNIT_Aring_HELP                                                                                            =   0x419; //(1049)
    private static final int    CL_STR_UNIT_epsilon0_HELP                                                                                         =   0x41A; //(1050)
    private static final int    CL_STR_UNIT_mu_HELP                                                                                               =   0x41B; //(1051)
    private static final int    CL_STR_UNIT_mu0_HELP                                                                                              =   0x41C; //(1052)
    private static final int    CL_STR_UNIT_muA_HELP                                                                                              =   0x41D; //(1053)
    private static final int    CL_STR_UNIT_mub_HELP                                                                                              =   0x41E; //(1054)
    private static final int    CL_STR_UNIT_muF_HELP                                                                                              =   0x41F; //(1055)
    private static final int    CL_STR_UNIT_muH_HELP                                                                                              =   0x420; //(1056)
    private static final int    CL_STR_UNIT_mumho_HELP                                                                                            =   0x421; //(1057)
    private static final int    CL_STR_UNIT_mus_HELP                                                                                              =   0x422; //(1058)
    private static final int    CL_STR_UNIT_sigma_HELP                                                                                            =   0x423; //(1059)
    private static final int    CL_STR_UNIT_phi0_HELP                                                                                             =   0x424; //(1060)
    private static final int    CL_STR_UNIT_ohmsign_HELP                                                                                          =   0x425; //(1061)
    private static final int    CL_STR_UNIT_Re_HELP                                                                                               =   0x426; //(1062)
    private static final int    CL_STR_UNIT_Fc_HELP                                                                                               =   0x427; //(1063)
    private static final int    CL_STR_UNIT_mMu_HELP                                                                                              =   0x428; //(1064)
    private static final int    CL_STR_UNIT_u_HELP                                                                                                =   0x429; //(1065)
    /**
     * The CA_STR_UNIT_ names start at 0x42A (1066), immediately after CL_STR_UNIT_u_HELP at 0x429
     * (1065), so the two prefixes share one unbroken count.
     */
    private static final int    CA_STR_UNIT_blank                                                                                                 =   0x42A; //(1066)
    /**
     * 0x42B = 1067. Unit mnemonics can occur under both prefixes with different IDs; for example,
     * CL_STR_UNIT_N_HELP is 994 and CA_STR_UNIT_N is 1092.
     */
    private static final int    CA_STR_UNIT_acre                                                                                                  =   0x42B; //(1067)
    private static final int    CA_STR_UNIT_ha                                                                                                    =   0x42C; //(1068)
    private static final int    CA_STR_UNIT_CM2                                                                                                   =   0x42D; //(1069)
    private static final int    CA_STR_UNIT_DM2                                                                                                   =   0x42E; //(1070)
    private static final int    CA_STR_UNIT_FT2                                                                                                   =   0x42F; //(1071)
    private static final int    CA_STR_UNIT_IN2                                                                                                   =   0x430; //(1072)
    private static final int    CA_STR_UNIT_KM2                                                                                                   =   0x431; //(1073)
    private static final int    CA_STR_UNIT_M2                                                                                                    =   0x432; //(1074)
    private static final int    CA_STR_UNIT_MI2                                                                                                   =   0x433; //(1075)
    private static final int    CA_STR_UNIT_MM2                                                                                                   =   0x434; //(1076)
    private static final int    CA_STR_UNIT_YD2                                                                                                   =   0x435; //(1077)
    /**
     * 0x436 = 4·256 + 3·16 + 6 = 1078.
     */
    private static final int    CA_STR_UNIT_Btu                                                                                                   =   0x436; //(1078)
    private static final int    CA_STR_UNIT_cal                                                                                                   =   0x437; //(1079)
    private static final int    CA_STR_UNIT_erg                                                                                                   =   0x438; //(1080)
    private static final int    CA_STR_UNIT_eV                                                                                                    =   0x439; //(1081)
    private static final int    CA_STR_UNIT_ftlb                                                                                                  =   0x43A; //(1082)
    private static final int    CA_STR_UNIT_J                                                                                                     =   0x43B; //(1083)
    private static final int    CA_STR_UNIT_kcal                                                                                                  =   0x43C; //(1084)
    private static final int    CA_STR_UNIT_kJ                                                                                                    =   0x43D; //(1085)
    private static final int    CA_STR_UNIT_kWh                                                                                                   =   0x43E; //(1086)
    private static final int    CA_STR_UNIT_latm                                                                                                  =   0x43F; //(1087)
    private static final int    CA_STR_UNIT_KGFmM                                                                                                 =   0x440; //(1088)
    private static final int    CA_STR_UNIT_dyne                                                                                                  =   0x441; //(1089)
    private static final int    CA_STR_UNIT_kgf                                                                                                   =   0x442; //(1090)
    private static final int    CA_STR_UNIT_lbf                                                                                                   =   0x443; //(1091)
    /**
     * CA_STR_UNIT_N at 0x444 = 1092 is 98 above CL_STR_UNIT_N_HELP at 0x3E2 = 994. The distance
     * between the two prefixes varies from one name to another.
     */
    private static final int    CA_STR_UNIT_N                                                                                                     =   0x444; //(1092)
    private static final int    CA_STR_UNIT_tonf                                                                                                  =   0x445; //(1093)
    private static final int    CA_STR_UNIT_Ang                                                                                                   =   0x446; //(1094)
    private static final int    CA_STR_UNIT_au                                                                                                    =   0x447; //(1095)
    private static final int    CA_STR_UNIT_cm                                                                                                    =   0x448; //(1096)
    private static final int    CA_STR_UNIT_dm                                                                                                    =   0x449; //(1097)
    private static final int    CA_STR_UNIT_fath                                                                                                  =   0x44A; //(1098)
    private static final int    CA_STR_UNIT_fm                                                                                                    =   0x44B; //(1099)
    private static final int    CA_STR_UNIT_ft                                                                                                    =   0x44C; //(1100)
    private static final int    CA_STR_UNIT_in                                                                                                    =   0x44D; //(1101)
    private static final int    CA_STR_UNIT_km                                                                                                    =   0x44E; //(1102)
    private static final int    CA_STR_UNIT_ltyr                                                                                                  =   0x44F; //(1103)
    /**
     * 0x450 = 1104 = 4·256 + 5·16.
     */
    private static final int    CA_STR_UNIT_m                                                                                                     =   0x450; //(1104)
    private static final int    CA_STR_UNIT_mi                                                                                                    =   0x451; //(1105)
    private static final int    CA_STR_UNIT_mil                                                                                                   =   0x452; //(1106)
    private static final int    CA_STR_UNIT_mm                                                                                                    =   0x453; //(1107)
    private static final int    CA_STR_UNIT_nm                                                                                                    =   0x454; //(1108)
    private static final int    CA_STR_UNIT_Nmi                                                                                                   =   0x455; //(1109)
    private static final int    CA_STR_UNIT_pc                                                                                                    =   0x456; //(1110)
    private static final int    CA_STR_UNIT_rod                                                                                                   =   0x457; //(1111)
    private static final int    CA_STR_UNIT_yd                                                                                                    =   0x458; //(1112)
    private static final int    CA_STR_UNIT_micron                                                                                                =   0x459; //(1113)
    private static final int    CA_STR_UNIT_amu                                                                                                   =   0x45A; //(1114)
    private static final int    CA_STR_UNIT_gm                                                                                                    =   0x45B; //(1115)
    private static final int    CA_STR_UNIT_kg                                                                                                    =   0x45C; //(1116)
    private static final int    CA_STR_UNIT_lb                                                                                                    =   0x45D; //(1117)
    private static final int    CA_STR_UNIT_mg                                                                                                    =   0x45E; //(1118)
    private static final int    CA_STR_UNIT_mton                                                                                                  =   0x45F; //(1119)
    private static final int    CA_STR_UNIT_oz                                                                                                    =   0x460; //(1120)
    private static final int    CA_STR_UNIT_slug                                                                                                  =   0x461; //(1121)
    private static final int    CA_STR_UNIT_ton                                                                                                   =   0x462; //(1122)
    private static final int    CA_STR_UNIT_tonUK                                                                                                 =   0x463; //(1123)
    private static final int    CA_STR_UNIT_hp                                                                                                    =   0x464; //(1124)
    private static final int    CA_STR_UNIT_ps                                                                                                    =   0x465; //(1125)
    private static final int    CA_STR_UNIT_kW                                                                                                    =   0x466; //(1126)
    private static final int    CA_STR_UNIT_W                                                                                                     =   0x467; //(1127)
    private static final int    CA_STR_UNIT_atm                                                                                                   =   0x468; //(1128)
    private static final int    CA_STR_UNIT_barU                                                                                                  =   0x469; //(1129)
    private static final int    CA_STR_UNIT_inH2O                                                                                                 =   0x46A; //(1130)
    private static final int    CA_STR_UNIT_inHg                                                                                                  =   0x46B; //(1131)
    private static final int    CA_STR_UNIT_kPa                                                                                                   =   0x46C; //(1132)
    private static final int    CA_STR_UNIT_mbar                                                                                                  =   0x46D; //(1133)
    private static final int    CA_STR_UNIT_mmH2O                                                                                                 =   0x46E; //(1134)
    private static final int    CA_STR_UNIT_mmHg                                                                                                  =   0x46F; //(1135)
    private static final int    CA_STR_UNIT_Pa                                                                                                    =   0x470; //(1136)
    private static final int    CA_STR_UNIT_psi                                                                                                   =   0x471; //(1137)
    private static final int    CA_STR_UNIT_torr                                                                                                  =   0x472; //(1138)
    private static final int    CA_STR_UNIT_KGFpCM2                                                                                               =   0x473; //(1139)
    private static final int    CA_STR_UNIT_LBFpIN2                                                                                               =   0x474; //(1140)
    private static final int    CA_STR_UNIT_NpM2                                                                                                  =   0x475; //(1141)
    /**
     * CA_STR_UNIT_degc through CA_STR_UNIT_degr are 1142–1145, while the matching
     * CL_STR_UNIT_..._HELP names are 1037–1040.
     */
    private static final int    CA_STR_UNIT_degc                                                                                                  =   0x476; //(1142)
    private static final int    CA_STR_UNIT_degf                                                                                                  =   0x477; //(1143)
    private static final int    CA_STR_UNIT_degk                                                                                                  =   0x478; //(1144)
    private static final int    CA_STR_UNIT_degr                                                                                                  =   0x479; //(1145)
    private static final int    CA_STR_UNIT_day                                                                                                   =   0x47A; //(1146)
    private static final int    CA_STR_UNIT_hr                                                                                                    =   0x47B; //(1147)
    private static final int    CA_STR_UNIT_min                                                                                                   =   0x47C; //(1148)
    private static final int    CA_STR_UNIT_ms                                                                                                    =   0x47D; //(1149)
    private static final int    CA_STR_UNIT_ns                                                                                                    =   0x47E; //(1150)
    private static final int    CA_STR_UNIT_s                                                                                                     =   0x47F; //(1151)
    private static final int    CA_STR_UNIT_week                                                                                                  =   0x480; //(1152)
    private static final int    CA_STR_UNIT_yr                                                                                                    =   0x481; //(1153)
    private static final int    CA_STR_UNIT_micros                                                                                                =   0x482; //(1154)
    private static final int    CA_STR_UNIT_knot                                                                                                  =   0x483; //(1155)
    private static final int    CA_STR_UNIT_KMpH                                                                                                  =   0x484; //(1156)
    private static final int    CA_STR_UNIT_MIpH                                                                                                  =   0x485; //(1157)
    private static final int    CA_STR_UNIT_FTpMIN                                                                                                =   0x486; //(1158)
    private static final int    CA_STR_UNIT_FTpS                                                                                                  =   0x487; //(1159)
    private static final int    CA_STR_UNIT_KMpS                                                                                                  =   0x488; //(1160)
    private static final int    CA_STR_UNIT_KMpMIN                                                                                                =   0x489; //(1161)
    private static final int    CA_STR_UNIT_MpS                                                                                                   =   0x48A; //(1162)
    private static final int    CA_STR_UNIT_MIpMIN                                                                                                =   0x48B; //(1163)
    private static final int    CA_STR_UNIT_MIpS                                                                                                  =   0x48C; //(1164)
    private static final int    CA_STR_UNIT_cup                                                                                                   =   0x48D; //(1165)
    private static final int    CA_STR_UNIT_floz                                                                                                  =   0x48E; //(1166)
    private static final int    CA_STR_UNIT_flozUK                                                                                                =   0x48F; //(1167)
    private static final int    CA_STR_UNIT_gal                                                                                                   =   0x490; //(1168)
    private static final int    CA_STR_UNIT_galUK                                                                                                 =   0x491; //(1169)
    private static final int    CA_STR_UNIT_l                                                                                                     =   0x492; //(1170)
    private static final int    CA_STR_UNIT_ml                                                                                                    =   0x493; //(1171)
    private static final int    CA_STR_UNIT_pt                                                                                                    =   0x494; //(1172)
    private static final int    CA_STR_UNIT_qt                                                                                                    =   0x495; //(1173)
    private static final int    CA_STR_UNIT_tbsp                                                                                                  =   0x496; //(1174)
    private static final int    CA_STR_UNIT_tsp                                                                                                   =   0x497; //(1175)
    private static final int    CA_STR_UNIT_CM3                                                                                                   =   0x498; //(1176)
    private static final int    CA_STR_UNIT_DM3                                                                                                   =   0x499; //(1177)
    private static final int    CA_STR_UNIT_FT3                                                                                                   =   0x49A; //(1178)
    private static final int    CA_STR_UNIT_IN3                                                                                                   =   0x49B; //(1179)
    private static final int    CA_STR_UNIT_M3                                                                                                    =   0x49C; //(1180)
    /**
     * 0x49D = 1181 is the last CA_STR_UNIT_ ID. The next value, 1182, is the smallest third-column
     * value in the symbol table.
     */
    private static final int    CA_STR_UNIT_YD3                                                                                                   =   0x49D; //(1181)
    /**
     * 0x49E = 1182 is the help ID on the table row for code 0x20. From here, each _HELP ID equals
     * 0x49E + (code - 0x20) for the matching UTF16_ constant above, so these names follow the same
     * order from UTF16_SPACE through UTF16_TILDE.
     */
    private static final int    CL_STR_SPACE_HELP                                                                                                 =   0x49E; //(1182)
    /**
     * 0x49F = 1183 belongs to code 0x21, i.e. 0x49E + 1, found in table row 36.
     */
    private static final int    CL_STR_EXCLAMATION_MARK_HELP                                                                                      =   0x49F; //(1183)
    private static final int    CL_STR_QUOTATION_MARK_HELP                                                                                        =   0x4A0; //(1184)
    private static final int    CL_STR_NUMBER_SIGN_HELP                                                                                           =   0x4A1; //(1185)
    private static final int    CL_STR_DOLLAR_SIGN_HELP                                                                                           =   0x4A2; //(1186)
    private static final int    CL_STR_PERCENT_SIGN_HELP                                                                                          =   0x4A3; //(1187)
    private static final int    CL_STR_AMPERSAND_HELP                                                                                             =   0x4A4; //(1188)
    private static final int    CL_STR_APOSTROPHE_HELP                                                                                            =   0x4A5; //(1189)
    /**
     * 0x4A6 = 1190 belongs to 0x28: 0x49E + 8 = 0x4A6.
     */
    private static final int    CL_STR_LEFT_PARENTHESIS_HELP                                                                                      =   0x4A6; //(1190)
    private static final int    CL_STR_RIGHT_PARENTHESIS_HELP                                                                                     =   0x4A7; //(1191)
    private static final int    CL_STR_ASTERISK_HELP                                                                                              =   0x4A8; //(1192)
    private static final int    CL_STR_PLUS_SIGN_HELP                                                                                             =   0x4A9; //(1193)
    private static final int    CL_STR_COMMA_HELP                                                                                                 =   0x4AA; //(1194)
    private static final int    CL_STR_HYPHEN_MINUS_HELP                                                                                          =   0x4AB; //(1195)
    private static final int    CL_STR_FULL_STOP_HELP                                                                                             =   0x4AC; //(1196)
    private static final int    CL_STR_SOLIDUS_HELP                                                                                               =   0x4AD; //(1197)
    /**
     * 0x4AE = 1198 belongs to 0x30: 0x49E + 0x10 = 0x4AE, used by table row 220.
     */
    private static final int    CL_STR_DIGIT_ZERO_HELP                                                                                            =   0x4AE; //(1198)
    private static final int    CL_STR_DIGIT_ONE_HELP                                                                                             =   0x4AF; //(1199)
    private static final int    CL_STR_DIGIT_TWO_HELP                                                                                             =   0x4B0; //(1200)
    private static final int    CL_STR_DIGIT_THREE_HELP                                                                                           =   0x4B1; //(1201)
    private static final int    CL_STR_DIGIT_FOUR_HELP                                                                                            =   0x4B2; //(1202)
    private static final int    CL_STR_DIGIT_FIVE_HELP                                                                                            =   0x4B3; //(1203)
    private static final int    CL_STR_DIGIT_SIX_HELP                                                                                             =   0x4B4; //(1204)
    private static final int    CL_STR_DIGIT_SEVEN_HELP                                                                                           =   0x4B5; //(1205)
    private static final int    CL_STR_DIGIT_EIGHT_HELP                                                                                           =   0x4B6; //(1206)
    private static final int    CL_STR_DIGIT_NINE_HELP                                                                                            =   0x4B7; //(1207)
    /**
     * 0x4B8 = 1208 belongs to 0x3A: 0x49E + 0x1A = 0x4B8.
     */
    private static final int    CL_STR_COLON_HELP                                                                                                 =   0x4B8; //(1208)
    private static final int    CL_STR_SEMICOLON_HELP                                                                                             =   0x4B9; //(1209)
    private static final int    CL_STR_LESS_THAN_SIGN_HELP                                                                                        =   0x4BA; //(1210)
    private static final int    CL_STR_EQUALS_SIGN_HELP                                                                                           =   0x4BB; //(1211)
    private static final int    CL_STR_GREATER_THAN_SIGN_HELP                                                                                     =   0x4BC; //(1212)
    private static final int    CL_STR_QUESTION_MARK_HELP                                                                                         =   0x4BD; //(1213)
    private static final int    CL_STR_COMMERCIAL_AT_HELP                                                                                         =   0x4BE; //(1214)
    /**
     * 0x4BF = 1215 belongs to 0x41: 0x49E + 0x21 = 0x4BF, the ID on the table row for code 0x41.
     */
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_A_HELP                                                                                =   0x4BF; //(1215)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_B_HELP                                                                                =   0x4C0; //(1216)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_C_HELP                                                                                =   0x4C1; //(1217)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_D_HELP                                                                                =   0x4C2; //(1218)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_E_HELP                                                                                =   0x4C3; //(1219)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_F_HELP                                                                                =   0x4C4; //(1220)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_G_HELP                                                                                =   0x4C5; //(1221)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_H_HELP                                                                                =   0x4C6; //(1222)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_I_HELP                                                                                =   0x4C7; //(1223)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_J_HELP                                                                                =   0x4C8; //(1224)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_K_HELP                                                                                =   0x4C9; //(1225)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_L_HELP                                                                                =   0x4CA; //(1226)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_M_HELP                                                                                =   0x4CB; //(1227)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_N_HELP                                                                                =   0x4CC; //(1228)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_O_HELP                                                                                =   0x4CD; //(1229)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_P_HELP                                                                                =   0x4CE; //(1230)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_Q_HELP                                                                                =   0x4CF; //(1231)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_R_HELP                                                                                =   0x4D0; //(1232)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_S_HELP                                                                                =   0x4D1; //(1233)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_T_HELP                                                                                =   0x4D2; //(1234)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_U_HELP                                                                                =   0x4D3; //(1235)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_V_HELP                                                                                =   0x4D4; //(1236)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_W_HELP                                                                                =   0x4D5; //(1237)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_X_HELP                                                                                =   0x4D6; //(1238)
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_Y_HELP                                                                                =   0x4D7; //(1239)
    /**
     * 0x4D8 = 1240 belongs to 0x5A: 0x49E + 0x3A = 0x4D8, in table row 256.
     */
    private static final int    CL_STR_LATIN_CAPITAL_LETTER_Z_HELP                                                                                =   0x4D8; //(1240)
    private static final int    CL_STR_LEFT_SQUARE_BRACKET_HELP                                                                                   =   0x4D9; //(1241)
    private static final int    CL_STR_REVERSE_SOLIDUS_HELP                                                                                       =   0x4DA; //(1242)
    private static final int    CL_STR_RIGHT_SQUARE_BRACKET_HELP                                                                                  =   0x4DB; //(1243)
    private static final int    CL_STR_CIRCUMFLEX_ACCENT_HELP                                                                                     =   0x4DC; //(1244)
    private static final int    CL_STR_LOW_LINE_HELP                                                                                              =   0x4DD; //(1245)
    private static final int    CL_STR_GRAVE_ACCENT_HELP                                                                                          =   0x4DE; //(1246)
    /**
     * 0x4DF = 1247 belongs to 0x61: 0x49E + 0x41 = 0x4DF, in table row 257.
     */
    private static final int    CL_STR_LATIN_SMALL_LETTER_A_HELP                                                                                  =   0x4DF; //(1247)
    private static final int    CL_STR_LATIN_SMALL_LETTER_B_HELP                                                                                  =   0x4E0; //(1248)
    private static final int    CL_STR_LATIN_SMALL_LETTER_C_HELP                                                                                  =   0x4E1; //(1249)
    private static final int    CL_STR_LATIN_SMALL_LETTER_D_HELP                                                                                  =   0x4E2; //(1250)
    private static final int    CL_STR_LATIN_SMALL_LETTER_E_HELP                                                                                  =   0x4E3; //(1251)
    private static final int    CL_STR_LATIN_SMALL_LETTER_F_HELP                                                                                  =   0x4E4; //(1252)
    private static final int    CL_STR_LATIN_SMALL_LETTER_G_HELP                                                                                  =   0x4E5; //(1253)
    private static final int    CL_STR_LATIN_SMALL_LETTER_H_HELP                                                                                  =   0x4E6; //(1254)
    private static final int    CL_STR_LATIN_SMALL_LETTER_I_HELP                                                                                  =   0x4E7; //(1255)
    private static final int    CL_STR_LATIN_SMALL_LETTER_J_HELP                                                                                  =   0x4E8; //(1256)
    private static final int    CL_STR_LATIN_SMALL_LETTER_K_HELP                                                                                  =   0x4E9; //(1257)
    private static final int    CL_STR_LATIN_SMALL_LETTER_L_HELP                                                                                  =   0x4EA; //(1258)
    private static final int    CL_STR_LATIN_SMALL_LETTER_M_HELP                                                                                  =   0x4EB; //(1259)
    private static final int    CL_STR_LATIN_SMALL_LETTER_N_HELP                                                                                  =   0x4EC; //(1260)
    private static final int    CL_STR_LATIN_SMALL_LETTER_O_HELP                                                                                  =   0x4ED; //(1261)
    private static final int    CL_STR_LATIN_SMALL_LETTER_P_HELP                                                                                  =   0x4EE; //(1262)
    private static final int    CL_STR_LATIN_SMALL_LETTER_Q_HELP                                                                                  =   0x4EF; //(1263)
    private static final int    CL_STR_LATIN_SMALL_LETTER_R_HELP                                                                                  =   0x4F0; //(1264)
    private static final int    CL_STR_LATIN_SMALL_LETTER_S_HELP                                                                                  =   0x4F1; //(1265)
    private static final int    CL_STR_LATIN_SMALL_LETTER_T_HELP                                                                                  =   0x4F2; //(1266)
    private static final int    CL_STR_LATIN_SMALL_LETTER_U_HELP                                                                                  =   0x4F3; //(1267)
    private static final int    CL_STR_LATIN_SMALL_LETTER_V_HELP                                                                                  =   0x4F4; //(1268)
    private static final int    CL_STR_LATIN_SMALL_LETTER_W_HELP                                                                                  =   0x4F5; //(1269)
    private static final int    CL_STR_LATIN_SMALL_LETTER_X_HELP                                                                                  =   0x4F6; //(1270)
    private static final int    CL_STR_LATIN_SMALL_LETTER_Y_HELP                                                                                  =   0x4F7; //(1271)
    /**
     * 0x4F8 = 1272 belongs to 0x7A: 0x49E + 0x5A = 0x4F8.
     */
    private static final int    CL_STR_LATIN_SMALL_LETTER_Z_HELP                                                                                  =   0x4F8; //(1272)
    private static final int    CL_STR_LEFT_CURLY_BRACKET_HELP                                                                                    =   0x4F9; //(1273)
    private static final int    CL_STR_VERTICAL_LINE_HELP                                                                                         =   0x4FA; //(1274)
    private static final int    CL_STR_RIGHT_CURLY_BRACKET_HELP                                                                                   =   0x4FB; //(1275)
    /**
     * 0x4FC = 1276 belongs to 0x7E, the last code before the codes jump to 0xA0 while the IDs keep
     * counting.
     */
    private static final int    CL_STR_TILDE_HELP                                                                                                 =   0x4FC; //(1276)
    /**
     * 0x4FD = 1277 belongs to 0xA0. The run continues with the very next ID, so from here the rule
     * becomes 0x4FD + (code - 0xA0).
     */
    private static final int    CL_STR_NO_BREAK_SPACE_HELP                                                                                        =   0x4FD; //(1277)
    private static final int    CL_STR_INVERTED_EXCLAMATION_MARK_HELP                                                                             =   0x4FE; //(1278)
    private static final int    CL_STR_CENT_SIGN_HELP                                                                                             =   0x4FF; //(1279)
    /**
     * 0x500 = 1280 belongs to 0xA3: 0x4FD + 3 = 0x500.
     */
    private static final int    CL_STR_POUND_SIGN_HELP                                                                                            =   0x500; //(1280)
    private static final int    CL_STR_CURRENCY_SIGN_HELP                                                                                         =   0x501; //(1281)
    private static final int    CL_STR_YEN_SIGN_HELP                                                                                              =   0x502; //(1282)
    private static final int    CL_STR_BROKEN_BAR_HELP                                                                                            =   0x503; //(1283)
    private static final int    CL_STR_SECTION_SIGN_HELP                                                                                          =   0x504; //(1284)
    private static final int    CL_STR_DIAERESIS_HELP                                                                                             =   0x505; //(1285)
    private static final int    CL_STR_COPYRIGHT_SIGN_HELP                                                                                        =   0x506; //(1286)
    private static final int    CL_STR_FEMININE_ORDINAL_INDICATOR_HELP                                                                            =   0x507; //(1287)
    /**
     * 0x508 = 1288 belongs to 0xAB: 0x4FD + 0xB = 0x508.
     */
    private static final int    CL_STR_LEFT_POINTING_DOUBLE_ANGLE_QUOTATION_MARK_HELP                                                             =   0x508; //(1288)
    private static final int    CL_STR_NOT_SIGN_HELP                                                                                              =   0x509; //(1289)
    /**
     * 0x50A = 1290 belongs to 0xAD. The table rows from 0xAE onward continue the same count: 0xAE
     * gives 1291, 0x100 gives 1373, 0x17F gives 1500.
     */
    private static final int    CL_STR_SOFT_HYPHEN_HELP                                                                                           =   0x50A;

/**
 * 1709 and 1710 are the third-column values of the table rows for 0xF043 and 0xF044, the top of
 * the 1696–1710 run assigned to the 0xF0xx codes. The 2D names after them continue at 1711.
 */
private static final int CL_STR_TI_SUBSCRIPT_LATIN_SMALL_LETTER_N_HELP = 1709;
private static final int CL_STR_TI_SMALL_P_WITH_CIRCUMFLEX_HELP = 1710;
/**
 * 1711–1735 are 25 consecutive IDs. The largest third-column value in the symbol table is 1710, so
 * none of these appear there.
 */
private static final int CL_STR_2D_FRACTION_HELP = 1711;
private static final int CL_STR_2D_EXPONENT_HELP = 1712;
private static final int CL_STR_2D_SUBSCRIPT_HELP = 1713;
private static final int CL_STR_2D_SQROOT_HELP = 1714;
private static final int CL_STR_2D_NTHROOT_HELP = 1715;
private static final int CL_STR_2D_EEXPONENT_HELP = 1716;
private static final int CL_STR_2D_LOG_HELP = 1717;
private static final int CL_STR_2D_SYSTEM_HELP = 1718;
private static final int CL_STR_2D_NPIECESYSTEM_HELP = 1719;
private static final int CL_STR_2D_PIECEWISE_HELP = 1720;
private static final int CL_STR_2D_NPIECEPIECEWISE_HELP = 1721;
private static final int CL_STR_2D_ABSOLUTEVALUE_HELP = 1722;
/**
 * 1723–1726 are four adjacent matrix-related IDs, each one above the previous, within the
 * 1711–1735 run.
 */
private static final int CL_STR_2D_MATRIX_HELP = 1723;
private static final int CL_STR_2D_1X2MATRIX_HELP = 1724;
private static final int CL_STR_2D_2X1MATRIX_HELP = 1725;
private static final int CL_STR_2D_NXNMATRIX_HELP = 1726;
private static final int CL_STR_2D_SUM_HELP = 1727;
private static final int CL_STR_2D_PRODUCT_HELP = 1728;
private static final int CL_STR_2D_DERIVATIVE_HELP = 1729;
private static final int CL_STR_2D_2ND_DERIVATIVE_HELP = 1730;
private static final int CL_STR_2D_NTH_DERIVATIVE_HELP = 1731;
private static final int CL_STR_2D_INTEGRAL_HELP = 1732;
private static final int CL_STR_2D_INDEF_INTEGRAL_HELP = 1733;
private static final int CL_STR_2D_LIMIT_HELP = 1734;
private static final int CL_STR_2D_DMS_HELP = 1735;
/**
 * 1736–1739 close the declared IDs; CL_STR_USE_WIZARD, 1739, is the largest string ID in this
 * class. Together with 0–344 and 985–1290, the declared IDs form three separate runs.
 */
private static final int CL_STR_EMPTY_STRING = 1736;
private static final int CL_STR_FILE_ACCESS_ERROR = 1737;
private static final int CL_STR_ACCESS_TAB_DATA = 1738;
private static final int CL_STR_USE_WIZARD = 1739;


//Symbols Catalog table
public static final int [][] ID_CATALOGSYMBOLSRESIDS = {
// 	First column of each row: Character (char code)
	{0x3c0, 7 ,1546,502},	// 00000 (00) - Pi
	{0xf03f, 8 ,1705,508}, 	// 00001 (01) - Equal
	{0xf02f, 9 ,1704,508},	// 00002 (02) - TI_NOTEQUAL
	{0xf000, 8 ,1696,508}, 	// 00003 (03) - TI_DEGREE
	{0x221e, 7 ,1651,507},	// 00004 (04) - RelationsPlus_Infinity
	{0x3b8, 8 ,1538,502},	// 00005 (05) - GreekLetters_theta
	{0x2192, 5 ,1617,506},	// 00006 (06) - U_RIGHTARROW
	{0x5f, 8 ,1245,499},	// 00007 (07) - LatinBasic_underscore
	{0x25b6, 7 ,1685,508},	// 00008 (08) - TI_TIP_OF_AMS_RIGHTWARD_ARROW
	{0xb0, 9 ,1293,500},	// 00009 (09) - Arithmetics_DegreeSign
	{0xf001, 9 ,1697,508},	// 00010 (0a) - TI_INVERSE
	{0xf040, 9 ,1706,508},	// 00011 (0b) - TI_ROOT
	{0x27, 10 ,1189,499},	// 00012 (0c) - LatinBasic_Apostrophe
	{0x2220, 5 ,1653,507},	// 00013 (0d) - RelationsPlus_Angle
	{0x3d, 7 ,1211,499},	// 00014 (0e) - LatinBasic_Equal
	{0x2260, 7 ,1670,507},	// 00015 (0f) - RelationsPlus_NotEqual
	{0x3c, 7 ,1210,499},	// 00016 (10) - LatinBasic_Less
	{0x2264, 7 ,1673,507},	// 00017 (11) - RelationsPlus_LessEqual
	{0x3e, 7 ,1212,499},	// 00018 (12) - LatinBasic_Greater
	{0x2265, 7 ,1674,507},	// 00019 (13) - RelationsPlus_GreaterEqual
	{0x2212, 9 ,1645,507},	// 00020 (14) - RelationsPlus_Minus
	{0x2b, 7 ,1193,499},	// 00021 (15) - LatinBasic_Plus
	{0x2d, 7 ,1195,499},	// 00022 (16) - LatinBasic_Hyphen
	{0x2a, 9 ,1192,499},	// 00023 (17) - LatinBasic_Asterisk
	{0xb7, 9 ,1300,500},	// 00024 (18) - LatinSupplement1_Mindot
	{0xd7, 7 ,1332,500},	// 00025 (19) - LatinSupplement1_Times
	{0x2f, 9 ,1197,499},	// 00026 (1a) - LatinBasic_Slash
	{0xf7, 7 ,1364,500},	// 00027 (1b) - LatinSupplement1_Division
	{0x5e, 8 ,1244,499},	// 00028 (1c) - LatinBasic_Power
	{0xb1, 7 ,1294,500},	// 00029 (1d) - LatinSupplement1_Plusminus
	{0xf002, 9 ,1698,508},	// 00030 (1e) - TI_SQUARE
	{0x221a, 5 ,1649,507},	// 00031 (1f) - RelationsPlus_Sqrt
	{0x220f, 6 ,1643,507},	// 00032 (20) - RelationsPlus_Product
	{0x2211, 7 ,1644,507},	// 00033 (21) - RelationsPlus_Sum
	{0xf008, 8 ,1702,508},	// 00034 (22) - TI_THM_RIGHTLIMIT
	{0x222b, 8 ,1665,507},	// 00035 (23) - RelationsPlus_Integral
	{0x21, 9 ,1183,499},	// 00036 (24) - LatinBasic_exclamation
	{0xa9, 6 ,1286,500},	// 00037 (25) - LatinSupplement1_Copyrightsign
	{0x40, 5 ,1214,499},	// 00038 (26) - LatinBasic_at
	{0x23, 8 ,1185,499},	// 00039 (27) - LatinBasic_numbersign
	{0x24, 8 ,1186,499},	// 00040 (28) - LatinBasic_dollar
	{0x25, 5 ,1187,499},	// 00041 (29) - LatinBasic_percent
	{0x26, 7 ,1188,499},	// 00042 (2a) - LatinBasic_ampersand
	{0x7c, 10 ,1274,499},	// 00043 (2b) - LatinBasic_bar
	{0x22, 9 ,1184,499},	// 00044 (2c) - LatinBasic_quotedbl
	{0x3a, 9 ,1208,499},	// 00045 (2d) - LatinBasic_colon
	{0x3b, 9 ,1209,499},	// 00046 (2e) - LatinBasic_semicolon
	{0x2c, 9 ,1194,499},	// 00047 (2f) - LatinBasic_Comma
	{0x2e, 9 ,1196,499},	// 00048 (30) - LatinBasic_Dot
	{0x3f, 8 ,1213,499},	// 00049 (31) - LatinBasic_question
	{0x28, 9 ,1190,499},	// 00050 (32) - LatinBasic_parenleft
	{0x29, 9 ,1191,499},	// 00051 (33) - LatinBasic_parenright
	{0x7b, 9 ,1273,499},	// 00052 (34) - LatinBasic_braceleft
	{0x7d, 9 ,1275,499},	// 00053 (35) - LatinBasic_braceright
	{0x5b, 9 ,1241,499},	// 00054 (36) - LatinBasic_bracketleft
	{0x5d, 9 ,1243,499},	// 00055 (37) - LatinBasic_bracketright
	{0xf003, 8 ,1699,508},	// 00056 (38) - TI_CURLY_L_BRACKET
	{0xf004, 8 ,1700,508},	// 00057 (39) - TI_CURLY_R_BRACKET
	{0x3a3, 7 ,1524,502},	// 00058 (3a) - GreekLetters_Sigma
	{0x3bc, 8 ,1542,502},	// 00059 (3b) - GreekLetters_mu_small 	LowerCaseMicroLetter
	{0x3c3, 7 ,1548,502},	// 00060 (3c) - GreekLetters_sigma
	{0xf021, 7 ,1703,508},	// 00061 (3d) - TI_PARABOLIC
	{0x3c7, 8 ,1552,502},	// 00062 (3e) - GreekLetters_chi
	{0xb2, 9 ,1295,500},	// 00063 (3f) - LatinSupplement1_Twosuperior
	{0xf005, 8 ,1701,508},	// 00064 (40) - TI_SQUARE_L_BRACKET
	{0x2081, 9 ,1583,503},	// 00065 (41) - Arithmetics_Subscript_Digit1
	{0x2082, 9 ,1584,503},	// 00066 (42) - Arithmetics_Subscript_Digit2
	{0x2083, 9 ,1585,503},	// 00067 (43) - Arithmetics_Subscript_Digit3
	{0xf044, 8 ,1710,508},	// 00068 (44) - TI_SMALL_P_WITH_CIRCUMFLEX
	{0x177, 8 ,1492,501},	// 00069 (45) - LatinExtendedA_y_circumflex
	{0xf041, 8 ,1707,508},	// 00070 (46) - TI_SMALL_BLACK_CIRCLE
	{0xf042, 8 ,1708,508},	// 00071 (47) - TI_SMALL_BLACK_SQUARE
	{0x2206, 7 ,1634,507},	// 00072 (48) - RelationsPlus_TriangleDelta
	{0xb5, 8 ,1298,500},	// 00073 (49) - LatinSupplement1_Microsign
	{0x2126, 6 ,1614,505},	// 00074 (4a) - LetterLikeSymbols_Omega
	{0x391, 7 ,1507,502},	// 00075 (4b) - GreekLetters_Alpha
	{0x392, 7 ,1508,502},	// 00076 (4c) - GreekLetters_Beta
	{0x393, 8 ,1509,502},	// 00077 (4d) - GreekLetters_Gamma
	{0x394, 7 ,1510,502},	// 00078 (4e) - GreekLetters_Delta
	{0x395, 7 ,1511,502},	// 00079 (4f) - GreekLetters_Epsilon
	{0x396, 7 ,1512,502},	// 00080 (50) - GreekLetters_Zeta
	{0x397, 7 ,1513,502},	// 00081 (51) - GreekLetters_Eta
	{0x398, 6 ,1514,502},	// 00082 (52) - GreekLetters_Theta
	{0x399, 9 ,1515,502},	// 00083 (53) - GreekLetters_Iota
	{0x39a, 7 ,1516,502},	// 00084 (54) - GreekLetters_Kappa
	{0x39b, 7 ,1517,502},	// 00085 (55) - GreekLetters_Lambda
	{0x39c, 6 ,1518,502},	// 00086 (56) - GreekLetters_Mu
	{0x39d, 7 ,1519,502},	// 00087 (57) - GreekLetters_Nu
	{0x39e, 7 ,1520,502},	// 00088 (58) - GreekLetters_Xi
	{0x39f, 6 ,1521,502},	// 00089 (59) - GreekLetters_Omicron
	{0x3a0, 7 ,1522,502},	// 00090 (5a) - GreekLetters_Pi
	{0x3a1, 7 ,1523,502},	// 00091 (5b) - GreekLetters_Rho
	{0x3a3, 7 ,1524,502},	// 00092 (5c) - GreekLetters_Sigma
	{0x3a4, 7 ,1525,502},	// 00093 (5d) - GreekLetters_Tau
	{0x3a5, 7 ,1526,502},	// 00094 (5e) - GreekLetters_Upsilon
	{0x3a6, 6 ,1527,502},	// 00095 (5f) - GreekLetters_Phi
	{0x3a7, 7 ,1528,502},	// 00096 (60) - GreekLetters_Chi
	{0x3a8, 6 ,1529,502},	// 00097 (61) - GreekLetters_Psi
	{0x3a9, 6 ,1530,502},	// 00098 (62) - GreekLetters_Omega
	{0x3b1, 7 ,1531,502},	// 00099 (63) - GreekLetters_alpha
	{0x3b2, 8 ,1532,502},	// 00100 (64) - GreekLetters_beta
	{0x3b3, 8 ,1533,502},	// 00101 (65) - GreekLetters_gamma
	{0x3b4, 8 ,1534,502},	// 00102 (66) - GreekLetters_delta
	{0x3b5, 8 ,1535,502},	// 00103 (67) - GreekLetters_epsilon
	{0x3b6, 8 ,1536,502},	// 00104 (68) - GreekLetters_zeta
	{0x3b7, 8 ,1537,502},	// 00105 (69) - GreekLetters_eta
	{0x3b8, 8 ,1538,502},	// 00106 (6a) - GreekLetters_theta
	{0x3b9, 10 ,1539,502},	// 00107 (6b) - GreekLetters_iota
	{0x3ba, 8 ,1540,502},	// 00108 (6c) - GreekLetters_kappa
	{0x3bb, 8 ,1541,502},	// 00109 (6d) - GreekLetters_lambda
	{0x3bc, 8 ,1542,502},	// 00110 (6e) 
	{0x3bd, 8 ,1543,502},	// 00111 (6f) - GreekLetters_nu
	{0x3be, 8 ,1544,502},	// 00112 (70) - GreekLetters_xi
	{0x3bf, 8 ,1545,502},	// 00113 (71) - GreekLetters_omicron
	{0x3c0, 7 ,1546,502},	// 00114 (72) - GreekLetters_pi
	{0x3c1, 8 ,1547,502},	// 00115 (73) - GreekLetters_rho
	{0x3c3, 7 ,1548,502},	// 00116 (74) - GreekLetters_sigma
	{0x3c4, 9 ,1549,502},	// 00117 (75) - GreekLetters_tau
	{0x3c5, 8 ,1550,502},	// 00118 (76) - GreekLetters_upsilon
	{0x3c6, 7 ,1551,502},	// 00119 (77) - GreekLetters_phi
	{0x3c7, 8 ,1552,502},	// 00120 (78) - GreekLetters_chi
	{0x3c8, 7 ,1553,502},	// 00121 (79) - GreekLetters_psi
	{0x3c9, 6 ,1554,502},	// 00122 (7a) - GreekLetters_omega
	{0x2190, 5 ,1615,506},	// 00123 (7b) - Arrows_LEFTWARDS_ARROW
	{0x2191, 8 ,1616,506},	// 00124 (7c) - Arrows_UP_ARROW
	{0x2192, 5 ,1617,506},	// 00125 (7d) - Arrows_RIGHTWARDS_ARROW
	{0x2193, 8 ,1618,506},	// 00126 (7e) - Arrows_DOWN_ARROW
	{0x2194, 5 ,1619,506},	// 00127 (7f) - Arrows_LEFT_RIGHT_ARROW
	{0x2195, 8 ,1620,506},	// 00128 (80) - Arrows_UP_DOWN_ARROW
	{0x21a6, 7 ,1621,506},	// 00129 (81) 
	{0x21b5, 7 ,1622,506},	// 00130 (82) - Arrows_DownArrowConjunctedWithVerticalLine
	{0x21d0, 5 ,1623,506},	// 00131 (83) - Arrows_LEFTWARDS_DOUBLE_ARROW
	{0x21d2, 5 ,1624,506},	// 00132 (84) - Arrows_RIGHTWARDS_DOUBLE_ARROW
	{0x21d4, 5 ,1625,506},	// 00133 (85) - Arrows_LEFT_RIGHT_DOUBLE_ARROW
	{0x21e5, 7 ,1626,506},	// 00134 (86) - Arrows_RightwardsArrowToBar
	{0x21e7, 7 ,1628,506},	// 00135 (87) - Arrows_UpwardsWhiteArrow
	{0xf112, 7 ,1627,508},	// 00136 (88) - TI_ARROW_TILDE
	{0x22bf, 7 ,1679,508},	// 00137 (89) - TI_RIGHT_TRIANGLE
	{0x25aa, 9 ,1680,508},	// 00138 (8a) - TI_BLACK_SMALL_SQUARE
	{0x25ab, 7 ,1681,508},	// 00139 (8b) - TI_WHITE_SMALL_SQUARE
	{0x25b2, 5 ,1684,508},	// 00140 (8c) - TI_TIP_UP_ARROW
	{0x25b3, 5 ,1682,508},	// 00141 (8d) - TI_WHITE_UP_TRIANGLE
	{0x25b4, 7 ,1683,508},	// 00142 (8e) - TI_BLACK_SMALL_UP_TRIANGLE
	{0x25b6, 7 ,1685,508},	// 00143 (8f) - TI_BLACK_RIGHT_TRIANGLE
	{0x25b8, 7 ,1686,508},	// 00144 (90) - TI_BLACK_SMALL_RIGHT_TRIANGLE
	{0x25bc, 5 ,1687,508},	// 00145 (91) - TI_SOLID_DOWN_ARROW
	{0x25be, 7 ,1688,508},	// 00146 (92) - TI_BLACK_SMALL_DOWN_TRIANGLE
	{0x25c0, 7 ,1689,508},	// 00147 (93) - TI_BLACK_LEFT_TRIANGLE
	{0x25c2, 7 ,1690,508},	// 00148 (94) - TI_BLACK_SMALL_LEFT_TRIANGLE
	{0x25c6, 7 ,1691,508},	// 00149 (95) - TI_BLACK_DIAMOND
	{0x263a, 6 ,1692,508},	// 00150 (96) - TI_WHITE_SMILING_FACE
	{0x2605, 5 ,1693,508},	// 00151 (97) - TI_BLACK_STAR
	{0x2713, 6 ,1694,508},	// 00152 (98) - TI_CHECK_MARK
	{0x2afd, 5 ,1695,508},	// 00153 (99) - TI_DOUBLE_SOLIDUS
	{0x24, 8 ,1186,499},	// 00154 (9a) - LatinBasic_dollar
	{0xa2, 8 ,1279,500},	// 00155 (9b) - LatinSupplement1_Cents
	{0xa3, 8 ,1280,500},	// 00156 (9c) - LatinSupplement1_Poundsterling
	{0x20ac, 8 ,1596,504},	// 00157 (9d) - CurrencySymbols_Euro
	{0xa5, 8 ,1282,500},	// 00158 (9e) - LatinSupplement1_Yensign
	{0xa4, 8 ,1281,500},	// 00159 (9f) - LatinSupplement1_Currencysign
	{0x2200, 7 ,1629,507},	// 00160 (a0) - AllRelations_RelationsPlus_ForAll
	{0x2203, 7 ,1631,507},	// 00161 (a1) - AllRelations_RelationsPlus_Exists
	{0x2204, 7 ,1632,507},	// 00162 (a2) - AllRelations_RelationsPlus_NotExists
	{0x2205, 6 ,1633,507},	// 00163 (a3) - AllRelations_RelationsPlus_EmptySet
	{0x2206, 7 ,1634,507},	// 00164 (a4) - AllRelations_RelationsPlus_TriangleDelta
	{0x2207, 7 ,1635,507},	// 00165 (a5) - AllRelations_RelationsPlus_TriangleNabla
	{0x2208, 8 ,1636,507},	// 00166 (a6) - AllRelations_RelationsPlus_Element
	{0x2209, 8 ,1637,507},	// 00167 (a7) - AllRelations_RelationsPlus_NotElement
	{0x220a, 8 ,1638,507},	// 00168 (a8) - AllRelations_RelationsPlus_SmallElement
	{0x220b, 8 ,1639,507},	// 00169 (a9) - AllRelations_RelationsPlus_ContainsAsMember
	{0x220c, 8 ,1640,507},	// 00170 (aa) - AllRelations_RelationsPlus_DoesNotContainAsMember
	{0x220d, 8 ,1641,507},	// 00171 (ab) - AllRelations_RelationsPlus_SmallContainsAsMember
	{0x220e, 8 ,1642,507},	// 00172 (ac) - AllRelations_RelationsPlus_EndOfProof
	{0x2202, 8 ,1630,507},	// 00173 (ad) - AllRelations_RelationsPlus_PartialDifferential
	{0x2213, 8 ,1646,507},	// 00174 (ae) - AllRelations_RelationsPlus_MinusOrPlus
	{0x2218, 8 ,1647,507},	// 00175 (af) - AllRelations_RelationsPlus_RingOperator
	{0x2219, 10 ,1648,507},	// 00176 (b0) - AllRelations_RelationsPlus_BulletOperator
	{0x221d, 8 ,1650,507},	// 00177 (b1) - AllRelations_RelationsPlus_Proportional
	{0x221f, 5 ,1652,507},	// 00178 (b2) - AllRelations_RelationsPlus_RightAngle
	{0x2220, 5 ,1653,507},	// 00179 (b3) - AllRelations_RelationsPlus_Angle
	{0x2221, 5 ,1654,507},	// 00180 (b4) - AllRelations_RelationsPlus_MeasuredAngle
	{0x2223, 8 ,1655,507},	// 00181 (b5) - AllRelations_RelationsPlus_DividesTheSymbol
	{0x2224, 8 ,1656,507},	// 00182 (b6) - AllRelations_RelationsPlus_DoesNotDivideTheSymbol
	{0x2225, 8 ,1657,507},	// 00183 (b7) - AllRelations_RelationsPlus_ParallelTo
	{0x2226, 8 ,1658,507},	// 00184 (b8) - AllRelations_RelationsPlus_NotParallelTo
	{0x2227, 8 ,1659,507},	// 00185 (b9) - AllRelations_RelationsPlus_Conjunction
	{0x2228, 8 ,1660,507},	// 00186 (ba) - AllRelations_RelationsPlus_Disjunction
	{0x2229, 7 ,1661,507},	// 00187 (bb) - AllRelations_RelationsPlus_Intersection
	{0x222a, 8 ,1662,507},	// 00188 (bc) - AllRelations_RelationsPlus_Union
	{0x2234, 7 ,1663,507},	// 00189 (bd) - AllRelations_RelationsPlus_ThereForeSymbol
	{0x2235, 7 ,1664,507},	// 00190 (be) - AllRelations_RelationsPlus_Because
	{0x2243, 7 ,1666,507},	// 00191 (bf) - AllRelations_RelationsPlus_AsymptoticallyEqualTo
	{0x2245, 7 ,1667,507},	// 00192 (c0) - AllRelations_RelationsPlus_Congruence
	{0x2248, 7 ,1668,507},	// 00193 (c1) - AllRelations_RelationsPlus_Almost
	{0x225f, 7 ,1669,507},	// 00194 (c2) - AllRelations_RelationsPlus_RespondsTo
	{0x2261, 7 ,1671,507},	// 00195 (c3) - AllRelations_RelationsPlus_EquivalentTo
	{0x2262, 7 ,1672,507},	// 00196 (c4) - AllRelations_RelationsPlus_NotIdenticalTo
	{0x2282, 8 ,1675,507},	// 00197 (c5) - AllRelations_RelationsPlus_SubsetOfSymbol
	{0x2286, 8 ,1676,507},	// 00198 (c6) - AllRelations_RelationsPlus_SubsetEqual
	{0x2299, 6 ,1677,507},	// 00199 (c7) - AllRelations_RelationsPlus_CircledDot
	{0x22a5, 8 ,1678,507},	// 00200 (c8) - AllRelations_RelationsPlus_Perpendicular
	{0xbc, 7 ,1305,500},	// 00201 (c9) - VulgarFractions_CommonFraction_14_Of_Hex
	{0xbd, 7 ,1306,500},	// 00202 (ca) - VulgarFractions_CommonFraction_12_Of_Hex
	{0xbe, 7 ,1307,500},	// 00203 (cb) - VulgarFractions_CommonFraction_34_Of_Hex
	{0xbf, 7 ,1308,500},	// 00204 (cc) - VulgarFractions_Invertedquestionmark_Of_Hex
	{0xac, 7 ,1289,500},	// 00205 (cd) - VulgarFractions_Not_Of_Hex
	{0x2102, 7 ,1597,504},	// 00206 (ce) - CurrencySymbols_DoubleStruckCapitalC
	{0x2115, 7 ,1608,504},	// 00207 (cf) - CurrencySymbols_DoubleStruckCapitalN
	{0x2119, 8 ,1609,504},	// 00208 (d0) - CurrencySymbols_DoubleStruckCapitalP
	{0x211a, 7 ,1610,504},	// 00209 (d1) - CurrencySymbols_DoubleStruckCapitalQ
	{0x211d, 7 ,1611,504},	// 00210 (d2) - CurrencySymbols_DoubleStruckCapitalR
	{0x2124, 7 ,1613,505},	// 00211 (d3) - CurrencySymbols_DoubleStruckCapitalZ
	{0x210e, 8 ,1600,504},	// 00212 (d4) - CurrencySymbols_PlanckConstant
	{0xf100, 5 ,1601,508},	// 00213 (d5) - TITagliaA05_Digit0
	{0xf101, 5 ,1602,508},	// 00214 (d6) - TITagliaA05_Digit1
	{0xf102, 5 ,1603,508},	// 00215 (d7) - TITagliaA05_Digit2
	{0xf103, 5 ,1604,508},	// 00216 (d8) - TITagliaA05_Digit3
	{0xf104, 2 ,1605,508},	// 00217 (d9) - TITagliaA05_Digit4
	{0xf105, 4 ,1606,508},	// 00218 (da) - TITagliaA05_Digit5
	{0xf106, 5 ,1607,508},	// 00219 (db) - TITagliaA05_Digit6
	{0x30, 8 ,1198,499},	// 00220 (dc) - LatinBasic_Digit0
	{0x31, 8 ,1199,499},	// 00221 (dd) - LatinBasic_Digit1
	{0x32, 8 ,1200,499},	// 00222 (de) - LatinBasic_Digit2
	{0x33, 8 ,1201,499},	// 00223 (df) - LatinBasic_Digit3
	{0x34, 8 ,1202,499},	// 00224 (e0) - LatinBasic_Digit4
	{0x35, 8 ,1203,499},	// 00225 (e1) - LatinBasic_Digit5
	{0x36, 8 ,1204,499},	// 00226 (e2) - LatinBasic_Digit6
	{0x37, 8 ,1205,499},	// 00227 (e3) - LatinBasic_Digit7
	{0x38, 8 ,1206,499},	// 00228 (e4) - LatinBasic_Digit8
	{0x39, 8 ,1207,499},	// 00229 (e5) - LatinBasic_Digit9
	{0x20, 9 ,1182,499},	// 00230 (e6) - LatinBasic_Space
	{0x41, 7 ,1215,499},	// 00231 (e7) - LatinBasic_CapitalA
	{0x42, 7 ,1216,499},	// 00232 (e8) - LatinBasic_CapitalB
	{0x43, 7 ,1217,499},	// 00233 (e9) - LatinBasic_CapitalC
	{0x44, 7 ,1218,499},	// 00234 (ea) - LatinBasic_CapitalD
	{0x45, 7 ,1219,499},	// 00235 (eb) - LatinBasic_CapitalE
	{0x46, 7 ,1220,499},	// 00236 (ec) - LatinBasic_CapitalF
	{0x47, 6 ,1221,499},	// 00237 (ed) - LatinBasic_CapitalG
	{0x48, 7 ,1222,499},	// 00238 (ee) - LatinBasic_CapitalH
	{0x49, 9 ,1223,499},	// 00239 (ef) - LatinBasic_CapitalI
	{0x4a, 8 ,1224,499},	// 00240 (f0) - LatinBasic_CapitalJ
	{0x4b, 7 ,1225,499},	// 00241 (f1) - LatinBasic_CapitalK
	{0x4c, 8 ,1226,499},	// 00242 (f2) - LatinBasic_CapitalL
	{0x4d, 6 ,1227,499},	// 00243 (f3) - LatinBasic_CapitalM
	{0x4e, 7 ,1228,499},	// 00244 (f4) - LatinBasic_CapitalN
	{0x4f, 6 ,1229,499},	// 00245 (f5) - LatinBasic_CapitalO
	{0x50, 7 ,1230,499},	// 00246 (f6) - LatinBasic_CapitalP
	{0x51, 6 ,1231,499},	// 00247 (f7) - LatinBasic_CapitalQ
	{0x52, 7 ,1232,499},	// 00248 (f8) - LatinBasic_CapitalR
	{0x53, 7 ,1233,499},	// 00249 (f9) - LatinBasic_CapitalS
	{0x54, 7 ,1234,499},	// 00250 (fa) - LatinBasic_CapitalT
	{0x55, 7 ,1235,499},	// 00251 (fb) - LatinBasic_CapitalU
	{0x56, 7 ,1236,499},	// 00252 (fc) - LatinBasic_CapitalV
	{0x57, 5 ,1237,499},	// 00253 (fd) - LatinBasic_CapitalW
	{0x58, 7 ,1238,499},	// 00254 (fe) - LatinBasic_CapitalX
	{0x59, 7 ,1239,499},	// 00255 (ff) - LatinBasic_CapitalY
	{0x5a, 7 ,1240,499},	// 00256 (100) - LatinBasic_CapitalZ
	{0x61, 8 ,1247,499},	// 00257 (101) - LatinBasic_SmallA
	{0x62, 8 ,1248,499},	// 00258 (102) - LatinBasic_SmallB
	{0x63, 8 ,1249,499},	// 00259 (103) - LatinBasic_SmallC
	{0x64, 8 ,1250,499},	// 00260 (104) - LatinBasic_SmallD
	{0x65, 8 ,1251,499},	// 00261 (105) - LatinBasic_SmallE
	{0x66, 9 ,1252,499},	// 00262 (106) - LatinBasic_SmallF
	{0x67, 8 ,1253,499},	// 00263 (107) - LatinBasic_SmallG
	{0x68, 8 ,1254,499},	// 00264 (108) - LatinBasic_SmallH
	{0x69, 10 ,1255,499},	// 00265 (109) - LatinBasic_SmallI
	{0x6a, 10 ,1256,499},	// 00266 (10a) - LatinBasic_SmallJ
	{0x6b, 8 ,1257,499},	// 00267 (10b) - LatinBasic_SmallK
	{0x6c, 10 ,1258,499},	// 00268 (10c) - LatinBasic_SmallL
	{0x6d, 6 ,1259,499},	// 00269 (10d) - LatinBasic_SmallM
	{0x6e, 8 ,1260,499},	// 00270 (10e) - LatinBasic_SmallN
	{0x6f, 8 ,1261,499},	// 00271 (10f) - LatinBasic_SmallO
	{0x70, 8 ,1262,499},	// 00272 (110) - LatinBasic_SmallP
	{0x71, 8 ,1263,499},	// 00273 (111) - LatinBasic_SmallQ
	{0x72, 9 ,1264,499},	// 00274 (112) - LatinBasic_SmallR
	{0x73, 8 ,1265,499},	// 00275 (113) - LatinBasic_SmallS
	{0x74, 9 ,1266,499},	// 00276 (114) - LatinBasic_SmallT
	{0x75, 8 ,1267,499},	// 00277 (115) - LatinBasic_SmallU
	{0x76, 8 ,1268,499},	// 00278 (116) - LatinBasic_SmallV
	{0x77, 7 ,1269,499},	// 00279 (117) - LatinBasic_SmallW
	{0x78, 8 ,1270,499},	// 00280 (118) - LatinBasic_SmallX
	{0x79, 8 ,1271,499},	// 00281 (119) - LatinBasic_SmallY
	{0x7a, 8 ,1272,499},	// 00282 (11a) - LatinBasic_SmallZ
	{0xc0, 7 ,1309,500},	// 00283 (11b) - LatinSupplement1_CapitalalphaGrave
	{0xc1, 7 ,1310,500},	// 00284 (11c) - LatinSupplement1_CapitalalphaAcute
	{0xc2, 7 ,1311,500},	// 00285 (11d) - LatinSupplement1_CapitalalphaCircumflex
	{0xc3, 7 ,1312,500},	// 00286 (11e) - LatinSupplement1_CapitalalphaTilde
	{0xc4, 7 ,1313,500},	// 00287 (11f) - LatinSupplement1_CapitalalphaDiaeresis
	{0xc5, 7 ,1314,500},	// 00288 (120) - LatinSupplement1_CapitalalphaRingabove
	{0xc6, 5 ,1315,500},	// 00289 (121) - LatinSupplement1_CapitaligatureOfaAndE
	{0xc7, 7 ,1316,500},	// 00290 (122) - LatinSupplement1_CapitalcCedilla
	{0xc8, 7 ,1317,500},	// 00291 (123) - LatinSupplement1_CapitaleGrave
	{0xc9, 7 ,1318,500},	// 00292 (124) - LatinSupplement1_CapitaleAcute
	{0xca, 7 ,1319,500},	// 00293 (125) - LatinSupplement1_CapitaleCircumflex
	{0xcb, 7 ,1320,500},	// 00294 (126) - LatinSupplement1_CapitaleDiaeresis
	{0xcc, 9 ,1321,500},	// 00295 (127) - LatinSupplement1_CapitaliGrave
	{0xcd, 9 ,1322,500},	// 00296 (128) - LatinSupplement1_CapitaliAcute
	{0xce, 9 ,1323,500},	// 00297 (129) - LatinSupplement1_CapitaliCircumflex
	{0xcf, 9 ,1324,500},	// 00298 (12a) - LatinSupplement1_CapitaliDiaeresis
	{0xd0, 7 ,1325,500},	// 00299 (12b) - LatinSupplement1_CapitaleT
	{0xd1, 7 ,1326,500},	// 00300 (12c) - LatinSupplement1_CapitalnTilde
	{0xd2, 6 ,1327,500},	// 00301 (12d) - LatinSupplement1_CapitaloGrave
	{0xd3, 6 ,1328,500},	// 00302 (12e) - LatinSupplement1_CapitaloAcute
	{0xd4, 6 ,1329,500},	// 00303 (12f) - LatinSupplement1_CapitaloCircumflex
	{0xd5, 6 ,1330,500},	// 00304 (130) - LatinSupplement1_CapitaloTilde
	{0xd6, 6 ,1331,500},	// 00305 (131) - LatinSupplement1_CapitaloDiaeresis
	{0xd8, 6 ,1333,500},	// 00306 (132) - LatinSupplement1_CapitaloSlashed
	{0xd9, 7 ,1334,500},	// 00307 (133) - LatinSupplement1_CapitaluGrave
	{0xda, 7 ,1335,500},	// 00308 (134) - LatinSupplement1_CapitaluAcute
	{0xdb, 7 ,1336,500},	// 00309 (135) - LatinSupplement1_CapitaluCircumflex
	{0xdc, 7 ,1337,500},	// 00310 (136) - LatinSupplement1_CapitaluDiaeresis
	{0xdd, 7 ,1338,500},	// 00311 (137) - LatinSupplement1_CapitaleYAcute
	{0xde, 7 ,1339,500},	// 00312 (138) - LatinSupplement1_CapitalLethornIcelandic
	{0xdf, 7 ,1340,500},	// 00313 (139) - LatinSupplement1_LetterSsharpGerman
	{0xe0, 8 ,1341,500},	// 00314 (13a) - LatinSupplement1_SmallalphaGrave
	{0xe1, 8 ,1342,500},	// 00315 (13b) - LatinSupplement1_SmallalphaAcute
	{0xe2, 8 ,1343,500},	// 00316 (13c) - LatinSupplement1_SmallalphaCircumflex
	{0xe3, 8 ,1344,500},	// 00317 (13d) - LatinSupplement1_SmallalphaTilde
	{0xe4, 8 ,1345,500},	// 00318 (13e) - LatinSupplement1_SmallalphaDiaeresis
	{0xe5, 8 ,1346,500},	// 00319 (13f) - LatinSupplement1_SmallalphaRingabove
	{0xe6, 5 ,1347,500},	// 00320 (140) - LatinSupplement1_SmallligatureOfaAndE
	{0xe7, 8 ,1348,500},	// 00321 (141) - LatinSupplement1_SmallcCedilla
	{0xe8, 8 ,1349,500},	// 00322 (142) - LatinSupplement1_SmalleGrave
	{0xe9, 8 ,1350,500},	// 00323 (143) - LatinSupplement1_SmalleAcute
	{0xea, 8 ,1351,500},	// 00324 (144) - LatinSupplement1_SmalleCircumflex
	{0xeb, 8 ,1352,500},	// 00325 (145) - LatinSupplement1_SmalleDiaeresis
	{0xec, 9 ,1353,500},	// 00326 (146) - LatinSupplement1_SmalliGrave
	{0xed, 9 ,1354,500},	// 00327 (147) - LatinSupplement1_SmalliAcute
	{0xee, 9 ,1355,500},	// 00328 (148) - LatinSupplement1_SmalliCircumflex
	{0xef, 9 ,1356,500},	// 00329 (149) - LatinSupplement1_SmalliDiaeresis
	{0xf0, 8 ,1357,500},	// 00330 (14a) - LatinSupplement1_SmalleT
	{0xf1, 8 ,1358,500},	// 00331 (14b) - LatinSupplement1_SmallnTilde
	{0xf2, 8 ,1359,500},	// 00332 (14c) - LatinSupplement1_SmalloGrave
	{0xf3, 8 ,1360,500},	// 00333 (14d) - LatinSupplement1_SmalloAcute
	{0xf4, 8 ,1361,500},	// 00334 (14e) - LatinSupplement1_SmalloCircumflex
	{0xf5, 8 ,1362,500},	// 00335 (14f) - LatinSupplement1_SmalloTilde
	{0xf6, 8 ,1363,500},	// 00336 (150) - LatinSupplement1_SmalloDiaeresis
	{0xf8, 7 ,1365,500},	// 00337 (151) - LatinSupplement1_SmalloSlashed
	{0xf9, 8 ,1366,500},	// 00338 (152) - LatinSupplement1_SmalluGrave
	{0xfa, 8 ,1367,500},	// 00339 (153) - LatinSupplement1_SmalluAcute
	{0xfb, 8 ,1368,500},	// 00340 (154) - LatinSupplement1_SmalluCircumflex
	{0xfc, 8 ,1369,500},	// 00341 (155) - LatinSupplement1_SmalluDiaeresis
	{0xfd, 8 ,1370,500},	// 00342 (156) - LatinSupplement1_SmalleYAcute
	{0xfe, 8 ,1371,500},	// 00343 (157) - LatinSupplement1_SmallLethornIcelandic
	{0xff, 8 ,1372,500},	// 00344 (158) - LatinSupplement1_SmallyDiaeresis
	{0x100, 7 ,1373,501},	// 00345 (159) - LatinExtendedA_CapitalaMacron
	{0x101, 8 ,1374,501},	// 00346 (15a) - LatinExtendedA_SmallaMacron
	{0x102, 7 ,1375,501},	// 00347 (15b) - LatinExtendedA_CapitalaBreve
	{0x103, 8 ,1376,501},	// 00348 (15c) - LatinExtendedA_SmallaBreve
	{0x104, 7 ,1377,501},	// 00349 (15d) - LatinExtendedA_CapitalaOgonek
	{0x105, 8 ,1378,501},	// 00350 (15e) - LatinExtendedA_SmallaOgonek
	{0x106, 7 ,1379,501},	// 00351 (15f) - LatinExtendedA_CapitalcAcute
	{0x107, 8 ,1380,501},	// 00352 (160) - LatinExtendedA_SmallcAcute
	{0x108, 7 ,1381,501},	// 00353 (161) - LatinExtendedA_CapitalcCircumflex
	{0x109, 8 ,1382,501},	// 00354 (162) - LatinExtendedA_SmallcCircumflex
	{0x10a, 7 ,1383,501},	// 00355 (163) - LatinExtendedA_CapitalcDotabove
	{0x10b, 8 ,1384,501},	// 00356 (164) - LatinExtendedA_SmallcDotabove
	{0x10c, 7 ,1385,501},	// 00357 (165) - LatinExtendedA_CapitalcCaron
	{0x10d, 8 ,1386,501},	// 00358 (166) - LatinExtendedA_SmallcCaron
	{0x10e, 7 ,1387,501},	// 00359 (167) - LatinExtendedA_CapitaldCaron
	{0x10f, 7 ,1388,501},	// 00360 (168) - LatinExtendedA_SmalldCaron
	{0x110, 7 ,1389,501},	// 00361 (169) - LatinExtendedA_CapitaldStroke
	{0x111, 8 ,1390,501},	// 00362 (16a) - LatinExtendedA_SmalldStroke
	{0x112, 7 ,1391,501},	// 00363 (16b) - LatinExtendedA_CapitaleMacron
	{0x113, 8 ,1392,501},	// 00364 (16c) - LatinExtendedA_SmalleMacron
	{0x114, 7 ,1393,501},	// 00365 (16d) - LatinExtendedA_CapitaleBreve
	{0x115, 8 ,1394,501},	// 00366 (16e) - LatinExtendedA_SmalleBreve
	{0x116, 7 ,1395,501},	// 00367 (16f) - LatinExtendedA_CapitaleDotabove
	{0x117, 8 ,1396,501},	// 00368 (170) - LatinExtendedA_SmalleDotabove
	{0x118, 7 ,1397,501},	// 00369 (171) - LatinExtendedA_CapitaleOgonek
	{0x119, 8 ,1398,501},	// 00370 (172) - LatinExtendedA_SmaleOgonek
	{0x11a, 7 ,1399,501},	// 00371 (173) - LatinExtendedA_CapitaleCaron
	{0x11b, 8 ,1400,501},	// 00372 (174) - LatinExtendedA_SmaleCaron
	{0x11c, 6 ,1401,501},	// 00373 (175) - LatinExtendedA_CapitalgCircumflex
	{0x11d, 8 ,1402,501},	// 00374 (176) - LatinExtendedA_SmallgCircumflex
	{0x11e, 6 ,1403,501},	// 00375 (177) - LatinExtendedA_CapitalgBreve
	{0x11f, 8 ,1404,501},	// 00376 (178) - LatinExtendedA_SmallgBreve
	{0x120, 6 ,1405,501},	// 00377 (179) - LatinExtendedA_CapitalgDotabove
	{0x121, 8 ,1406,501},	// 00378 (17a) - LatinExtendedA_SmallgDotabove
	{0x122, 6 ,1407,501},	// 00379 (17b) - LatinExtendedA_CapitalgCedilla
	{0x123, 8 ,1408,501},	// 00380 (17c) - LatinExtendedA_SmallgCedilla
	{0x124, 7 ,1409,501},	// 00381 (17d) - LatinExtendedA_CapitalhCircumflex
	{0x125, 8 ,1410,501},	// 00382 (17e) - LatinExtendedA_SmallhCircumflex
	{0x126, 7 ,1411,501},	// 00383 (17f) - LatinExtendedA_CapitalhStroke
	{0x127, 8 ,1412,501},	// 00384 (180) - LatinExtendedA_SmallhStroke
	{0x128, 9 ,1413,501},	// 00385 (181) - LatinExtendedA_CapitaliTilde
	{0x129, 9 ,1414,501},	// 00386 (182) - LatinExtendedA_SmalliTilde
	{0x12a, 9 ,1415,501},	// 00387 (183) - LatinExtendedA_CapitaliMacron
	{0x12b, 9 ,1416,501},	// 00388 (184) - LatinExtendedA_SmalliMacron
	{0x12c, 9 ,1417,501},	// 00389 (185) - LatinExtendedA_CapitaliBreve
	{0x12d, 9 ,1418,501},	// 00390 (186) - LatinExtendedA_SmalliBreve
	{0x12e, 9 ,1419,501},	// 00391 (187) - LatinExtendedA_CapitaliOgonek
	{0x12f, 10 ,1420,501},	// 00392 (188) - LatinExtendedA_SmaliOgonek
	{0x130, 9 ,1421,501},	// 00393 (189) - LatinExtendedA_CapitaliDotabove
	{0x131, 9 ,1422,501},	// 00394 (18a) - LatinExtendedA_DotlessSmalli
	{0x132, 6 ,1423,501},	// 00395 (18b) - LatinExtendedA_CapitaligatureOfIandJ
	{0x133, 8 ,1424,501},	// 00396 (18c) - LatinExtendedA_SmalligatureOfIandJ
	{0x134, 8 ,1425,501},	// 00397 (18d) - LatinExtendedA_CapitaljCircumflex
	{0x135, 10 ,1426,501},	// 00398 (18e) - LatinExtendedA_SmalljCircumflex
	{0x136, 7 ,1427,501},	// 00399 (18f) - LatinExtendedA_CapitalkCedilla
	{0x137, 8 ,1428,501},	// 00400 (190) - LatinExtendedA_SmallkCedilla
	{0x138, 8 ,1429,501},	// 00401 (191) - LatinExtendedA_KraFGreenlandic
	{0x139, 8 ,1430,501},	// 00402 (192) - LatinExtendedA_CapitallAcute
	{0x13a, 10 ,1431,501},	// 00403 (193) - LatinExtendedA_SmalllAcute
	{0x13b, 8 ,1432,501},	// 00404 (194) - LatinExtendedA_CapitallCedilla
	{0x13c, 10 ,1433,501},	// 00405 (195) - LatinExtendedA_SmalllCedilla
	{0x13d, 8 ,1434,501},	// 00406 (196) - LatinExtendedA_CapitallCaron
	{0x13e, 9 ,1435,501},	// 00407 (197) - LatinExtendedA_SmalllCaron
	{0x13f, 8 ,1436,501},	// 00408 (198) - LatinExtendedA_CapitallMiddleDot
	{0x140, 9 ,1437,501},	// 00409 (199) - LatinExtendedA_SmalllMiddleDot
	{0x141, 8 ,1438,501},	// 00410 (19a) - LatinExtendedA_CapitallStroke
	{0x142, 10 ,1439,501},	// 00411 (19b) - LatinExtendedA_SmalllStroke
	{0x143, 7 ,1440,501},	// 00412 (19c) - LatinExtendedA_CapitalnAcute
	{0x144, 8 ,1441,501},	// 00413 (19d) - LatinExtendedA_SmallnAcute
	{0x145, 7 ,1442,501},	// 00414 (19e) - LatinExtendedA_CapitalnCedilla
	{0x146, 8 ,1443,501},	// 00415 (19f) - LatinExtendedA_SmallnCedilla
	{0x147, 7 ,1444,501},	// 00416 (1a0) - LatinExtendedA_CapitalnCaron
	{0x148, 8 ,1445,501},	// 00417 (1a1) - LatinExtendedA_SmallnCaron
	{0x149, 7 ,1446,501},	// 00418 (1a2) - LatinExtendedA_Smallnapostrophe
	{0x14a, 7 ,1447,501},	// 00419 (1a3) - LatinExtendedA_Engineering
	{0x14b, 8 ,1448,501},	// 00420 (1a4) - LatinExtendedA_SmallEngineering
	{0x14c, 6 ,1449,501},	// 00421 (1a5) - LatinExtendedA_CapitaloMacron
	{0x14d, 8 ,1450,501},	// 00422 (1a6) - LatinExtendedA_SmalloMacron
	{0x14e, 6 ,1451,501},	// 00423 (1a7) - LatinExtendedA_CapitaloBreve
	{0x14f, 8 ,1452,501},	// 00424 (1a8) - LatinExtendedA_SmalloBreve
	{0x150, 6 ,1453,501},	// 00425 (1a9) - LatinExtendedA_CapitaloDoubleacute
	{0x151, 8 ,1454,501},	// 00426 (1aa) - LatinExtendedA_SmallodoubleAcute
	{0x152, 5 ,1455,501},	// 00427 (1ab) - LatinExtendedA_CapitaligatureOfOandE
	{0x153, 5 ,1456,501},	// 00428 (1ac) - LatinExtendedA_SmallligatureOfOandE
	{0x154, 7 ,1457,501},	// 00429 (1ad) - LatinExtendedA_CapitalrAcute
	{0x155, 9 ,1458,501},	// 00430 (1ae) - LatinExtendedA_SmallrAcute
	{0x156, 7 ,1459,501},	// 00431 (1af) - LatinExtendedA_CapitalrCedilla
	{0x157, 9 ,1460,501},	// 00432 (1b0) - LatinExtendedA_SmallrCedilla
	{0x158, 7 ,1461,501},	// 00433 (1b1) - LatinExtendedA_CapitalrCaron
	{0x159, 9 ,1462,501},	// 00434 (1b2) - LatinExtendedA_SmallrCaron
	{0x15a, 7 ,1463,501},	// 00435 (1b3) - LatinExtendedA_CapitalsAcute
	{0x15b, 8 ,1464,501},	// 00436 (1b4) - LatinExtendedA_SmallsAcute
	{0x15c, 7 ,1465,501},	// 00437 (1b5) - LatinExtendedA_CapitalsCircumflex
	{0x15d, 8 ,1466,501},	// 00438 (1b6) - LatinExtendedA_SmallsCircumflex
	{0x15e, 7 ,1467,501},	// 00439 (1b7) - LatinExtendedA_CapitalsCedilla
	{0x15f, 8 ,1468,501},	// 00440 (1b8) - LatinExtendedA_SmallsCedilla
	{0x160, 7 ,1469,501},	// 00441 (1b9) - LatinExtendedA_CapitalsCaron
	{0x161, 8 ,1470,501},	// 00442 (1ba) - LatinExtendedA_SmallsCaron
	{0x162, 7 ,1471,501},	// 00443 (1bb) - LatinExtendedA_CapitaltCedilla
	{0x163, 9 ,1472,501},	// 00444 (1bc) - LatinExtendedA_SmalltCedilla
	{0x164, 7 ,1473,501},	// 00445 (1bd) - LatinExtendedA_CapitaltCaron
	{0x165, 9 ,1474,501},	// 00446 (1be) - LatinExtendedA_SmalltCaron
	{0x166, 7 ,1475,501},	// 00447 (1bf) - LatinExtendedA_CapitaltStroke
	{0x167, 9 ,1476,501},	// 00448 (1c0) - LatinExtendedA_SmalltStroke
	{0x168, 7 ,1477,501},	// 00449 (1c1) - LatinExtendedA_CapitaluTilde
	{0x169, 8 ,1478,501},	// 00450 (1c2) - LatinExtendedA_SmalluTilde
	{0x16a, 7 ,1479,501},	// 00451 (1c3) - LatinExtendedA_CapitaluMacron
	{0x16b, 8 ,1480,501},	// 00452 (1c4) - LatinExtendedA_SmalluMacron
	{0x16c, 7 ,1481,501},	// 00453 (1c5) - LatinExtendedA_CapitaluBreve
	{0x16d, 8 ,1482,501},	// 00454 (1c6) - LatinExtendedA_SmalluBreve
	{0x16e, 7 ,1483,501},	// 00455 (1c7) - LatinExtendedA_CapitaluRingabove
	{0x16f, 8 ,1484,501},	// 00456 (1c8) - LatinExtendedA_SmalluRingabove
	{0x170, 7 ,1485,501},	// 00457 (1c9) - LatinExtendedA_CapitaluDoubleacute
	{0x171, 8 ,1486,501},	// 00458 (1ca) - LatinExtendedA_SmalludoubleAcute
	{0x172, 7 ,1487,501},	// 00459 (1cb) - LatinExtendedA_CapitaluOgonek
	{0x173, 8 ,1488,501},	// 00460 (1cc) - LatinExtendedA_SmalluOgonek
	{0x174, 5 ,1489,501},	// 00461 (1cd) - LatinExtendedA_CapitalwCircumflex
	{0x175, 7 ,1490,501},	// 00462 (1ce) - LatinExtendedA_SmallwCircumflex
	{0x176, 7 ,1491,501},	// 00463 (1cf) - LatinExtendedA_CapitalyCircumflex
	{0x177, 8 ,1492,501},	// 00464 (1d0) - LatinExtendedA_SmallyCircumflex
	{0x178, 7 ,1493,501},	// 00465 (1d1) - LatinExtendedA_CapitalyDiaeresis
	{0x179, 7 ,1494,501},	// 00466 (1d2) - LatinExtendedA_CapitalzAcute
	{0x17a, 8 ,1495,501},	// 00467 (1d3) - LatinExtendedA_SmallzAcute
	{0x17b, 7 ,1496,501},	// 00468 (1d4) - LatinExtendedA_CapitalzDotabove
	{0x17c, 8 ,1497,501},	// 00469 (1d5) - LatinExtendedA_SmallzDotabove
	{0x17d, 7 ,1498,501},	// 00470 (1d6) - LatinExtendedA_CapitalzCaron
	{0x17e, 8 ,1499,501},	// 00471 (1d7) - LatinExtendedA_SmallzCaron
	{0x17f, 10 ,1500,501},	// 00472 (1d8) - LatinExtendedA_Longs
	{0x1fa, 7 ,1501,501},	// 00473 (1d9) - LatinExtendedA_CapitalaRingaboveAcute
	{0x1fb, 8 ,1502,501},	// 00474 (1da) - LatinExtendedA_SmallaRingaboveAcute
	{0x1fc, 5 ,1503,501},	// 00475 (1db) - LatinExtendedA_CapitaligatureOfAEAcute
	{0x1fd, 5 ,1504,501},	// 00476 (1dc) - LatinExtendedA_SmallligatureOfAEAcute
	{0x1fe, 6 ,1505,501},	// 00477 (1dd) - LatinExtendedA_CapitaloSlashAcute
	{0x1ff, 7 ,1506,501},	// 00478 (1de) - LatinExtendedA_SmalloSlashAcute
	{0x2070, 9 ,1569,503},	// 00479 (1df) - Arithmetics_Superscript_Zero
	{0xb9, 9 ,1302,500},	// 00480 (1e0) - LatinSupplement1_Onesuperior
	{0xb2, 9 ,1295,500},	// 00481 (1e1) - LatinSupplement1_Twosuperior
	{0xb3, 9 ,1296,500},	// 00482 (1e2) - LatinSupplement1_Threesuperior
	{0x2074, 9 ,1571,503},	// 00483 (1e3) - Arithmetics_Superscript_Digit4
	{0x2075, 9 ,1572,503},	// 00484 (1e4) - Arithmetics_Superscript_Digit5
	{0x2076, 9 ,1573,503},	// 00485 (1e5) - Arithmetics_Superscript_Digit6
	{0x2077, 9 ,1574,503},	// 00486 (1e6) - Arithmetics_Superscript_Digit7
	{0x2078, 9 ,1575,503},	// 00487 (1e7) - Arithmetics_Superscript_Digit8
	{0x2079, 9 ,1576,503},	// 00488 (1e8) - Arithmetics_Superscript_Digit9
	{0x207a, 9 ,1577,503},	// 00489 (1e9) - Arithmetics_Superscript_PlusSign
	{0x207b, 9 ,1578,503},	// 00490 (1ea) - Arithmetics_Superscript_Hyphen
	{0xf005, 8 ,1701,508},	// 00491 (1eb) - TI_SQUARE_L_BRACKET
	{0x207d, 9 ,1579,503},	// 00492 (1ec) - Arithmetics_Superscript_ParenLeft
	{0x207e, 9 ,1580,503},	// 00493 (1ed) - Arithmetics_Superscript_ParenRight
	{0xaa, 9 ,1287,500},	// 00494 (1ee) - LatinSupplement1_Ordinalfeminineindicator
	{0x2071, 10 ,1570,503},	// 00495 (1ef) - Arithmetics_Superscript_LatinSmallLetterI
	{0x207f, 9 ,1581,503},	// 00496 (1f0) - Arithmetics_Superscript_LatinSmallLetterN
	{0xba, 9 ,1303,500},	// 00497 (1f1) - LatinSupplement1_Ordinalmasculineindicator
	{0x2080, 9 ,1582,503},	// 00498 (1f2) - Arithmetics_Subscript_Digit0
	{0x2081, 9 ,1583,503},	// 00499 (1f3) - Arithmetics_Subscript_Digit1
	{0x2082, 9 ,1584,503},	// 00500 (1f4) - Arithmetics_Subscript_Digit2
	{0x2083, 9 ,1585,503},	// 00501 (1f5) - Arithmetics_Subscript_Digit3
	{0x2084, 9 ,1586,503},	// 00502 (1f6) - Arithmetics_Subscript_Digit4
	{0x2085, 9 ,1587,503},	// 00503 (1f7) - Arithmetics_Subscript_Digit5
	{0x2086, 9 ,1588,503},	// 00504 (1f8) - Arithmetics_Subscript_Digit6
	{0x2087, 9 ,1589,503},	// 00505 (1f9) - Arithmetics_Subscript_Digit7
	{0x2088, 9 ,1590,503},	// 00506 (1fa) - Arithmetics_Subscript_Digit8
	{0x2089, 9 ,1591,503},	// 00507 (1fb) - Arithmetics_Subscript_Digit9
	{0x208a, 9 ,1592,503},	// 00508 (1fc) - Arithmetics_Subscript_PlusSign
	{0x208b, 9 ,1593,503},	// 00509 (1fd) - Arithmetics_Subscript_Hyphen
	{0x208d, 9 ,1594,503},	// 00510 (1fe) - Arithmetics_Subscript_ParenLeft
	{0x208e, 9 ,1595,503},	// 00511 (1ff) - Arithmetics_Subscript_ParenRight
	{0xf043, 9 ,1709,508},	// 00512 (200) - TI_SUBSCRIPT_LATIN_SMALL_LETTER_N
	{0x5c, 9 ,1242,499},	// 00513 (201) - LatinBasic_backslash
	{0x2022, 8 ,1566,503},	// 00514 (202) - GeneralPunctuation_BulletCharacter
	{0x2023, 7 ,1567,503},	// 00515 (203) - GeneralPunctuation_TriangularBullet
	{0x2026, 7 ,1568,503},	// 00516 (204) - GeneralPunctuation_Ellipsis
	{0x7e, 7 ,1276,499},	// 00517 (205) - LatinBasic_Tilde
	{0xa0, 9 ,1277,500},	// 00518 (206) - LatinSupplement1_Nobreakspace
	{0xa1, 9 ,1278,500},	// 00519 (207) - LatinSupplement1_Invertedexclamationmark
	{0xa6, 10 ,1283,500},	// 00520 (208) - LatinSupplement1_Brokenbar
	{0xa7, 8 ,1284,500},	// 00521 (209) - LatinSupplement1_Sectionsign
	{0xa8, 9 ,1285,500},	// 00522 (20a) - LatinSupplement1_Diaeresis
	{0x60, 9 ,1246,499},	// 00523 (20b) - LatinBasic_GraveAccent
	{0xad, 7 ,1290,500},	// 00524 (20c) - LatinSupplement1_Softhyphen
	{0xae, 6 ,1291,500},	// 00525 (20d) - LatinSupplement1_Registeredsign
	{0x2122, 5 ,1612,505},	// 00526 (20e) - CurrencySymbols_Trademark
	{0xaf, 8 ,1292,500},	// 00527 (20f) - LatinSupplement1_MacronAccent
	{0xb4, 9 ,1297,500},	// 00528 (210) - LatinSupplement1_AcuteAccent
	{0xb6, 8 ,1299,500},	// 00529 (211) - LatinSupplement1_Paragraphsign
	{0xb8, 9 ,1301,500},	// 00530 (212) - LatinSupplement1_CedillaAccent
	{0xab, 8 ,1288,500},	// 00531 (213) - LatinSupplement1_GuillemetLeft
	{0xbb, 8 ,1304,500},	// 00532 (214) - LatinSupplement1_GuillemetRight
	{0x2039, 9 ,1562,503},	// 00533 (215) - GeneralPunctuation_SingleGuillemetLeft
	{0x203a, 9 ,1563,503},	// 00534 (216) - GeneralPunctuation_SingleGuillemetRight
	{0x2009, 10 ,1555,503},	// 00535 (217) - GeneralPunctuation_Thinspace
	{0x2013, 8 ,1556,503},	// 00536 (218) - GeneralPunctuation_Endash
	{0x2014, 5 ,1557,503},	// 00537 (219) - GeneralPunctuation_Emdash
	{0x2018, 10 ,1558,503},	// 00538 (21a) - GeneralPunctuation_QuoteLeft
	{0x2019, 10 ,1559,503},	// 00539 (21b) - GeneralPunctuation_QuoteRight
	{0x201c, 9 ,1560,503},	// 00540 (21c) - GeneralPunctuation_QuotesDoubleLeft
	{0x201d, 9 ,1561,503},	// 00541 (21d) - GeneralPunctuation_QuotesDoubleRight
	{0x201a, 10 ,1564,503},	// 00542 (21e) - GeneralPunctuation_BaseSingleLowQuote
	{0x201e, 9 ,1565,503},	// 00543 (21f) - GeneralPunctuation_BaseDoubleLowQuote
};



	/**
	 * Returns the literal 509, which is one more than 508, the largest fourth-column value in
	 * ID_CATALOGSYMBOLSRESIDS. The smallest fourth-column value is 499.
	 */
	public static int getSubcategoriesStart() {
		// The value is not derived from the table: 509 - 499 = 10, the number of distinct
		// fourth-column values (499 through 508), and all ten occur in some row.
		return 509;
	}

	/**
	 * Returns the literal 469 on every call. 469 is not among the table's fourth-column values,
	 * which lie in 499–508, nor among the string IDs declared here, which run 0–344, 985–1290 and
	 * 1709–1739.
	 */
	public static int getMathOpSubcategory() {
		// Like getSubcategoriesStart, this reads no table data and keeps no state, so callers get
		// the same number regardless of any change made to the table's elements.
		return 469;
	}
// Ľ
}
