/*
 * Room entity for one row of ecu_message; getters and setters map each column, keyed by a long id.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An ECU message of the backend, kept in the ecu_message table under the backend's id.
 */
@Entity(tableName = "ecu_message")
public class EcuMessage {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "shared_device_id")
    private String sharedDeviceId;

    /**
     * Zero when never set, since a primitive long cannot be null.
     */
    @ColumnInfo(name = "serial_number")
    private long serialNumber;

    @ColumnInfo(name = "encoded_message")
    private String encodedMessage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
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
