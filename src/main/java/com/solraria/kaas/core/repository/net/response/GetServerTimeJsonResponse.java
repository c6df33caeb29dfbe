/*
 * Holds the server clock as the raw "timestamp" string. Nothing here parses it, and a missing
 * member reads as null.
 */
package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

public class GetServerTimeJsonResponse {

    /**
     * ISO-8601 date and time, e.g. "2024-05-01T12:00:00.000Z".
     */
    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
