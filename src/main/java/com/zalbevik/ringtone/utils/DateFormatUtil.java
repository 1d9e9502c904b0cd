package com.zalbevik.ringtone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class DateFormatUtil {

    /** The time in milliseconds formatted with the pattern. */
    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A yyyy-MM-dd HH:mm:ss time reformatted with the pattern; the text as is if it does not parse. */
    public static String getDateFormat(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Compares two yyyy-MM-dd days: ">" when the first is before the second (a past day),
     * "<" when it is after it (a future day), "=" for the same day, "" if either does not parse.
     */
    public static String isDateOneBigger(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            int order = format.parse(first).compareTo(format.parse(second));
            return order < 0 ? ">" : order > 0 ? "<" : "=";
        } catch (ParseException e) {
            return "";
        }
    }
}
