/*
 * Mutable holder for one reading of a data item: its value, unit, timestamp and an integer error
 * code, each filled through a setter after construction.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

/**
 * One reading of a vehicle data item.
 */
public class SynthesisObject {

    /**
     * Stays 0 until setError is called, and VehicleDataResponse.BaseItem treats 0 as a valid
     * reading.
     */
    private int error;
    /**
     * Typed as Object, so its runtime type depends on whatever set it; check the type before
     * casting.
     */
    private Object value;
    private DateTime timestamp;
    private Unit unit;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "SynthesisObject{value=" + value + ", unit=" + unit + ", error=" + error + ", timestamp=" + timestamp + "}";
    }
}
