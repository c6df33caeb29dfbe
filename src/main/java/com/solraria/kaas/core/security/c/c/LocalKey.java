/*
 * Base key whose encoded bytes are set and read directly by the vault.
 */
package com.solraria.kaas.core.security.c.c;

public abstract class LocalKey {
    protected byte[] encoded;

    public final byte[] getEncoded() {
        return encoded;
    }

    public final void setEncoded(byte[] encoded) {
        this.encoded = encoded;
    }
}
