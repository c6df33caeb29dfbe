/*
 * VehicleDataService.discoverVehicleData builds this from a 0x81 message, each uint32 id widened
 * to a non-negative Long.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import java.util.List;

/**
 * The item ids the vehicle can report.
 */
public final class DiscoverVehicleDataResponse {

    private final List<Long> itemList;

    public DiscoverVehicleDataResponse(List<Long> itemList) {
        this.itemList = itemList;
    }

    public List<Long> getItemList() {
        return itemList;
    }
}
