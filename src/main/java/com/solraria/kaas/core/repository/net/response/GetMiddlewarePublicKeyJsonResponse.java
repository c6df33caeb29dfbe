package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's public key that signs virtual keys (Base64 of its X.509 encoding).
 */
public class GetMiddlewarePublicKeyJsonResponse {

    @SerializedName("public_key")
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
}
