/*
 * Holds two byte arrays passed at construction and returns the same references unchanged:
 * setEncodedCommand gives the second, EcuCommandPrivate the first.
 */
package com.solraria.kaas.core.security.a;

public final class EcuCommandPrivate {
    private final byte[] first;
    private final byte[] second;

    public EcuCommandPrivate(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public final byte[] setEncodedCommand() {
        return this.second;
    }

    public final byte[] EcuCommandPrivate() {
        return this.first;
    }
}
