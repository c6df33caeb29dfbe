package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

/**
 * One reading of an item: its error code (0 = valid), value (Integer, Long, Float, Boolean, String
 * or List of Float), time in seconds and unit; time and unit are null when the vehicle sent none.
 */
public final class VehicleDataItemResponse {

    private final int error;
    private final Object value;
    private final Long timestamp;
    private final String unit;

    public VehicleDataItemResponse(int error, Object value, Long timestamp, String unit) {
        this.error = error;
        this.value = value;
        this.timestamp = timestamp;
        this.unit = unit;
    }

    public int getError() {
        return error;
    }

    public Object getValue() {
        return value;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getUnit() {
        return unit;
    }
}
