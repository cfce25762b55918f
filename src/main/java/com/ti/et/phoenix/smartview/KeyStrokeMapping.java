/*
 * Pairs host keyboard input with calculator keys: each KeyStrokeMapping holds one input form in
 * stroke and the TINspireKey it stands for, and normalKeyMapping is a fixed table of such pairs.
 * The table mixes two kinds of stroke, boxed characters for typed symbols and KeyStroke objects
 * for named keys and modifier chords, so code that reads stroke has to test its runtime type
 * before comparing it. Many strokes lead to the same key, for example upper and lower case
 * letters, plain and control letters, CAPS_LOCK and shift SHIFT, or BACK_SPACE, DELETE and CLEAR.
 * The table is therefore many-to-one, and a reverse lookup from key to stroke finds several
 * entries.
 */
package com.ti.et.phoenix.smartview;

import javax.swing.KeyStroke;

public class KeyStrokeMapping {

	/**
	 * Declared as Object because it holds either a Character, from the char constructor, or a
	 * KeyStroke, from the other two; it is null when the string form does not parse.
	 */
	public Object stroke;
	/**
	 * The calculator key that this stroke is translated to.
	 */
	public TINspireKey key;

	/**
	 * Parses stroke with the KeyStroke text grammar: optional modifier words such as control,
	 * shift, alt or meta, then a key code name as in the VK_ constants without the prefix, so
	 * "control A" gives VK_A with the control mask. With no typed or released word the result is a
	 * key-pressed stroke. An unparseable string makes getKeyStroke return null, and that null is
	 * stored without a check.
	 */
	public KeyStrokeMapping(String stroke, TINspireKey key) {
		this.stroke = KeyStroke.getKeyStroke(stroke);
		this.key = key;
	}

	/**
	 * Keeps the character itself, boxed to Character, rather than converting it to a KeyStroke.
	 * These entries describe the typed character, so 'A' and 'a' are separate entries even though
	 * both map to LCA.
	 */
	public KeyStrokeMapping(char stroke, TINspireKey key) {
		this.stroke = stroke;
		this.key = key;
	}

	/**
	 * Stores an already built KeyStroke as is, for callers that construct one directly.
	 */
	public KeyStrokeMapping(KeyStroke stroke, TINspireKey key) {
		this.stroke = stroke;
		this.key = key;
	}

	/**
	 * Entries run as digits, arithmetic symbols and EQUALS, lower case letters, named editing keys
	 * and modifiers, punctuation, arrows, upper case letters, brackets, then control and meta
	 * chords. The meta chords cover arrows and editing keys but not letters. "alt ENTER" gives
	 * RETURN while plain and control ENTER give ENTER, so the modifier chooses between two
	 * different calculator keys. Modifier keys appear with their own mask, as in "shift SHIFT" and
	 * "control shift SHIFT", both mapping to SHIFT.
	 */
	public static final KeyStrokeMapping normalKeyMapping[] = {
			new KeyStrokeMapping('0', TINspireKey.ZERO),
			new KeyStrokeMapping('1', TINspireKey.ONE),
			new KeyStrokeMapping('2', TINspireKey.TWO),
			new KeyStrokeMapping('3', TINspireKey.THREE),
			new KeyStrokeMapping('4', TINspireKey.FOUR),
			new KeyStrokeMapping('5', TINspireKey.FIVE),
			new KeyStrokeMapping('6', TINspireKey.SIX),
			new KeyStrokeMapping('7', TINspireKey.SEVEN),
			new KeyStrokeMapping('8', TINspireKey.EIGHT),
			new KeyStrokeMapping('9', TINspireKey.NINE),
			new KeyStrokeMapping('+', TINspireKey.PLUS),
			new KeyStrokeMapping('-', TINspireKey.MINUS),
			new KeyStrokeMapping('*', TINspireKey.MULTIPLY),
			new KeyStrokeMapping('/', TINspireKey.DIVIDE),
			new KeyStrokeMapping('.', TINspireKey.DECIMAL),
			new KeyStrokeMapping(',', TINspireKey.COMMA),
			new KeyStrokeMapping("EQUALS", TINspireKey.EQUAL),
			new KeyStrokeMapping('a', TINspireKey.LCA),
			new KeyStrokeMapping('b', TINspireKey.LCB),
			new KeyStrokeMapping('c', TINspireKey.LCC),
			new KeyStrokeMapping('d', TINspireKey.LCD),
			new KeyStrokeMapping('e', TINspireKey.LCE),
			new KeyStrokeMapping('f', TINspireKey.LCF),
			new KeyStrokeMapping('g', TINspireKey.LCG),
			new KeyStrokeMapping('h', TINspireKey.LCH),
			new KeyStrokeMapping('i', TINspireKey.LCI),
			new KeyStrokeMapping('j', TINspireKey.LCJ),
			new KeyStrokeMapping('k', TINspireKey.LCK),
			new KeyStrokeMapping('l', TINspireKey.LCL),
			new KeyStrokeMapping('m', TINspireKey.LCM),
			new KeyStrokeMapping('n', TINspireKey.LCN),
			new KeyStrokeMapping('o', TINspireKey.LCO),
			new KeyStrokeMapping('p', TINspireKey.LCP),
			new KeyStrokeMapping('q', TINspireKey.LCQ),
			new KeyStrokeMapping('r', TINspireKey.LCR),
			new KeyStrokeMapping('s', TINspireKey.LCS),
			new KeyStrokeMapping('t', TINspireKey.LCT),
			new KeyStrokeMapping('u', TINspireKey.LCU),
			new KeyStrokeMapping('v', TINspireKey.LCV),
			new KeyStrokeMapping('w', TINspireKey.LCW),
			new KeyStrokeMapping('x', TINspireKey.LCX),
			new KeyStrokeMapping('y', TINspireKey.LCY),
			new KeyStrokeMapping('z', TINspireKey.LCZ),
			new KeyStrokeMapping("CAPS_LOCK", TINspireKey.SHIFT),
			new KeyStrokeMapping("ESCAPE", TINspireKey.ESC),
			new KeyStrokeMapping("TAB", TINspireKey.TAB),
			new KeyStrokeMapping("ENTER", TINspireKey.ENTER),
			new KeyStrokeMapping("BACK_SPACE", TINspireKey.BACKSPACE),
			new KeyStrokeMapping("DELETE", TINspireKey.BACKSPACE),
			new KeyStrokeMapping("CLEAR", TINspireKey.BACKSPACE),
			new KeyStrokeMapping("shift SHIFT", TINspireKey.SHIFT),
			new KeyStrokeMapping("control CONTROL", TINspireKey.CTRL),
			new KeyStrokeMapping("SPACE", TINspireKey.SPACE),
			new KeyStrokeMapping("alt ENTER", TINspireKey.RETURN),
			new KeyStrokeMapping('<', TINspireKey.LESSTHAN),
			new KeyStrokeMapping('>', TINspireKey.GREATERTHAN),
			new KeyStrokeMapping('?', TINspireKey.QUESTIONMRK),
			new KeyStrokeMapping(':', TINspireKey.COLON),
			new KeyStrokeMapping('"', TINspireKey.DOUBLEQUOTE),
			new KeyStrokeMapping('|', TINspireKey.PIPE),
			new KeyStrokeMapping("QUOTE", TINspireKey.SINGLEQUOTE),
			new KeyStrokeMapping('^', TINspireKey.CARET),
			new KeyStrokeMapping("UP", TINspireKey.UP),
			new KeyStrokeMapping("DOWN", TINspireKey.DOWN),
			new KeyStrokeMapping("RIGHT", TINspireKey.RIGHT),
			new KeyStrokeMapping("LEFT", TINspireKey.LEFT),
			new KeyStrokeMapping('A', TINspireKey.LCA),
			new KeyStrokeMapping('B', TINspireKey.LCB),
			new KeyStrokeMapping('C', TINspireKey.LCC),
			new KeyStrokeMapping('D', TINspireKey.LCD),
			new KeyStrokeMapping('E', TINspireKey.LCE),
			new KeyStrokeMapping('F', TINspireKey.LCF),
			new KeyStrokeMapping('G', TINspireKey.LCG),
			new KeyStrokeMapping('H', TINspireKey.LCH),
			new KeyStrokeMapping('I', TINspireKey.LCI),
			new KeyStrokeMapping('J', TINspireKey.LCJ),
			new KeyStrokeMapping('K', TINspireKey.LCK),
			new KeyStrokeMapping('L', TINspireKey.LCL),
			new KeyStrokeMapping('M', TINspireKey.LCM),
			new KeyStrokeMapping('N', TINspireKey.LCN),
			new KeyStrokeMapping('O', TINspireKey.LCO),
			new KeyStrokeMapping('P', TINspireKey.LCP),
			new KeyStrokeMapping('Q', TINspireKey.LCQ),
			new KeyStrokeMapping('R', TINspireKey.LCR),
			new KeyStrokeMapping('S', TINspireKey.LCS),
			new KeyStrokeMapping('T', TINspireKey.LCT),
			new KeyStrokeMapping('U', TINspireKey.LCU),
			new KeyStrokeMapping('V', TINspireKey.LCV),
			new KeyStrokeMapping('W', TINspireKey.LCW),
			new KeyStrokeMapping('X', TINspireKey.LCX),
			new KeyStrokeMapping('Y', TINspireKey.LCY),
			new KeyStrokeMapping('Z', TINspireKey.LCZ),
			new KeyStrokeMapping('(', TINspireKey.PARENLEFT),
			new KeyStrokeMapping('[', TINspireKey.PARENLEFT),
			new KeyStrokeMapping(']', TINspireKey.PARENLEFT),
			new KeyStrokeMapping(')', TINspireKey.PARENRIGHT),
			new KeyStrokeMapping('{', TINspireKey.PARENRIGHT),
			new KeyStrokeMapping('}', TINspireKey.PARENRIGHT),

			// control letters map to the same lower case keys
			new KeyStrokeMapping("control A", TINspireKey.LCA),
			new KeyStrokeMapping("control B", TINspireKey.LCB),
			new KeyStrokeMapping("control C", TINspireKey.LCC),
			new KeyStrokeMapping("control D", TINspireKey.LCD),
			new KeyStrokeMapping("control E", TINspireKey.LCE),
			new KeyStrokeMapping("control F", TINspireKey.LCF),
			new KeyStrokeMapping("control G", TINspireKey.LCG),
			new KeyStrokeMapping("control H", TINspireKey.LCH),
			new KeyStrokeMapping("control I", TINspireKey.LCI),
			new KeyStrokeMapping("control J", TINspireKey.LCJ),
			new KeyStrokeMapping("control K", TINspireKey.LCK),
			new KeyStrokeMapping("control L", TINspireKey.LCL),
			new KeyStrokeMapping("control M", TINspireKey.LCM),
			new KeyStrokeMapping("control N", TINspireKey.LCN),
			new KeyStrokeMapping("control O", TINspireKey.LCO),
			new KeyStrokeMapping("control P", TINspireKey.LCP),
			new KeyStrokeMapping("control Q", TINspireKey.LCQ),
			new KeyStrokeMapping("control R", TINspireKey.LCR),
			new KeyStrokeMapping("control S", TINspireKey.LCS),
			new KeyStrokeMapping("control T", TINspireKey.LCT),
			new KeyStrokeMapping("control U", TINspireKey.LCU),
			new KeyStrokeMapping("control V", TINspireKey.LCV),
			new KeyStrokeMapping("control W", TINspireKey.LCW),
			new KeyStrokeMapping("control X", TINspireKey.LCX),
			new KeyStrokeMapping("control Y", TINspireKey.LCY),
			new KeyStrokeMapping("control Z", TINspireKey.LCZ),
			new KeyStrokeMapping("control RIGHT", TINspireKey.RIGHT),
			new KeyStrokeMapping("control LEFT", TINspireKey.LEFT),
			new KeyStrokeMapping("control UP", TINspireKey.UP),
			new KeyStrokeMapping("control DOWN", TINspireKey.DOWN),
			new KeyStrokeMapping("control SPACE", TINspireKey.SPACE),
			new KeyStrokeMapping("control BACK_SPACE", TINspireKey.BACKSPACE),
			new KeyStrokeMapping("control EQUALS", TINspireKey.EQUAL),
			new KeyStrokeMapping("control TAB", TINspireKey.TAB),
			new KeyStrokeMapping("control ENTER", TINspireKey.ENTER),
			new KeyStrokeMapping("control 6", TINspireKey.SIX),
			new KeyStrokeMapping("control QUOTE", TINspireKey.SINGLEQUOTE),
			new KeyStrokeMapping("control shift SHIFT", TINspireKey.SHIFT),
			new KeyStrokeMapping("meta UP", TINspireKey.UP),
			new KeyStrokeMapping("meta DOWN", TINspireKey.DOWN),
			new KeyStrokeMapping("meta LEFT", TINspireKey.LEFT),
			new KeyStrokeMapping("meta RIGHT", TINspireKey.RIGHT),
			new KeyStrokeMapping("meta SPACE", TINspireKey.SPACE),
			new KeyStrokeMapping("meta BACK_SPACE", TINspireKey.BACKSPACE),
			new KeyStrokeMapping("meta EQUALS", TINspireKey.EQUAL),
			new KeyStrokeMapping("meta TAB", TINspireKey.TAB),
			new KeyStrokeMapping("meta ENTER", TINspireKey.ENTER),
			new KeyStrokeMapping("meta QUOTE", TINspireKey.SINGLEQUOTE),
			new KeyStrokeMapping("meta shift SHIFT", TINspireKey.SHIFT),
	};

}
