package com.zalbevik.ringtone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A task's wait between completions: times are yyyy-MM-dd HH:mm:ss, the interval is in minutes.
 */
public class ValidateTime {

    /** Whether now is still inside the interval since the last completion. */
    public static boolean validateTime(String last, String now, int interval) {
        return validateTimenew(last, now, interval) > 0;
    }

    /** The minutes left of the interval since the last completion (0 when it has passed), rounded up. */
    public static long validateTimenew(String last, String now, int interval) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long left = format.parse(last).getTime() + interval * 60_000L - format.parse(now).getTime();
            return left <= 0 ? 0 : (left + 59_999) / 60_000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
