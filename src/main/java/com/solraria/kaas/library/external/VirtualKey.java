/*
 * Mutable bean describing one virtual key: its identity, allowed actions, Bluetooth name,
 * user-authentication flag, validity window and version, plus the vehicle and module type it
 * belongs to. All fields start at Java defaults (null, 0, false) and are set through setters. No
 * setter checks its argument. toString prints the id, vehicleId, bluetoothName, module type and
 * serial number only.
 */
package com.solraria.kaas.library.external;

import com.solraria.kaas.core.repository.entity.ModuleType;

import org.joda.time.DateTime;

/**
 * A virtual key as the application sees it.
 */
public class VirtualKey {

    /**
     * A String here, while UpdateVirtualKeyRequest names keys by a Long id, so moving an id
     * between the two takes a conversion.
     */
    private String id;
    /**
     * A string mask kept alongside the integer count below; nothing in this class checks that the
     * two agree.
     */
    private String actionsAllowedMask;
    private int numberOfActionsAllowed;
    private String bluetoothName;
    private boolean enableUserAuthenticated;
    private long serialNumber;
    private String vehicleId;
    private ModuleType sharedDeviceModuleType;
    /**
     * Both validity dates stay null until set, and nothing here checks that the start comes before
     * the end.
     */
    private DateTime validityStartDate;
    private DateTime validityEndDate;
    /**
     * A primitive long that defaults to 0 until set, so an unset version cannot be told apart from
     * version 0.
     */
    private long virtualKeyVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionsAllowedMask() {
        return actionsAllowedMask;
    }

    public void setActionsAllowedMask(String actionsAllowedMask) {
        this.actionsAllowedMask = actionsAllowedMask;
    }

    public int getNumberOfActionsAllowed() {
        return numberOfActionsAllowed;
    }

    public void setNumberOfActionsAllowed(int numberOfActionsAllowed) {
        this.numberOfActionsAllowed = numberOfActionsAllowed;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public boolean isEnableUserAuthenticated() {
        return enableUserAuthenticated;
    }

    public void setEnableUserAuthenticated(boolean enableUserAuthenticated) {
        this.enableUserAuthenticated = enableUserAuthenticated;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The shared device id of the key's vehicle.
     */
    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public void setSharedDeviceModuleType(ModuleType sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(DateTime validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(DateTime validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    @Override
    public String toString() {
        // Dates, mask, action count, authentication flag and version are left out. A null id,
        // vehicleId or bluetoothName prints as 'null' inside the quotes.
        return "VirtualKey{id='" + id + "', vehicleId='" + vehicleId + "', bluetoothName='" + bluetoothName
                + "', moduleType=" + sharedDeviceModuleType + ", serialNumber=" + serialNumber + "}";
    }
}
