package com.solraria.kaas.core;

/**
 * An ECU command read from the car (Base64 in encodedCommand), queued in the ecu_command table
 * until it is uploaded to the backend.
 */
public class EcuCommandPrivate {
    private String sharedDeviceId;
    private String encodedCommand;

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getEncodedCommand() {
        return encodedCommand;
    }

    public void setEncodedCommand(String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }
}
