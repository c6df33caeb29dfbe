package com.solraria.kaas.ble;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Helpers shared by the BLE module and its callers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The time from start to end as "mm:ss.SSS" (minutes are not wrapped at 60).
     */
    public static String parseToIntervalTime(DateTime start, DateTime end) {
        long millis = end.getMillis() - start.getMillis();
        return String.format(Locale.US, "%02d:%02d.%03d", millis / 60000, (millis / 1000) % 60, millis % 1000);
    }

    /**
     * The first four bytes as an unsigned big-endian 32-bit number.
     */
    public static long uint32(byte[] bytes) {
        return ((bytes[0] & 0xFFL) << 24) | ((bytes[1] & 0xFFL) << 16) | ((bytes[2] & 0xFFL) << 8) | (bytes[3] & 0xFFL);
    }
}
