package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * An ECU command waiting in the ecu_command table to be uploaded; a command is stored once per
 * shared device.
 */
@Entity(tableName = "ecu_command", primaryKeys = {"shared_device_id", "encoded_command"})
public class EcuCommand {

    @NonNull
    @ColumnInfo(name = "shared_device_id")
    private String sharedDeviceId = "";

    @NonNull
    @ColumnInfo(name = "encoded_command")
    private String encodedCommand = "";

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
