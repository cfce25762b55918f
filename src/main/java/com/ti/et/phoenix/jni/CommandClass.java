/*
 * Declares integer command codes for the Java GUI as public static final constants with no methods
 * or state. Most are literal values grouped into numeric ranges: card, problem and edit commands
 * from 2000, widget insertion from 2200, palettes from 2500, and question choice commands from
 * 458752. Several constants are computed as offsets from a base constant, so changing a base moves
 * every constant derived from it.
 */
package com.ti.et.phoenix.jni;

/**
 * This class contains a collection of static, public constants that define
 * Phoenix unique commands specific to the Java GUI.
 */
public class CommandClass
{
  // =========================================================================
  // Class Variables
  // =========================================================================
  public final static int CMD_NEW_CARD = 2000;

  public final static int CMD_PREV_CARD = 2001;

  public final static int CMD_NEXT_CARD = 2002;

  public final static int CMD_DELETE_CARD = 2003;

  public final static int CMD_SHOW_ALL_CARDS = 2004;

  public final static int CMD_NEW_PROBLEM = 2005;

  public final static int CMD_DELETE_WIDGET = 2006;

  /**
   * 2007 is skipped here, and 2017 is skipped below, so no constant in this class takes either
   * value.
   */
  public final static int CMD_GOTO_CARD = 2008;

  public final static int CMD_DELETE = 2009;

  public final static int CMD_UNDO = 2010;

  public final static int CMD_REDO = 2011;

  public final static int CMD_CUT = 2012;

  public final static int CMD_COPY = 2013;

  public final static int CMD_PASTE = 2014;

  public final static int CMD_SWAP_WIDGET = 2015;

  public final static int CMD_CANCEL_SWAP_WIDGET = 2016;

  public final static int CMD_SELECT_WIDGET = 2018;

  public final static int CMD_CANCEL_SELECT_WIDGET = 2019;

  public final static int CMD_CUT_CARD = 2020;

  public final static int CMD_COPY_CARD = 2021;

  public final static int CMD_PASTE_CARD = 2022;

  public final static int CMD_DELETE_PROBLEM = 2023;

  public final static int CMD_COPY_PROBLEM = 2024;

  public final static int CMD_CUT_PROBLEM = 2025;

  public final static int CMD_PASTE_PROBLEM = 2026;

  public final static int EDIT_GROUP_CMD = 2030;

  public final static int EDIT_UNGROUP_CMD = 2031;

  public final static int CMD_GOTO_PVCARD = 2036;

  public final static int CMD_COPY_PV_CARD = 2038;

  public final static int CMD_CUT_PV_CARD = 2039;

  public final static int CMD_PASTE_PV_CARD = 2040;

  public final static int CMD_NEW_PROBLEM_WITH_APP = 2041;

  public final static int CMD_INSERT_MYWIDGET = 2042;

  public final static int CMD_SET_LANGUAGE = 2100;

  public final static int CMD_ADD_WIDGET = 2200;

  /**
   * Same value as CMD_ADD_WIDGET (2200). Two names for one code means a switch cannot use both as
   * case labels, and a lookup by value cannot tell them apart.
   */
  public final static int CMD_ADD_SCRATCHPAD = CMD_ADD_WIDGET;

  /**
   * Each widget command is CMD_ADD_WIDGET plus a fixed offset. For example, 2200 + 1 = 2201 here
   * and 2200 + 14 = 2214 for CMD_ADD_GEOGRAPHER_GEOM. Changing CMD_ADD_WIDGET shifts the whole
   * block.
   */
  public final static int CMD_ADD_GEOGRAPHER = CMD_ADD_WIDGET + 1;

  public final static int CMD_ADD_TABULATOR = CMD_ADD_WIDGET + 2;

  public final static int CMD_ADD_NOTEPAD = CMD_ADD_WIDGET + 3;

  public final static int CMD_ADD_DATAGRAPHER = CMD_ADD_WIDGET + 4;

  public final static int CMD_ADD_DATAQUEST_CONSOLE = CMD_ADD_WIDGET + 5;

  public final static int CMD_ADD_PROGRAM_EDITOR = CMD_ADD_WIDGET + 6;

  public final static int CMD_ADD_QUESTION = CMD_ADD_WIDGET + 7;

  public final static int CMD_ADD_SCRIPT = CMD_ADD_WIDGET + 8;

  public final static int CMD_ADD_DATAQUEST_APP = CMD_ADD_WIDGET + 9;

  public final static int CMD_ADD_PE_OPEN_DLG = CMD_ADD_WIDGET + 10;

  public final static int CMD_ADD_PE_NEW_DLG = CMD_ADD_WIDGET + 11;

  public final static int CMD_ADD_PE_VIEW_DLG = CMD_ADD_WIDGET + 12;

  public final static int CMD_ADD_PE_IMPORT_DLG = CMD_ADD_WIDGET + 13;

  public final static int CMD_ADD_GEOGRAPHER_GEOM = CMD_ADD_WIDGET + 14;

  /**
   * Offset 15 is not used, so this is 2216, following 2214 directly. Offsets 16 to 18 give 2216 to
   * 2218.
   */
  public final static int CMD_ADD_PYE_NEW_DLG = CMD_ADD_WIDGET + 16;

  public final static int CMD_ADD_PYE_OPEN_DLG = CMD_ADD_WIDGET + 17;

  public final static int CMD_ADD_PYE_SHELL_DLG = CMD_ADD_WIDGET + 18;

  /**
   * 2300 and 2400 stand alone and sit above the widget block, whose highest value is 2218.
   */
  public final static int CMD_LAYOUT = 2300;

  public final static int CMD_TOOL = 2400;

  public final static int CMD_OPEN_CATALOG = 2500;

  public final static int CMD_OPEN_CTRLCAT = 2501;

  public final static int CMD_OPEN_SYMBOL_PALETTE = 2502;

  public final static int CMD_OPEN_TEMPLATE_PALETTE = 2503;

  public final static int CMD_OPEN_STATS_DIALOG = 2700;

  public final static int CMD_OPEN_MATH_WIZARD = 2701;

  public final static int CMD_QUEUE_CHAR_INPUT = 2702;

  public final static int CMD_INSERT_SLIDER = 2703;

  public final static int CMD_QUEUE_MATH_INPUT_2D = 2704;

  public final static int CMD_LINE_COLOR = 2707;

  public final static int CMD_FILL_COLOR = 2708;

  public final static int CMD_TEXT_COLOR = 2709;

  public final static int CMD_INSERT_IMAGE = 2710;

  public final static int CMD_WIDGET_ANIMATION = 2711;

  public final static int CMD_ADD_CONSOLE = 2800;

  public final static int CMD_ADD_CONSOLE_VST = 2805;

  public final static int CMD_AUTOLAUNCH_APPLICATION = 2900;

  /**
   * Declared out of numeric order. 2034 falls inside the 2000 to 2041 range, between
   * EDIT_UNGROUP_CMD (2031) and CMD_GOTO_PVCARD (2036), so check that range for clashes when
   * adding codes near it.
   */
  public final static int CMD_SHOW_COPYRIGHT_INFO = 2034;

  /**
   * 7002 lies outside every other range in this class.
   */
  public final static int CMD_OPEN_DOCBROWSER = 7002;

  // Question choice commands
  public static final int CMD_EXPLANATION_CHOICE = 458752;

  /**
   * Choice commands are offsets from CMD_EXPLANATION_CHOICE. For example, 458752 + 1 = 458753
   * here, and CMD_CHEMISTRY_CHOICE is 458752 + 17 = 458769.
   */
  public static final int CMD_CUSTOM_CHOICE = (CMD_EXPLANATION_CHOICE + 1);

  public static final int CMD_TRUE_FALSE_CHOICE = (CMD_EXPLANATION_CHOICE + 2);

  public static final int CMD_YES_NO_CHOISE = (CMD_EXPLANATION_CHOICE + 3);

  /**
   * Declaration order differs from numeric order: this is +6 (458758) while the next constant is
   * +5 (458757). No constant here uses offset +4.
   */
  public static final int CMD_ASN_CHOICE = (CMD_EXPLANATION_CHOICE + 6);

  public static final int CMD_AGREE_DISAGREE_CHOICE =
    (CMD_EXPLANATION_CHOICE + 5);

  public static final int CMD_SAGREE_SDISAGREE_CHOICE =
    (CMD_EXPLANATION_CHOICE + 7);

  public static final int CMD_ABCD_CHOISE = (CMD_EXPLANATION_CHOICE + 8);

  public static final int CMD_TEXT_MATCH_CHOICE = (CMD_EXPLANATION_CHOICE + 9);

  public static final int CMD_NUMBER_CHOICE = (CMD_EXPLANATION_CHOICE + 10);

  public static final int CMD_VARIABLE_EXPRESSION_CHOICE =
    (CMD_EXPLANATION_CHOICE + 11);

  public static final int CMD_Y_CHOICE = (CMD_EXPLANATION_CHOICE + 12);

  public static final int CMD_FX_CHOICE = (CMD_EXPLANATION_CHOICE + 13);

  public static final int CMD_NUMERICAL_INPUT_CHOICE =
    (CMD_EXPLANATION_CHOICE + 14);

  public static final int CMD_DROP_POINTS_CHOICE =
    (CMD_EXPLANATION_CHOICE + 15);

  public static final int CMD_LISTS_CHOICE = (CMD_EXPLANATION_CHOICE + 16);
  
  public static final int CMD_CHEMISTRY_CHOICE = (CMD_EXPLANATION_CHOICE + 17);

  /**
   * These three are literals, not offsets from CMD_EXPLANATION_CHOICE, so changing that base
   * leaves 491520, 491521 and 491522 unchanged.
   */
  public static final int CMD_SCRIPT_QUESTION = 491520;

  public static final int CMD_LABEL_ON_IMAGE = 491521;

  public static final int CMD_POINT_ON_IMAGE = 491522;
}
