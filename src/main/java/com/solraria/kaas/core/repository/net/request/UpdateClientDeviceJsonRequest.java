package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the request that updates this client device's registration (the push token the SDK
 * receives).
 */
public class UpdateClientDeviceJsonRequest {

    @SerializedName("device_id")
    private final String deviceId;

    private UpdateClientDeviceJsonRequest(Builder builder) {
        this.deviceId = builder.deviceId;
    }

    public static class Builder {
        private final String deviceId;

        public Builder(String deviceId) {
            this.deviceId = deviceId;
        }

        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(this);
        }
    }
}
