/*
 * Turns the service's timestamp text into a Date, always reading it as UTC whatever the device's
 * zone. Each instance owns one formatter, set up in the constructor. A null input becomes a
 * ParseException at offset 0.
 */
package com.soldalio.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the service's timestamps, "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public class TimestampUtil {

    /**
     * Locale.US keeps parsing the same whatever the device's locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public TimestampUtil() {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public Date getDateFromString(String timestamp) throws ParseException {
        if (timestamp == null) {
            throw new ParseException("No timestamp", 0);
        }
        return format.parse(timestamp);
    }
}
