/*
 * Outgoing JSON body for one ECU command. Its setters fill the two fields, and Gson writes them
 * under the keys shared_device_id and encoded_message.
 */
package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;

public class EcuCommandJson {

    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    @SerializedName("encoded_message")
    private String encodedCommand;

    final public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    final public void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }
}
