/*
 * Mutable bean with a plain getter and setter per field, holding a key's ids, versions, validity
 * and interval dates, allowed actions, the shared device's public key and module type, and values
 * for finding the device over BLE. Only the module type is stored in a different form than its
 * setter takes: the setter parses a name string into the enum.
 */
package com.solraria.kaas.core;

import com.solraria.kaas.core.repository.entity.ModuleType;

import org.joda.time.DateTime;

/**
 * A virtual key as the SDK handles it internally, mapped from and to the virtual_key entity.
 */
public class VirtualKeyPrivate {
    private String id;
    private String sharedDeviceId;
    private String bluetoothName;
    /**
     * The three long fields are primitives, so an instance never set reads them as 0 rather than
     * null.
     */
    private long ecuMessageVersion;
    private long virtualKeyVersion;
    private long serialNumber;
    /**
     * The four DateTime fields stay null until set; callers comparing dates must handle null.
     */
    private DateTime validityStartDate;
    private DateTime validityEndDate;
    private DateTime intervalStartDate;
    private DateTime intervalEndDate;
    /**
     * Primitive flag, false until set.
     */
    private boolean flagClientDevicePublicKeyOnline;
    private String clientDeviceActionsAllowed;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int clientDeviceNumberOfActionsAllowed;
    private String sharedDevicePublicKey;
    private ModuleType sharedDeviceModuleType;
    private String signatureMiddleware;
    /**
     * Unlike the numeric primitives above, slotId is a boxed Integer and can be null.
     */
    private Integer slotId;
    private String deviceFilterKey;
    /**
     * Held as text; nothing here parses or checks it as a UUID.
     */
    private String serviceUUID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public void setEcuMessageVersion(long ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
    }

    public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    public void setVirtualKeyVersion(long virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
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

    public DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    public void setIntervalStartDate(DateTime intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    public void setIntervalEndDate(DateTime intervalEndDate) {
        this.intervalEndDate = intervalEndDate;
    }

    public boolean isFlagClientDevicePublicKeyOnline() {
        return flagClientDevicePublicKeyOnline;
    }

    public void setFlagClientDevicePublicKeyOnline(boolean flagClientDevicePublicKeyOnline) {
        this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
    }

    public String getClientDeviceActionsAllowed() {
        return clientDeviceActionsAllowed;
    }

    public void setClientDeviceActionsAllowed(String clientDeviceActionsAllowed) {
        this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
    }

    public int getClientDeviceNumberOfActionsAllowed() {
        return clientDeviceNumberOfActionsAllowed;
    }

    public void setClientDeviceNumberOfActionsAllowed(int clientDeviceNumberOfActionsAllowed) {
        this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
    }

    public String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    public void setSharedDevicePublicKey(String sharedDevicePublicKey) {
        this.sharedDevicePublicKey = sharedDevicePublicKey;
    }

    /**
     * Returns the enum, not the stored name, so copying between instances needs name() on a
     * non-null value before passing it to the setter.
     */
    public ModuleType getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    /**
     * Takes the module type as the entity stores it, the name of a {@link ModuleType} constant.
     */
    public void setSharedDeviceModuleType(String sharedDeviceModuleType) {
        // Null is kept as null because valueOf(null) would throw; any other string must equal a
        // constant name exactly, case included, or valueOf throws IllegalArgumentException.
        this.sharedDeviceModuleType =
                sharedDeviceModuleType == null ? null : ModuleType.valueOf(sharedDeviceModuleType);
    }

    public String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    public void setSignatureMiddleware(String signatureMiddleware) {
        this.signatureMiddleware = signatureMiddleware;
    }

    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }

    public String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public void setDeviceFilterKey(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
    }

    public String getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }
}
