/*
 * Converts between formatted date strings, epoch milliseconds and short hour-minute-second
 * duration labels. Each method works on its own, with no shared state.
 */
package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * 将字符串转为时间戳
     *
     * @param dateString 时间字符串，如"2018-04-27 19:35:20.00"
     * @param pattern    时间字符串对应的格式
     */
    public static long date2TimeStamp(String dateString, String pattern) {
        // Empty input and any parse failure both return 0, so that result cannot be told apart
        // from a real epoch-zero date.
        if (TextUtils.isEmpty(dateString))
            return 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            return sdf.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param pattern   想要的正则格式，如"HH:mm"
     */
    public static String timeStamp2Date(long timeStamp, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "HH:mm:ss";
        }
        // Uses the device's default locale and time zone, unlike date2TimeStamp, which fixes
        // Locale.CHINA.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timeStamp));
    }

    /**
     * @param ms 毫秒数
     * @return 返回string 时：分
     */
    public static String getStringTimeInChinese(long ms) {
        long hour = 60 * 60 * 1000;
        long second = 1000;
        long h, m;
        // Seconds are dropped: 5,430,000 ms gives h=1 and m=30, so the result is "01:30". Hours of
        // 10 or more get no leading zero.
        h = ms / hour;
        m = (ms - h * hour) / second / 60;
        String timeResult = "";
        timeResult = h < 10 ? "0" : "";
        timeResult += h + ":";
        timeResult += (m < 10 ? ("0" + m) : m);
        return timeResult;
    }

    /**
     * @param ms 毫秒数
     * @return 根据时分秒拼接
     */
    public static String getStringTime(long ms) {
        long hour = 60 * 60 * 1000;
        long second = 1000;
        long h, m, s;
        h = ms / hour;
        m = (ms - h * hour) / second / 60;
        s = (ms - h * hour - m * 60 * second) / second;
        // Leading units are left out when they are zero: 3,725,000 ms gives "1:02:05", 65,000 ms
        // gives "1:05" and 5,000 ms gives "0:05".
        if (h > 0) {
            return String.format(Locale.CHINA, "%1$d:%2$02d:%3$02d", h, m, s);
        } else if (m > 0) {
            return String.format(Locale.CHINA, "%1$d:%2$02d", m, s);
        } else {
            return String.format(Locale.CHINA, "0:%1$02d", s);
        }
    }
}
