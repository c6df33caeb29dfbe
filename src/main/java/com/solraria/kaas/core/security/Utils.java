package com.solraria.kaas.core.security;

/**
 * Small helpers shared by the security classes.
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Big-endian: the lowest {@code length} bytes of value, most significant first, e.g.
     * (0x0102, 2) gives {0x01, 0x02}.
     */
    public static byte[] intToByteArray(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[length - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /**
     * Reverse of intToByteArray: reads the bytes big-endian and unsigned.
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
