/*
 * Immutable outcome of a DESFire write, made only through build(State). State has one value,
 * SUCCESSFUL, so an instance reports either success or, if built with null, no state.
 */
package com.solraria.kaas.core.security;

/**
 * Outcome of a write on the DESFire channel.
 */
public final class DesfireWriteDataResponse {

    public enum State {
        SUCCESSFUL
    }

    private final State state;

    private DesfireWriteDataResponse(State state) {
        this.state = state;
    }

    public static DesfireWriteDataResponse build(State state) {
        return new DesfireWriteDataResponse(state);
    }

    public State getState() {
        return state;
    }
}
