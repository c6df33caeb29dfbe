/*
 * Holds a key as two byte parts, or as one packed array, in a length-prefixed layout that pack
 * writes and unpackFirst and unpackSecond read back.
 */
package com.solraria.kaas.core.security.c.c;

import com.solraria.kaas.core.security.Utils;

public final class WrappedKey extends LocalKey {
    private byte[] firstPart;
    private byte[] secondPart;

    public WrappedKey(byte[] firstPart, byte[] secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    /**
     * Only encoded is set here, so getFirstPart and getSecondPart return null for this instance.
     */
    public WrappedKey(byte[] packedWrappedKey) {
        this.encoded = packedWrappedKey;
    }

    /**
     * Layout is a two-byte first length, a two-byte second length, the first part from offset 4,
     * then the second part. For parts of 256 and 128 bytes, the array is 388 bytes: the first part
     * at offsets 4 to 259 and the second at 260 to 387.
     */
    static byte[] pack(byte[] firstKey, byte[] secondKey) {
        byte[] packedKeys = new byte[firstKey.length + 4 + secondKey.length];
        byte[] firstLength = Utils.intToByteArray(firstKey.length, 2);
        byte[] secondLength = Utils.intToByteArray(secondKey.length, 2);
        System.arraycopy(firstLength, 0, packedKeys, 0, 2);               // System.arraycopy(from, fromBegin, to, toBegin, size)
        System.arraycopy(secondLength, 0, packedKeys, 2, 2);
        System.arraycopy(firstKey, 0, packedKeys, 4, firstKey.length);
        System.arraycopy(secondKey, 0, packedKeys, (firstKey.length + 4), secondKey.length);
        return packedKeys;
    }

    static byte[] unpackSecond(byte[] wrappedKey) {
        byte[] length = {wrappedKey[2], wrappedKey[3]};
        int secondLength = Utils.byteArrayToInt(length);
        byte[] secondPart = new byte[secondLength];
        // Reads the second part from the tail by its stored length, without using the first
        // length.
        System.arraycopy(wrappedKey, wrappedKey.length - secondLength, secondPart, 0, secondLength);
        return secondPart;
    }

    static byte[] unpackFirst(byte[] wrappedKey) {
        byte[] length = {wrappedKey[0], wrappedKey[1]};
        int firstLength = Utils.byteArrayToInt(length);
        byte[] firstPart = new byte[firstLength];
        // Copying starts at offset 4, just past the two length fields.
        System.arraycopy(wrappedKey, 4, firstPart, 0, firstLength);
        return firstPart;
    }

    public final byte[] getFirstPart() {
        return firstPart;
    }

    public final byte[] getSecondPart() {
        return secondPart;
    }
}
