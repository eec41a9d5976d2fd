package com.base.pinealagland.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 数字解析和金额计算。The parse/to methods never throw: text that is empty or not a number gives
 * 0 (or the given default). Money arithmetic goes through BigDecimal on the decimal text of the
 * values, so 0.3 - 0.1 is 0.2 and not 0.19999999.
 */
public class NumberUtils {

    /**
     * 果币换算成元: 10 果币 = 1 元
     */
    private static final int GOLD_PER_YUAN = 10;

    private static final Random RANDOM = new Random();

    public static int parseInt(String value) {
        return toInt(value, 0);
    }

    public static int parseIntOrDefault(String value, int defValue) {
        return toInt(value, defValue);
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * "12" gives 12; "12.8" gives 12 (the decimals are dropped); anything else gives defValue.
     */
    public static int toInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return defValue;
            }
        }
    }

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    /**
     * 音频 id 转成播放器的 trackId
     */
    public static long parseTrackId(String id) {
        return toLong(id);
    }

    /**
     * The birthday is kept as a timestamp string.
     */
    public static long parseBirth(String birth) {
        return toLong(birth);
    }

    public static float toFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static float parseFloat(String value) {
        return toFloat(value);
    }

    /**
     * 金额等数字文本
     */
    public static float parseNumber(String value) {
        return toFloat(value);
    }

    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parse(String value) {
        return toDouble(value);
    }

    /**
     * "1" and "true" (any case) are true, everything else is false.
     */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean parseBoolean(String value) {
        return toBoolean(value);
    }

    public static boolean isTrue(String value) {
        return toBoolean(value);
    }

    /**
     * 等级数量，负数按 0 算
     */
    public static int parseCount(String count) {
        return Math.max(0, toInt(count));
    }

    public static int min(int[] values) {
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * A random int between min and max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static float subtract(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    /**
     * Both arguments are number texts; the result is the plain text of the difference.
     */
    public static String subtract(String a, String b) {
        return new BigDecimal(String.valueOf(toDouble(a))).subtract(new BigDecimal(String.valueOf(toDouble(b)))).toPlainString();
    }

    /**
     * a - b as money, rounded half up to 2 decimals, e.g. 10 - 3.456 gives 6.54.
     */
    public static BigDecimal subtractDecimal(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b)))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtractAsBigDecimal(float a, float b) {
        return subtractDecimal(a, b);
    }

    /**
     * Rounds half up to the given number of decimals, e.g. round(2.345, 2) gives 2.35.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 金额文本，两位小数，例如 12.5 显示为 "12.50"
     */
    public static String format(float value) {
        return formatDecimal(value, 2);
    }

    /**
     * At most scale decimals, trailing zeros dropped: format(12.50, 1) gives "12.5", format(3.0, 1)
     * gives "3".
     */
    public static String format(double value, int scale) {
        BigDecimal result = new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        if (result.signum() == 0) {
            return "0";
        }
        return result.stripTrailingZeros().toPlainString();
    }

    /**
     * Exactly scale decimals: formatDecimal(12.5, 2) gives "12.50".
     */
    public static String formatDecimal(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 果币数换成元，两位小数，例如 "25" 得 "2.50"
     */
    public static String goldToMoney(String gold) {
        return new BigDecimal(String.valueOf(toLong(gold)))
                .divide(new BigDecimal(GOLD_PER_YUAN), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
