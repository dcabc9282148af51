/*
 * Formats epoch milliseconds as text and parses compact date strings, using the device's default
 * time zone and a new SimpleDateFormat on every call. formatRelativeTime turns a past timestamp
 * into a Chinese "N seconds/minutes/hours ago" label when it falls on the current month and day,
 * and into a month-day label otherwise.
 */
package com.obnolia.ibeacon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 * 
 */
public final class DateUtils {

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Parses a 12-digit yyyyMMddHHmm string and returns its epoch milliseconds as a string;
     * unparseable input is returned unchanged.
     */
    public static String toMillis(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            Date date = format.parse(time);
            return String.valueOf(date.getTime());
        } catch (ParseException exception) {
            return time;
        }
    }

    /**
     * 转换毫秒值为日期格式
     * 
     * @param millis
     * @return
     */
    public static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // format(Object) accepts a Number and treats it as epoch milliseconds, hence the boxing.
        Long time = Long.valueOf(millis);
        return format.format(time);
    }

    /**
     * 转换为相对时间显示
     * 
     * @param time 传入的时间毫秒值
     * @return
     */
    public static String formatRelativeTime(long time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
        SimpleDateFormat sdf4 = new SimpleDateFormat("ss");
        int hour1 = Integer.parseInt(sdf2.format(Long.valueOf(System.currentTimeMillis())));
        int hour2 = Integer.parseInt(sdf2.format(Long.valueOf(time)));
        int minute1 = Integer.parseInt(sdf3.format(Long.valueOf(System.currentTimeMillis())));
        int minute2 = Integer.parseInt(sdf3.format(Long.valueOf(time)));
        int second1 = Integer.parseInt(sdf4.format(Long.valueOf(System.currentTimeMillis())));
        int second2 = Integer.parseInt(sdf4.format(Long.valueOf(time)));
        String s = sdf1.format(Long.valueOf(time));
        String s1 = sdf1.format(Long.valueOf(System.currentTimeMillis()));
        // Only month and day are compared, so any other day returns the month-day label instead of
        // a relative time.
        if (!s.equals(s1)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月 dd日");
            return sdf.format(Long.valueOf(time));
        }
        if (hour1 - hour2 == 1) {
            int i = minute1 - minute2;
            // Handles crossing an hour boundary: now 10:05 and time 09:50 give i = -45, so
            // "15分钟前"; otherwise the hour difference is shown.
            if (i >= -59 && i < 0) {
                return (i+60) + "分钟前";
            } else {
                return (hour1 - hour2) + "小时前";
            }
        } else if (hour1 - hour2 == 0) {
            if (minute1 - minute2 == 1) {
                int i = second1 - second2;
                // Same trick for seconds: 10:06:10 against 10:05:50 gives i = -40, so "20秒前".
                if (i >= -59 && i < 0) {
                    return (i+60) + "秒前";
                } else {
                    return (minute1 - minute2) + "分钟前";
                }
            } else if (minute1 - minute2 == 0) {
                int i = second1 - second2;
                // A time later in the same minute gives a negative difference, which is shown as
                // zero seconds.
                if (i < 0) return "0秒前";
                return (second1 - second2) + "秒前";
            } else {
                return (minute1 - minute2) + "分钟前";
            }
        } else {
            return (hour1 - hour2) + "小时前";
        }
    }
}
