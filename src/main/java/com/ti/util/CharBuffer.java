package com.ti.util;

/**
 * A growing buffer of characters.
 */
public class CharBuffer {

    /**
     * Only the first length chars hold content; the rest of the array is spare room for growth.
     */
    private char[] chars;
    private int length;

    public CharBuffer(int capacity) {
        // At least one slot, so doubling in ensure always grows the array even when asked for a
        // capacity of 0.
        chars = new char[Math.max(1, capacity)];
    }

    public CharBuffer append(String s) {
        ensure(length + s.length());
        s.getChars(0, s.length(), chars, length);
        length += s.length();
        return this;
    }

    /**
     * Puts the character at the index, moving the ones from there on by one.
     */
    public CharBuffer insert(int index, char c) {
        // An index equal to length is allowed and adds the character at the end.
        if (index < 0 || index > length) {
            throw new IndexOutOfBoundsException("index " + index + ", length " + length);
        }
        ensure(length + 1);
        // Shifts the length - index chars from the index one place right; nothing moves when the
        // index equals length.
        System.arraycopy(chars, index, chars, index + 1, length - index);
        chars[index] = c;
        length++;
        return this;
    }

    public int length() {
        return length;
    }

    @Override
    public String toString() {
        return new String(chars, 0, length);
    }

    private void ensure(int needed) {
        if (needed > chars.length) {
            // Grows to at least double the size. For example, with 4 slots, an append that needs 6
            // gets max(6, 8) = 8.
            char[] bigger = new char[Math.max(needed, chars.length * 2)];
            System.arraycopy(chars, 0, bigger, 0, length);
            chars = bigger;
        }
    }
}
