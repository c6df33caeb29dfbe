package com.solraria.kaas.library.internal.session;

/**
 * JSON body of the session response token the backend returns ("1$" + Base64 of this JSON).
 */
public final class SessionResponseTokenJson {
    public ClearTextMessage clearTextMessage;
    /**
     * Base64 of the backend's public key, which signs the virtual keys.
     */
    public String backendPublicKey;

    public static final class ClearTextMessage {
        /**
         * Backend host and path, without the scheme.
         */
        public String url;
        public String apiKey;
        public String secretKey;
    }
}
