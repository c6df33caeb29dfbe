package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Error code of a transfer response or notification (byte 2 of the message, see TransferService).
 */
public enum SegProtocolError {
    NO_ERROR(0x00),
    BAD_REQUEST(0x01),
    NOT_FOUND(0x02),
    METHOD_NOT_ALLOWED(0x03),
    /** Any code this module does not know. */
    UNKNOWN_ERROR(0xFF);

    private final int code;

    SegProtocolError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return this == NO_ERROR;
    }

    public static SegProtocolError fromCode(int code) {
        for (SegProtocolError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN_ERROR;
    }
}
