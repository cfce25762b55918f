/*
 * Holds the values CustomCursors caches for each cursor index: the cursor, its image, its hotspot
 * and its resource name.
 */
package com.ti.et.phoenix.utils;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;

class CursorData {

    Cursor cursor;
    Image image;
    Point point;
    String name;

    public CursorData(Cursor cursor, Image image, Point point, String name) {
        this.cursor = cursor;
        this.image = image;
        this.point = point;
        this.name = name;
    }
}
