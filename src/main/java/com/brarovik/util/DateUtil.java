package com.brarovik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the payment results carry them: yyyyMMdd and HHmmss.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String formatWithDefaultTimeZone(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /** The yyyyMMdd part of a date-time text such as "2024-05-06 07:08:09" or "20240506070809". */
    public static String convertDate(String dateTime) {
        String digits = dateTime.replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }

    /** The HHmmss part of a date-time text such as "2024-05-06 07:08:09" or "20240506070809". */
    public static String convertTime(String dateTime) {
        String digits = dateTime.replaceAll("\\D", "");
        return digits.length() >= 14 ? digits.substring(8, 14) : "";
    }
}
