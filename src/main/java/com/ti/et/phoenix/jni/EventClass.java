/*
 * Holds one event record exchanged with native code: an integer event code from the EV_ constants
 * plus coordinates, key data, a timestamp and four parameters. Each constructor fills a different
 * subset of fields and leaves the rest at Java's default of 0. Pointer-style constructors set the
 * position and parameters, while key-style constructors set the keycode, modifiers and timestamp.
 * Modifiers pass through modifierAdapter before being stored, so the stored value is the caller's
 * value shifted right by six bits. The getters expose only the code and the four parameters;
 * position, keycode, modifiers and timestamp appear only in toString.
 */
package com.ti.et.phoenix.jni;

// Event data exchanged with the native code.
public class EventClass {

	// cannonical events
	public static final int EV_TOOLPALETTE_CMD = 20;

	/**
	 * Event codes are plain ints compared by value, so a new one must not reuse a number. In this
	 * table no two constants share a value, and they fall in numbered bands (101-108, 120-200, the
	 * 300s, 400s and so on).
	 */
	public static final int EV_DRAG_DOWN = 101;
	public static final int EV_DRAG_MOVE = 102;
	public static final int EV_DRAG_UP = 103;
	public static final int EV_PEN_MOVE = 104;
	public static final int EV_PEN_ACTION = 105;
	public static final int EV_DRAG_DOWN_RIGHT = 106;
	public static final int EV_DRAG_UP_RIGHT =107;
	public static final int EV_DOUBLE_CLICK = 108;
	// JAVA KEYCODE events: start at 120
	public static final int EV_KEYDOWN = 120;
	public static final int EV_KEY_ENTER = 121;
	public static final int EV_KEY_ESCAPE = 122;
	public static final int EV_KEY_TAB = 123;
	public static final int EV_KEY_LEFT = 124;
	public static final int EV_KEY_RIGHT = 125;
	public static final int EV_KEY_UP = 126;
	public static final int EV_KEY_DOWN = 127;
	public static final int EV_KEY_BACKSPACE = 128;
	public static final int EV_KEY_DELETE = 129;

	public static final int EV_KEY_THETA = 130;
	public static final int EV_KEY_FLAG = 131;
	public static final int EV_KEY_SHIFT = 132;
	public static final int EV_KEY_STORE = 133;
	public static final int EV_KEY_PAREN_LEFT = 134;
	public static final int EV_KEY_PAREN_RIGHT = 135;
	public static final int EV_KEY_CATALOG = 136;
	public static final int EV_KEY_PI = 137;
	/**
	 * EV_KEY_CAPS_OFF is declared among the key codes but carries 750, outside the 120-200 key
	 * band and between the 700s and 800 groups; where a constant appears in the source says
	 * nothing about its value.
	 */
	public static final int EV_KEY_CAPS_OFF = 750;
	public static final int EV_KEY_CAPS = 138;
	public static final int EV_KEY_PIPE = 139;
	public static final int EV_KEY_2D_BRACKETS = 140;
	public static final int EV_KEY_2D_BRACES = 141;

	public static final int EV_KEY_2D_TEMPLATE = 142;
	public static final int EV_KEY_CARET = 143;
	public static final int EV_KEY_SIN = 144;
	public static final int EV_KEY_COS = 145;
	public static final int EV_KEY_TAN = 146;
	public static final int EV_KEY_DIVIDE = 147;
	public static final int EV_KEY_NTH_ROOT = 148;
	public static final int EV_KEY_INV_SIN = 149;
	public static final int EV_KEY_INV_COS = 150;
	public static final int EV_KEY_INV_TAN = 151;
	public static final int EV_KEY_FRACTION = 152;
	public static final int EV_KEY_EE = 153;
	public static final int EV_KEY_SQRT = 154;
	public static final int EV_KEY_MULTIPLY = 155;
	public static final int EV_KEY_X_SQUARED = 156;
	public static final int EV_KEY_ABS = 157;

	public static final int EV_KEY_IMAGINARY = 158;
	public static final int EV_KEY_LOG = 159;
	public static final int EV_KEY_MINUS = 160;
	public static final int EV_KEY_TEN_POWER_X = 161;
	public static final int EV_KEY_LN = 162;
	public static final int EV_KEY_PLUS = 163;
	public static final int EV_KEY_E_POWER_X = 164;
	public static final int EV_KEY_NEGATE = 165;
	public static final int EV_KEY_ANS = 166;
	public static final int EV_KEY_RETURN = 167;

	/**
	 * No constant takes 168; the key band jumps from EV_KEY_RETURN at 167 to 169.
	 */
	public static final int EV_KEY_APPROX = 169;
	public static final int EV_KEY_HOME = 170;
	public static final int EV_KEY_END = 171;
	public static final int EV_KEY_CLEAR = 172;
	public static final int EV_KEY_INTEGRATION = 173;
	public static final int EV_KEY_DERIVATIVE = 174;

	public static final int EV_KEY_LESSTHANEQUAL = 175;
	public static final int EV_KEY_GREATERTHANEQUAL = 176;
	public static final int EV_KEY_NOTEQUAL = 177;
	public static final int EV_KEY_INFINITY = 178;

	public static final int EV_KEY_PAGE_UP = 179;
	public static final int EV_KEY_PAGE_DOWN = 180;

	public static final int EV_KEY_DEGREE = 181;
	public static final int EV_KEY_SYMBOL_PALETTE = 182;
	public static final int EV_KEY_TEMPLATE_PALETTE = 183;


	public static final int EV_KEY_CUT = 184;
	public static final int EV_KEY_COPY = 185;
	public static final int EV_KEY_PASTE = 186;
	public static final int EV_ADD_NEW_CARD = 187;
	/**
	 * EV_ADD_NEW_CARD and EV_DISMISS_DIALOGS share the 180s with key codes, so membership in that
	 * band alone does not mark a value as a key event.
	 */
	public static final int EV_DISMISS_DIALOGS = 188;

	// probe connection state
	public static final int EV_PROBE_CONNECTED = 189;

	public static final int EV_KEY_CSC = 190;
	public static final int EV_KEY_SEC = 191;
	public static final int EV_KEY_COT = 192;
	public static final int EV_KEY_INV_CSC = 193;
	public static final int EV_KEY_INV_SEC = 194;
	public static final int EV_KEY_INV_COT = 195;

	public static final int EV_KEY_RADIAN = 196;
	public static final int EV_KEY_GRADIAN = 197;
	
	/**
	 * EV_HEART_BEAT at 200 closes the lower band; 198 and 199 are unassigned.
	 */
	public static final int EV_HEART_BEAT = 200;
 //---------------------------------------------------------------------
	// repaint events
	public static final int EV_UPDATE_PAINTING = 300;
	public static final int EV_UPDATE_PAINTING_MINICARD = 301;
	public static final int EV_DOC_OPENED = 302;

	// Focus events
	public static final int EV_GET_FOCUS = 400;
	public static final int EV_LOSE_FOCUS = 401;

 //---------------------------------------------------------------------
	// PI events
	public static final int EV_VAR_LINK = 500;
	public static final int EV_OPEN_FUNCTION_TABLE = 501;
	public static final int EV_GOTO_OR_TOGGLE = 502;
	public static final int EV_DATA_SAMPLE_TRIGGER = 503;
	public static final int EV_RECALCULATE = 504;
	public static final int EV_CHECK_SYNTAX_AND_STORE = 505;
	public static final int EV_FIND = 506;
	public static final int EV_SELECT_ALL = 507;
	public static final int EV_FIND_AND_REPLACE = 508;
	public static final int EV_INSERT_MATH_EXPR_BOX = 509;
	public static final int EV_HINTS_DIALOG = 510;
	public static final int EV_SETTINGS_CHANGED = 511;

	// system events
	public static final int EV_TOOLS = 600;
	public static final int EV_PAGE_EDIT = 601;
	public static final int EV_HOME_DIALOG = 602;
	public static final int EV_CONTEXT_MENU = 603;
	public static final int EV_SWITCH_VIEW = 604;
	public static final int EV_ZOOMIN = 605;
	public static final int EV_ZOOMOUT = 606;
	public static final int EV_GRAB_DOWN = 607;
	public static final int EV_SELECT_KEY = 608;
	public static final int EV_DATA_CHANGE_ZONE = 609;

	public static final int EV_NEW_DOC = 610;
	public static final int EV_SAVE_DOC = 611;
	public static final int EV_GRAB_UP = 612;
	public static final int EV_POINTER_DOWN = 613;
	public static final int EV_POINTER_SELECT = 614;
	public static final int EV_POINTER_UP = 615;
	public static final int EV_POINTER_GRAB_DOWN = 616;
	public static final int EV_POINTER_GRAB_UP = 617;
	public static final int EV_CENTER_CLICK_DOWN = 618;
	public static final int EV_CENTER_CLICK_UP = 619;
	public static final int EV_CLOSE_DOC = 620;

	// minicard events
	public static final int EV_PREV_CARD = 700;
	public static final int EV_NEXT_CARD = 701;

	// widget events
	public static final int EV_SELECT_WIDGET = 702;

 	//undo redo
 	public static final int EV_UNDO = 703;
 	public static final int EV_REDO = 704;
 	
 	public static final int EV_TEMPLATE_PALETTE = 705;
 	// keys expansion
 	public static final int EV_KEY_TRIG = 706;
 	/**
 	 * The 700s band mixes key codes (706-710, 712 and 713) with other codes such as EV_OPEN_DOC at
 	 * 711 and EV_MOUSEOVER at 716.
 	 */
 	public static final int EV_KEY_EQUALS = 707;
 	public static final int EV_KEY_MARKS = 708;
 	public static final int EV_KEY_PIPOPUP = 709;
 	public static final int EV_KEY_HINTS = 710;
	// Application events
	public static final int EV_OPEN_DOC = 711;
	
	public static final int EV_KEY_DEFINE = 712;
	public static final int EV_KEY_QUOTE = 713;
	public static final int EV_SHOW_SCRATCHAPPS = 714;
	public static final int EV_PAGE_BAR = 715;
	public static final int EV_MOUSEOVER = 716;
	// 2D Text Entry
	public static final int EV_CAT_2D_STRING = 800;

	/**
	 * EV_TEST at 999 sits just below the 1000 band of color, dialog and shortcut codes.
	 */
	public static final int EV_TEST = 999;
	public static final int EV_UPDATE_LINE_COLOR = 1000;
	public static final int EV_UPDATE_FILL_COLOR = 1001;
	public static final int EV_UPDATE_TEXT_COLOR = 1002;
	public static final int EV_DCC_DIALOG = 1003;
	public static final int EV_DICTIONARY = 1004;
	public static final int EV_INSERT_CHEM_EXPR_BOX = 1005;
	
	/* Tool Shortcut */
	public static final int EV_KEY_DIFF = 1006;
	public static final int EV_KEY_GREATEQUAL = 1007;
	public static final int EV_KEY_LESSEQUAL = 1008;
	public static final int EV_KEY_EQUALEQUAL = 1009;
	
	// String Mode, use those key codes
	

	public static final int EV_KEY_STRAND = 1010;
	/**
	 * The string-mode codes continue the 1000 band at 1010-1014, directly after the tool shortcut
	 * codes at 1006-1009.
	 */
	public static final int EV_KEY_STROR = 1011;
	public static final int EV_KEY_ATAN2 = 1012;
	public static final int EV_KEY_STRNOT = 1013;
	public static final int EV_KEY_STRPI = 1014;

//--------------------------------------------------------------
	private int what; // c++ "int"
    /**
     * Every int field stays 0 when a constructor does not set it, so a reader cannot tell an unset
     * field from a real 0.
     */
    private int where_x; // c++ "int"
    private int where_y; // c++ "int"
    private int timestamp; // c++ "int"
    private int modifiers; // c++ "int"
    private int keycode;   // c++ "int", Java integer keycode
    private int param1;   // c++ "int"
    private int param2;  // c++ "int"

    private int param4;  // c++ "int"
    /**
     * param3 is the only 64-bit field. The six-argument constructor widens its int argument into
     * it with sign extension, so -1 stays -1 as a long.
     */
    private long param3;  // c++ "pointer"

    /**
     * Sets the event code, position and all four parameters but leaves modifiers, keycode and
     * timestamp at 0; the other pointer-style constructors delegate here.
     */
    public EventClass(int what, int where_x, int where_y, int param1, int param2, long param3, int param4) {
    	this.what = what;
    	this.where_x = where_x;
    	this.where_y = where_y;
    	this.param1 = param1;
    	this.param2 = param2;
    	this.param3 = param3;
    	this.param4 = param4;
    }

    /**
     * Passes 0 for param4 and widens the int param3 to long; for example, EventClass(105, 10, 20,
     * 1, 2, 3) yields param3 = 3L and param4 = 0.
     */
    public EventClass(int what, int where_x, int where_y, int param1, int param2, int param3) {
    	this(what, where_x, where_y, param1, param2, param3, 0);
    }

    // Create java keycode-based "EventClass"
    public EventClass(int what, int where_x, int where_y, int modifiers, int timestamp) {
    	// Stores position, adapted modifiers and timestamp; keycode and all four params stay 0, so
    	// getParam1 through getParam4 return 0 for such events.
    	this.what = what;
    	this.where_x = where_x;
    	this.where_y = where_y;
    	// remove the java modifier flags from modifiers when needed
    	this.modifiers = modifierAdapter(modifiers);
    	this.timestamp = timestamp;
    }

    
    // Create java keycode-based "EventClass"
    public EventClass(int what, int keycode, int modifiers, int timestamp) {
    	// Leaves where_x, where_y and the four params at 0.
    	this.what = what;
    	this.keycode = keycode;
    	// remove the java modifier flags from modifiers when needed
    	this.modifiers = modifierAdapter(modifiers);
    	this.timestamp = timestamp;
    }
    
    /**
     * Drops the low six bits and shifts the rest down: 64 becomes 1, 128 becomes 2, 192 (64|128)
     * becomes 3, and any value below 64 becomes 0. The shift is arithmetic, so a negative input
     * stays negative.
     */
    private static int modifierAdapter(int inModifiers) {
    	return (inModifiers >> 6);
    }

    /**
     * Delegates with zeros, so position is the only data besides the code; modifiers, keycode and
     * timestamp stay 0.
     */
    public EventClass(int what, int where_x, int where_y) {
    	this(what, where_x, where_y, 0, 0, 0, 0);
    }

    // keycode and modifiers stay 0; the second value becomes the timestamp
    public EventClass(int what, int timestamp) {
    	// Four int arguments select the keycode constructor rather than the five-argument position
    	// one, so modifierAdapter(0) gives 0.
    	this(what, 0, 0, timestamp);
    }

    // simple constructor that simply takes an int
    public EventClass(int what) {

    	// Goes through the full constructor, so every field except what ends up 0, including
    	// param3 as 0L.
    	this(what, 0, 0, 0, 0, 0, 0);
    }


    /**
     * None of param1 to param4 is printed, so two events that differ only in their parameters
     * print the same text.
     */
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	// Example: new EventClass(121, 13, 128, 500) prints "Event:121 x=0 y=0 modifiers=2
    	// keycode=13 timestamp=500", since 128 >> 6 is 2.
    	sb.append("Event:" + what);
    	sb.append(" x=" + where_x);
    	sb.append(" y=" + where_y);
    	sb.append(" modifiers=" + modifiers);
    	sb.append(" keycode=" + keycode);
    	sb.append(" timestamp=" + timestamp);
    	return sb.toString();
    }

    // accessor
    public int getWhat() {
    	return what;
    }

    public int getParam1() {
    	return param1;
    }

    public int getParam2() {
    	return param2;
    }

    public int getParam4() {
    	return param4;
    }

    public long getParam3() {
    	// The only getter returning long; the value comes back exactly as stored, without
    	// narrowing to int.
    	return param3;
    }
}
