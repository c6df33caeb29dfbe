package com.solraria.kaas.library;

import java.util.List;

import javax.inject.Inject;

/**
 * Common checks and conversions of the library (its settings helper).
 */
public final class sync {

    @Inject
    public sync() {
    }

    /**
     * True when the object is null.
     */
    public static boolean async(Object object) {
        return object == null;
    }

    /**
     * True when the object is not null.
     */
    public static boolean reactivex(Object object) {
        return object != null;
    }

    /**
     * True when the list holds nothing.
     */
    public static boolean reactivex(List<?> list) {
        return list.isEmpty();
    }

    /**
     * True when the string is null or empty.
     */
    public static boolean Callable(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The nBytes low-order bytes of value, most significant first: (0x01020304, 2) gives {0x03, 0x04}.
     */
    public static byte[] Callable(int value, int nBytes) {
        byte[] bytes = new byte[nBytes];
        for (int i = 0; i < nBytes; i++) {
            bytes[nBytes - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
