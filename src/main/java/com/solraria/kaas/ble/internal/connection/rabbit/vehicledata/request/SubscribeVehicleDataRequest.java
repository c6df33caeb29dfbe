package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the vehicle to send the values of some items as they change.
 */
public final class SubscribeVehicleDataRequest {

    private final Map<Integer, SubscriptionOptions> subscriptions = new LinkedHashMap<>();

    public void addItemSubscription(Integer item, SubscriptionOptions options) {
        subscriptions.put(item, options);
    }

    /**
     * [0x03][n][n times: item id uint32, options] (see VehicleDataService).
     */
    public byte[] encode() {
        ByteBuffer buffer = ByteBuffer.allocate(2 + 17 * subscriptions.size());
        buffer.put((byte) 0x03).put((byte) subscriptions.size());
        for (Map.Entry<Integer, SubscriptionOptions> entry : subscriptions.entrySet()) {
            buffer.putInt(entry.getKey());
            entry.getValue().encode(buffer);
        }
        return buffer.array();
    }
}
