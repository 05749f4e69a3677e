/*
 * Parses server timestamps and formats them for display. Each call builds a new SimpleDateFormat
 * in the US locale, so month names and AM/PM come out in English.
 */
package com.lormevio.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the server's timestamps ("2026-12-17 18:05:00") and formats them for display.
 */
public class DateTimeHelper {

    public static Date parseDateFormat(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp);
    }

    public static String toPostDateTime(Date date) {
        // hh with a gives a 12-hour clock, so 18:05 shows as 06:05 PM.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(date);
    }
}
