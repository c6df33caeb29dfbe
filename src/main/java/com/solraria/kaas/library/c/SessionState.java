/*
 * Holds one read-only flag saying whether a session is open, set when the object is built.
 */
package com.solraria.kaas.library.c;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SessionState {

    private boolean open;

    /**
     * Injection uses this constructor, which leaves open at its Java default of false.
     */
    @Inject
    public SessionState() {
    }

    public SessionState(final boolean open) {
        this.open = open;
    }

    public final boolean isOpen() {
        return open;
    }
}
