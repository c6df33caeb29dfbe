package com.solraria.kaas.library.external;

/**
 * The session request token the application sends to its backend.
 */
public final class SessionRequest {

    private final String token;

    public SessionRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "SessionRequest{token='" + token + "'}";
    }
}
