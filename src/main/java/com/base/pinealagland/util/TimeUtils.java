package com.base.pinealagland.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间格式化和休息/高峰时段工具。
 * <p>
 * Times of day in the rest and peak settings are stored as "HHmm" (e.g. "0830"); the pickers show
 * them as "HH:mm". Week strings are seven "0"/"1" flags joined by "_", Monday first.
 */
public class TimeUtils {

    /**
     * HH:mm
     */
    public static final SimpleDateFormat date_Formater_3 = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats the time with the given format, e.g. with date_Formater_3 "14:05".
     */
    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 聊天消息时间：今天 "14:05"，昨天 "昨天 14:05"，今年 "03-08 14:05"，更早 "2016-03-08 14:05"
     */
    public static String formatDateTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        int days = daysBetween(time, now);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (days == 1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 消息列表时间：今天 "14:05"，昨天 "昨天"，今年 "03-08"，更早 "2016-03-08"
     */
    public static String formatListDate(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        int days = daysBetween(time, now);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (days == 1) {
            return "昨天";
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Calendar days from "from" to "to" (0 on the same day, 1 for yesterday).
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        clearTime(a);
        clearTime(b);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 服务端时间戳（秒）的相对时间，见 {@link #getStandardDate(long, boolean)}
     */
    public static String getStandardDate(long seconds) {
        return getStandardDate(seconds, true);
    }

    /**
     * 相对时间："刚刚"、"5分钟前"、"3小时前"、"2天前"，30 天以上为 "yyyy-MM-dd"。
     *
     * @param time      the moment
     * @param isSeconds true when time is in seconds (server timestamps), false for milliseconds
     */
    public static String getStandardDate(long time, boolean isSeconds) {
        long millis = isSeconds ? time * 1000L : time;
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 服务端时间戳（秒）格式化为 "yyyy-MM-dd HH:mm"
     */
    public static String formatSeconds(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * Monday is 0 and Sunday is 6, matching the order of the week flags.
     */
    public static int getCurrentWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * True when the day weekIndex is chosen in week and the time now ("HHmm") lies in
     * [start, end). An end not after start means the period runs past midnight, e.g. 2300 to 0700.
     */
    public static boolean isInAutoTime(String[] week, int weekIndex, String now, String start, String end) {
        if (!"1".equals(week[weekIndex])) {
            return false;
        }
        int current = NumberUtils.toInt(now);
        int from = NumberUtils.toInt(start);
        int to = NumberUtils.toInt(end);
        if (from < to) {
            return current >= from && current < to;
        }
        return current >= from || current < to;
    }

    /**
     * 选择的星期描述："每天"、"工作日"、"周末"，其他为 "周一 周三" 这样的列表，一天都没选为 "未设置"
     */
    public static String getWeekState(String week) {
        String[] days = StringUtils.splitString(week);
        String joined = StringUtils.parseString(days, "_");
        if ("1_1_1_1_1_1_1".equals(joined)) {
            return "每天";
        } else if ("1_1_1_1_1_0_0".equals(joined)) {
            return "工作日";
        } else if ("0_0_0_0_0_1_1".equals(joined)) {
            return "周末";
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < days.length && i < WEEK_NAMES.length; i++) {
            if ("1".equals(days[i])) {
                names.add(WEEK_NAMES[i]);
            }
        }
        return names.isEmpty() ? "未设置" : TextUtils.join(" ", names);
    }

    /**
     * "0830" and "1800" give "08:00-18:00"; an end not after the start is marked "次日".
     */
    public static String buildTime(String start, String end) {
        String to = addCharByIndex(end, 2);
        if (NumberUtils.toInt(end) <= NumberUtils.toInt(start)) {
            to = "次日" + to;
        }
        return addCharByIndex(start, 2) + "-" + to;
    }

    /**
     * Removes the ':' of a time, "08:30" gives "0830".
     */
    public static String removeChar(String time) {
        return time == null ? null : time.replace(":", "");
    }

    /**
     * Inserts ':' at index, addCharByIndex("0830", 2) gives "08:30". A shorter text is returned
     * unchanged.
     */
    public static String addCharByIndex(String time, int index) {
        if (time == null || time.length() < index) {
            return time;
        }
        return time.substring(0, index) + ":" + time.substring(index);
    }

    /**
     * The picker's times of day, every half hour from "00:00" to "23:30".
     */
    public static String[] getPickerData() {
        String[] data = new String[48];
        for (int i = 0; i < data.length; i++) {
            data[i] = String.format(Locale.CHINA, "%02d:%02d", i / 2, (i % 2) * 30);
        }
        return data;
    }

    /**
     * Index of the time ("HH:mm") in {@link #getPickerData()}, 0 when it is not there.
     */
    public static int getIndexByStr(String time) {
        String[] data = getPickerData();
        for (int i = 0; i < data.length; i++) {
            if (data[i].equals(time)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 三天后的此刻（isThreeDays 为 false 时是此刻），毫秒
     */
    public static long getDayThree(boolean isThreeDays) {
        return System.currentTimeMillis() + (isThreeDays ? 3 * DAY : 0);
    }

    private static Calendar dayThree(boolean isThreeDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayThree(isThreeDays));
        return calendar;
    }

    public static int getDayThreeToYear(boolean isThreeDays) {
        return dayThree(isThreeDays).get(Calendar.YEAR);
    }

    /**
     * 1-based month
     */
    public static int getDayThreeToMonth(boolean isThreeDays) {
        return dayThree(isThreeDays).get(Calendar.MONTH) + 1;
    }

    public static int getDayThreeToDay(boolean isThreeDays) {
        return dayThree(isThreeDays).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 小时
     */
    public static int getDayThreeToMin(boolean isThreeDays) {
        return dayThree(isThreeDays).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 分钟
     */
    public static int getDayThreeToSs(boolean isThreeDays) {
        return dayThree(isThreeDays).get(Calendar.MINUTE);
    }
}
