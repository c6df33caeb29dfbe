package com.solraria.kaas.library.external;

/**
 * Result of a command; an error result comes from the error code the vehicle replies with.
 */
public enum CommandResult {
    SUCCESSFUL((byte) 0x00),
    START_TIME_ERROR((byte) 0x01),
    END_TIME_ERROR((byte) 0x02),
    VK_REVOKED_ERROR((byte) 0x03),
    ERROR_UNKNOWN((byte) 0xFF);

    private final byte code;

    CommandResult(byte code) {
        this.code = code;
    }

    /**
     * The error result for a vehicle error code; unknown codes give ERROR_UNKNOWN.
     */
    public static CommandResult valueOf(byte code) {
        for (CommandResult result : values()) {
            if (result != SUCCESSFUL && result.code == code) {
                return result;
            }
        }
        return ERROR_UNKNOWN;
    }

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }
}
