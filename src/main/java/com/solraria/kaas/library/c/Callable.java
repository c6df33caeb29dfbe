package com.solraria.kaas.library.c;

/**
 * Outcome of sending the pending ECU messages to the device.
 */
public final class Callable {

    private final boolean allSent;

    public Callable(boolean allSent) {
        this.allSent = allSent;
    }

    /**
     * True when every pending message was accepted by the device.
     */
    public final boolean Callable() {
        return allSent;
    }
}
