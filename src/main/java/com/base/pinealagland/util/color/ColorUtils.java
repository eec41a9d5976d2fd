package com.base.pinealagland.util.color;

import android.graphics.Color;

/**
 * 颜色工具
 */
public class ColorUtils {

    /**
     * Parses "#rrggbb" or "#aarrggbb" (and the colour names android.graphics.Color knows). Text that
     * is not a colour gives Color.BLACK instead of throwing.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        } catch (NullPointerException e) {
            return Color.BLACK;
        } catch (StringIndexOutOfBoundsException e) {
            // "": Color.parseColor reads its first character
            return Color.BLACK;
        }
    }
}
