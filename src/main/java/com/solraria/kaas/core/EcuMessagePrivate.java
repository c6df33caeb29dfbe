package com.solraria.kaas.core;

/**
 * An ECU message from the backend for the car (Base64 of the message in encodedMessage), kept in
 * the ecu_message table and sent to the car over the transfer service.
 */
public class EcuMessagePrivate {
    private long id;
    private String sharedDeviceId;
    private long serialNumber;
    private String encodedMessage;

    public void setId(long id) {
        this.id = id;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public void setEncodedMessage(String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }
}
