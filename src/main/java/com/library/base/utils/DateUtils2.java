/*
 * Static helpers that format timestamps and date strings for display and test times against today,
 * yesterday or a thirty-second window. Day checks go through TimeRange objects that are rebuilt on
 * every call in the device's default time zone, spanning midnight to 23:59:59.999, so results move
 * as the clock passes midnight. Formatting and parsing create a new SimpleDateFormat for each
 * call, so the methods share no mutable state. The pattern constants can be passed as the format
 * argument of formatTime, parseTime and getWeekday.
 */
package com.library.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtils2 {
    public static final String DATE_CN_SHORT = "yy年MM月dd日";//16年08月05日
    public static final String DATE_CN = "yyyy年MM月dd日";
    public static final String TIME_HMS = "HH:mm:ss";//20:19:55
    public static final String TIME_HM = "HH:mm";//20:19
    public static final String DATETIME_CN_SHORT = "yy年MM月dd日 HH:mm:ss";//16年08月05日 20:19:55
    public static final String DATETIME_CN_HM = "yyyy年MM月dd日 HH:mm";
    public static final String DATETIME_CN = "yyyy年MM月dd日 HH:mm:ss";
    public static final String DATE_CN_MONTH_DAY_12H = "MM月dd日 hh:mm aa";   //08月08日 08:08 上午   aa 代表上午或者下午
    public static final String MONTH_DAY_CN = "MM月dd日";
    public static final String YEAR_MONTH_CN = "yyyy年MM";
    public static final String YEAR_MONTH_CN_ALT = "yyyy年MM";
    public static final String DATE_CN_FULL = "yyyy年MM月dd日";
    public static final String DATE_ISO = "yyyy-MM-dd";
    public static final String DATETIME_ISO = "yyyy-MM-dd HH:mm:ss";
    public static final String MONTH_DAY = "MM-dd";
    public static final String MONTH_DAY_TIME = "MM-dd HH:mm";
    public static final String DATETIME_ISO_HM = "yyyy-MM-dd HH:mm";
    public static final String DATETIME_ISO_ALT = "yyyy-MM-dd HH:mm:ss";


    /**
     * Both bounds are inclusive, so exactly 00:00:00.000 and 23:59:59.999 of the current day both
     * count as today.
     */
    public static boolean isToday(long timeInMillis) {
        TimeRange range = getTodayRange();
        return timeInMillis >= range.getStartTime() && timeInMillis <= range.getEndTime();
    }

    private static boolean isYesterday(long timeInMillis) {
        TimeRange range = getYesterdayRange();
        return timeInMillis >= range.getStartTime() && timeInMillis <= range.getEndTime();
    }

    /**
     * Today's messages show hour and minute, e.g. 09:05; every other date, yesterday included,
     * shows month and day without zero padding, e.g. 3月5日.
     */
    public static String formatChatTime(Date date) {
        SimpleDateFormat formatter;
        long msgTimeInMillis = date.getTime();
        if (isToday(msgTimeInMillis)) {
            formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
        } else if (isYesterday(msgTimeInMillis)) {
            formatter = new SimpleDateFormat("M月d日", Locale.CHINA);
        } else {
            formatter = new SimpleDateFormat("M月d日", Locale.CHINA);
        }
        return formatter.format(date);
    }


    /**
     * Uses the default locale and time zone; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatTime(long timestamp, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns 0 when time is null, shorter than five characters or fails to parse, so callers
     * cannot tell those cases apart from the epoch itself; parsing reads from the start of the
     * string and needs only a leading part that matches the pattern.
     */
    public static long parseTime(String time, String patten) {
        long times = 0;
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(patten);
        if (null != time && time.length() >= 5) {
            try {
                times = formatter.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return times;
    }

    /**
     * Works in whole seconds. A diff of 0 or less (same second or a future timestamp) gives 刚刚,
     * and 1 to 59 seconds gives 1分钟前. For example, 150 seconds gives 2分钟前 and 10800 gives 3小时前,
     * while 86400 or more falls through to formatMonthDay. A timestamp of 0 gives an empty string.
     */
    public static String getRelativeTime(long timestamp) {
        long now = (new Date()).getTime();
        long diff = (now - timestamp) / 1000;
        String text = "";
        if (timestamp == 0) {
            text = "";
        } else if (diff > 0) {
            long diffMinutes = diff / 60;
            if (diffMinutes == 0) {
                text = "1分钟前";
            } else {
                long diffHours = diffMinutes / 60;
                if (diffHours == 0) {
                    text = (diffMinutes % 60) + "分钟前";
                } else {
                    long diffDays = diffHours / 24;
                    if (diffDays == 0) {
                        text = (diffHours % 24) + "小时前";
                    } else {
                        text = formatMonthDay(timestamp);
                    }
                }
            }
        } else {
            text = "刚刚";
        }
        return text;
    }

    //格式如下  格式1："yyyy-MM-dd HH:mm"； 格式2："yyyy-MM-dd HH:mm:ss"；
    public static String getWeekday(String strTimes, String style) {
        // Parses strTimes with style and appends the weekday character, e.g. a Monday gives 周一 and
        // a Sunday gives 周天; if parsing fails, only the prefix 周 is returned.
        String weekday = "周";
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        Calendar c = Calendar.getInstance();
        try {
            Date strDate = sdf.parse(strTimes);
            c.setTime(strDate);
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weekday = weekday + "天";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                weekday = weekday + "一";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                weekday = weekday + "二";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                weekday = weekday + "三";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                weekday = weekday + "四";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                weekday = weekday + "五";
            }
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                weekday = weekday + "六";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekday;
    }

    /**
     * 以 MM-dd 格式返回日期 如: 08-09
     *
     * @param timestamp 时间戳
     * @return 格式后的时间字符串
     */
    public static String formatMonthDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(MONTH_DAY);
        return formatter.format(calendar.getTime());
    }

    /**
     * TimeRange 时间区间
     */
    public static class TimeRange {
        /**
         * Plain holder of inclusive start and end times in epoch milliseconds, filled by
         * getTodayRange and getYesterdayRange.
         */
        private long startTime;
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * 获取昨天时间区间
     *
     * @return 昨天的时间区间
     */
    public static TimeRange getYesterdayRange() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting a day before the time fields are zeroed lets Calendar roll back across month
        // and year ends, e.g. the first of a month becomes the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTime().getTime();
        // A second Calendar is taken for the end bound instead of reusing the first, whose time
        // fields are already zeroed.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTime().getTime();
        TimeRange timeRange = new TimeRange();
        timeRange.setStartTime(startTime);
        timeRange.setEndTime(endTime);
        return timeRange;
    }

    /**
     * 获取今天时间区间
     *
     * @return 今天的时间区间
     */
    public static TimeRange getTodayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTime().getTime();
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTime().getTime();
        TimeRange timeRange = new TimeRange();
        timeRange.setStartTime(startTime);
        timeRange.setEndTime(endTime);
        return timeRange;
    }

    /**
     * 两时间是否在短时间内（指定的值以内）
     *
     * @param milliseconds1 可变时间1
     * @param milliseconds2 需要匹配的时间，如当前时间
     * @return 如果时间差在30秒以内为true, 否则为false
     */
    public static boolean isWithinThirtySeconds(long milliseconds1, long milliseconds2) {
        // Absolute difference in milliseconds; e.g. 10000 and 39999 differ by 29999 and count as
        // close, while a gap of exactly 30000 does not.
        long difference = milliseconds1 - milliseconds2;
        if (difference < 0) difference = -difference;
        return difference < 30000;
    }
}
