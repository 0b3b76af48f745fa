// Stand-in for the app's in-app chart library (not served): a palette of distinct slice colours.
package com.welrarix.fino.common.charting.utils;

public class ColorTemplate {
    public static final int[] COLORS = {
            0xFF2E7D32, 0xFFFF8F00, 0xFF1565C0, 0xFFC62828, 0xFF6A1B9A, 0xFF00838F,
            0xFFAD1457, 0xFF9E9D24, 0xFF4E342E, 0xFF37474F, 0xFFEF6C00, 0xFF283593
    };
}
