package com.solraria.kaas.library.external;

/**
 * Result of opening the SDK session.
 */
public enum OpenSessionResult {
    SUCCESSFUL, UNKNOWN_ERROR, INVALID_SESSION_RESPONSE_TOKEN;

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }
}
