package com.solraria.kaas.core.repository.net.request;

/**
 * Asks the backend for the ECU message that sets the car's clock: the car's seed (Base64) as the
 * request id, for one shared device. The parts travel in the path and query.
 */
public class RtcSyncJsonRequest {
    private final String rtcRequestId;
    private final String sharedDeviceId;
    /**
     * No caller sets a function code; null leaves the query parameter out.
     */
    private String functionCode;

    private RtcSyncJsonRequest(Builder builder) {
        this.rtcRequestId = builder.rtcRequestId;
        this.sharedDeviceId = builder.sharedDeviceId;
    }

    public String getRtcRequestId() {
        return rtcRequestId;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public static class Builder {
        private final String rtcRequestId;
        private final String sharedDeviceId;

        public Builder(String rtcRequestId, String sharedDeviceId) {
            this.rtcRequestId = rtcRequestId;
            this.sharedDeviceId = sharedDeviceId;
        }

        public RtcSyncJsonRequest build() {
            return new RtcSyncJsonRequest(this);
        }
    }
}
