package com.jalvetro.dexguard.runtime.detection;

import java.nio.charset.StandardCharsets;

public final class Utf8EncodingUtils {

    /** Decodes the valid UTF-8 sequences and puts U+FFFD for each malformed one. */
    public static String partiallyConvertToUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
