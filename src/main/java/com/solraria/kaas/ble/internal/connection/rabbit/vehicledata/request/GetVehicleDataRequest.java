package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the vehicle for the current values of some items. The request code comes back in the
 * vehicle's answer, which is how the answer is matched.
 */
public final class GetVehicleDataRequest {

    private final int requestCode;
    private final List<Long> items;

    public GetVehicleDataRequest(int requestCode) {
        this(requestCode, new ArrayList<>());
    }

    public GetVehicleDataRequest(int requestCode, List<Long> items) {
        this.requestCode = requestCode;
        this.items = new ArrayList<>(items);
    }

    public void addItem(Long item) {
        items.add(item);
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * [0x02][request code][n][n item ids, uint32 each] (see VehicleDataService).
     */
    public byte[] encode() {
        ByteBuffer buffer = ByteBuffer.allocate(3 + 4 * items.size());
        buffer.put((byte) 0x02).put((byte) requestCode).put((byte) items.size());
        for (Long item : items) {
            buffer.putInt(item.intValue());
        }
        return buffer.array();
    }
}
