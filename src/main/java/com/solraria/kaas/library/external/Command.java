package com.solraria.kaas.library.external;

/**
 * A command for the vehicle; its value is the byte sent to it.
 */
public enum Command {
    LOCK((byte) 0x01),
    UNLOCK((byte) 0x02),
    DISABLE_IMMOBILIZER((byte) 0x03),
    UNLOCK_AND_DISABLE_IMMOBILIZER((byte) 0x04),
    START_REMOTE_ENGINE((byte) 0x05),
    STOP_REMOTE_ENGINE((byte) 0x06),
    RELEASE_TRUNK((byte) 0x07),
    START_PANIC((byte) 0x08),
    STOP_PANIC((byte) 0x09);

    private final byte value;

    Command(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
