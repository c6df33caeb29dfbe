/*
 * Read-only Gson model of one ECU message received as JSON. It has no setters, so the four fields
 * are filled only by deserialization and read back through the getters.
 */
package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;

public class EcuMessageJson {

    @SerializedName("id")
    private long id;

    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    /**
     * If the JSON lacks this key, the value stays 0.
     */
    @SerializedName("serial_number")
    private long serialNumber;

    @SerializedName("encoded_message")
    private String encodedMessage;

    final public long getId() {
        return this.id;
    }

    final public String getSharedDeviceId() {
        return this.sharedDeviceId;
    }

    final public long getSerialNumber() {
        return this.serialNumber;
    }

    final public String getEncodedMessage() {
        return this.encodedMessage;
    }


}
