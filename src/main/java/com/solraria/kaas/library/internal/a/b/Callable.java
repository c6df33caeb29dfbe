package com.solraria.kaas.library.internal.a.b;

/**
 * Time synchronization status the device reports on GET time/st, as the first content byte:
 * 0x00 SYNCHRONISED, 0x01 NEEDED.
 */
public enum Callable {
    SYNCHRONISED((byte) 0x00),
    NEEDED((byte) 0x01);

    private final byte code;

    Callable(byte code) {
        this.code = code;
    }

    /**
     * The status for a status byte; any other byte throws IllegalArgumentException.
     */
    public static Callable Callable(byte code) {
        for (Callable status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown time synchronization status: " + code);
    }
}
