package com.ti.et.phoenix.smartview;

import java.awt.event.KeyEvent;

/**
 * The keys of the handheld keypad shown in Smart View. A key's name is the one the keypad drawing
 * uses in the ids of its key groups (NSPIRE_KEY_<name>_...). The key hash code is the key code
 * (KeyEvent.VK_...) of the computer key that stands for it, or VK_UNDEFINED when there is none.
 * The last keys are parts of the touchpad and the keys that open popups.
 */
public enum TINspireKey {

	ZERO(KeyEvent.VK_0),
	ONE(KeyEvent.VK_1),
	TWO(KeyEvent.VK_2),
	THREE(KeyEvent.VK_3),
	FOUR(KeyEvent.VK_4),
	FIVE(KeyEvent.VK_5),
	SIX(KeyEvent.VK_6),
	SEVEN(KeyEvent.VK_7),
	EIGHT(KeyEvent.VK_8),
	NINE(KeyEvent.VK_9),
	PLUS(KeyEvent.VK_PLUS),
	MINUS(KeyEvent.VK_MINUS),
	MULTIPLY(KeyEvent.VK_MULTIPLY),
	DIVIDE(KeyEvent.VK_SLASH),
	DECIMAL(KeyEvent.VK_PERIOD),
	COMMA(KeyEvent.VK_COMMA),
	EQUAL(KeyEvent.VK_EQUALS),
	LCA(KeyEvent.VK_A),
	LCB(KeyEvent.VK_B),
	LCC(KeyEvent.VK_C),
	LCD(KeyEvent.VK_D),
	LCE(KeyEvent.VK_E),
	LCF(KeyEvent.VK_F),
	LCG(KeyEvent.VK_G),
	LCH(KeyEvent.VK_H),
	LCI(KeyEvent.VK_I),
	LCJ(KeyEvent.VK_J),
	LCK(KeyEvent.VK_K),
	LCL(KeyEvent.VK_L),
	LCM(KeyEvent.VK_M),
	LCN(KeyEvent.VK_N),
	LCO(KeyEvent.VK_O),
	LCP(KeyEvent.VK_P),
	LCQ(KeyEvent.VK_Q),
	LCR(KeyEvent.VK_R),
	LCS(KeyEvent.VK_S),
	LCT(KeyEvent.VK_T),
	LCU(KeyEvent.VK_U),
	LCV(KeyEvent.VK_V),
	LCW(KeyEvent.VK_W),
	LCX(KeyEvent.VK_X),
	LCY(KeyEvent.VK_Y),
	LCZ(KeyEvent.VK_Z),
	SHIFT(KeyEvent.VK_SHIFT),
	CTRL(KeyEvent.VK_CONTROL),
	ESC(KeyEvent.VK_ESCAPE),
	TAB(KeyEvent.VK_TAB),
	ENTER(KeyEvent.VK_ENTER),
	/**
	 * RETURN and ENTER share VK_ENTER, so one key code can stand for more than one key.
	 */
	RETURN(KeyEvent.VK_ENTER),
	BACKSPACE(KeyEvent.VK_BACK_SPACE),
	SPACE(KeyEvent.VK_SPACE),
	LESSTHAN(KeyEvent.VK_LESS),
	GREATERTHAN(KeyEvent.VK_GREATER),
	/**
	 * VK_UNDEFINED marks keys that no computer key stands for, and several keys share it.
	 */
	QUESTIONMRK(KeyEvent.VK_UNDEFINED),
	COLON(KeyEvent.VK_COLON),
	DOUBLEQUOTE(KeyEvent.VK_QUOTEDBL),
	PIPE(KeyEvent.VK_UNDEFINED),
	SINGLEQUOTE(KeyEvent.VK_QUOTE),
	CARET(KeyEvent.VK_CIRCUMFLEX),
	PARENLEFT(KeyEvent.VK_LEFT_PARENTHESIS),
	PARENRIGHT(KeyEvent.VK_RIGHT_PARENTHESIS),
	UP(KeyEvent.VK_UP),
	DOWN(KeyEvent.VK_DOWN),
	RIGHT(KeyEvent.VK_RIGHT),
	LEFT(KeyEvent.VK_LEFT),
	TOUCHPAD(KeyEvent.VK_UNDEFINED),
	CENTERCLICK(KeyEvent.VK_UNDEFINED),
	BORDER(KeyEvent.VK_UNDEFINED),
	PIPOPUP(KeyEvent.VK_UNDEFINED),
	FLAGPOPUP(KeyEvent.VK_UNDEFINED),
	TRIGPOPUP(KeyEvent.VK_UNDEFINED),
	PUNCTUATIONPOPUP(KeyEvent.VK_UNDEFINED);

	private final int keyHashCode;

	TINspireKey(int keyHashCode) {
		this.keyHashCode = keyHashCode;
	}

	/**
	 * This is the same as name(), so renaming a constant stops it matching its key group ids in
	 * the keypad drawing.
	 */
	public String getName() {
		return name();
	}

	public int getKeyHashCode() {
		return keyHashCode;
	}

	/**
	 * @param name a key name, as found in the keypad drawing.
	 * @return the key of that name, or null when the keypad has no such key.
	 */
	public static TINspireKey findKey(String name) {
		// A null name has no key.
		if (name == null) {
			return null;
		}
		// The match is exact and case sensitive against the constant names, and it scans all
		// constants on every call.
		for (TINspireKey key : values()) {
			if (key.name().equals(name)) {
				return key;
			}
		}
		return null;
	}
}
