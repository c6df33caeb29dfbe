package com.solraria.kaas.library.external;

/**
 * The session response token the backend returned for a session request.
 */
public final class SessionResponse {

    private final String token;

    public SessionResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
