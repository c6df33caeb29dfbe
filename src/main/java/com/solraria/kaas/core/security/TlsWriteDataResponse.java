/*
 * Immutable outcome of a TLS write, made only through build(State). State has one value,
 * SUCCESSFUL, so an instance reports either success or, if built with null, no state.
 */
package com.solraria.kaas.core.security;

/**
 * Outcome of a write on the TLS channel.
 */
public final class TlsWriteDataResponse {

    public enum State {
        SUCCESSFUL
    }

    private final State state;

    private TlsWriteDataResponse(State state) {
        this.state = state;
    }

    public static TlsWriteDataResponse build(State state) {
        return new TlsWriteDataResponse(state);
    }

    public State getState() {
        return state;
    }
}
