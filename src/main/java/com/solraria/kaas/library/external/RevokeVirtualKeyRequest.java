/*
 * Carries the id of one virtual key to revoke; the id is stored as given, so a null or empty id
 * passes through unchanged.
 */
package com.solraria.kaas.library.external;

/**
 * Names the key to revoke.
 */
public final class RevokeVirtualKeyRequest {

    private final String id;

    public RevokeVirtualKeyRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "RevokeVirtualKeyRequest{id='" + id + "'}";
    }
}
