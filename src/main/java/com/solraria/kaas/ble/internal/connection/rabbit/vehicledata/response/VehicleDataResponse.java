package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseArray;

import java.util.List;

/**
 * Readings by item id, as the vehicle answered a request or sent a subscribed change.
 */
public final class VehicleDataResponse {

    private final SparseArray<List<VehicleDataItemResponse>> vehicleDataItems;

    public VehicleDataResponse(SparseArray<List<VehicleDataItemResponse>> vehicleDataItems) {
        this.vehicleDataItems = vehicleDataItems;
    }

    public SparseArray<List<VehicleDataItemResponse>> getVehicleDataItems() {
        return vehicleDataItems;
    }
}
