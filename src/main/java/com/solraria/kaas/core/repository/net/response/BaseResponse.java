package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an error answer of the SDK backend.
 */
public class BaseResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
