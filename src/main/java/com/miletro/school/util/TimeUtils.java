package com.miletro.school.util;

import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 倒计时文字: milliseconds as "mm:ss", e.g. 90000 gives "01:30"; at an hour or more "h:mm:ss".
     */
    public static String formatCountdown(int millis) {
        // A negative value gives "00:00"; division truncates, so 1999 ms gives "00:01".
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Hours are not padded: 3725000 ms gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
