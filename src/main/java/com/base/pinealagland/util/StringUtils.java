package com.base.pinealagland.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具。The week strings used by the rest and peak time settings hold seven "0"/"1" flags
 * joined by "_", Monday first, e.g. "1_1_1_1_1_0_0".
 */
public class StringUtils {

    private static final String WEEK_SEPARATOR = "_";

    private static final int DAYS_OF_WEEK = 7;

    private static final Pattern INTEGER = Pattern.compile("\\d+");

    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]+");

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * null becomes the empty string; any other value is returned as it is.
     */
    public static String notNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Splits a week string into its seven flags. An empty string gives seven "0" (no day chosen).
     */
    public static String[] splitString(String week) {
        if (TextUtils.isEmpty(week)) {
            String[] days = new String[DAYS_OF_WEEK];
            Arrays.fill(days, "0");
            return days;
        }
        return splitString(week, WEEK_SEPARATOR);
    }

    /**
     * Splits around the literal separator (not a regular expression).
     */
    public static String[] splitString(String value, String separator) {
        return TextUtils.split(value, Pattern.quote(separator));
    }

    /**
     * Joins the parts with the separator: {"1","0"} and "_" give "1_0".
     */
    public static String parseString(String[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /**
     * True when no day of the week is chosen, i.e. no flag is "1".
     */
    public static boolean selectNon(String[] week) {
        for (String day : week) {
            if ("1".equals(day)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first run of digits in the text, e.g. "好评率98%" gives "98"; null when there is none.
     */
    public static String matchInteger(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = INTEGER.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * True when the text is made of latin letters only, e.g. a grade such as "A".
     */
    public static boolean isLetter(String text) {
        return text != null && LETTER.matcher(text).matches();
    }
}
