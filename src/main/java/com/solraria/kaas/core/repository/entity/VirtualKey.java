/*
 * Room entity for the virtual_key table, a plain bean with one getter and setter per column. The
 * composite key of id and online flag lets one id appear in two rows, one per flag value.
 * Primitive fields read zero or false until set, while the object fields, the Dates included, may
 * be null.
 */
package com.solraria.kaas.core.repository.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.Date;

/**
 * A virtual key in the virtual_key table. A key is stored once per id and online flag; dates are
 * kept as epoch milliseconds.
 */
@Entity(tableName = "virtual_key", primaryKeys = {"id", "flag_client_device_public_key_online"})
public class VirtualKey {

    // Starts as the empty string so a fresh object already meets the @NonNull constraint on this
    // key column.
    @NonNull
    @ColumnInfo(name = "id")
    private String id = "";

    @ColumnInfo(name = "shared_device_id")
    private String sharedDeviceId;

    @ColumnInfo(name = "bluetooth_name")
    private String bluetoothName;

    // Primitive, like vkVersion and serialNumber below, so an unset value reads 0 rather than
    // null.
    @ColumnInfo(name = "ecu_message_version")
    private long ecuMessageVersion;

    @ColumnInfo(name = "vk_version")
    private long vkVersion;

    @ColumnInfo(name = "serial_number")
    private long serialNumber;

    // The validity and interval dates are four independent nullable fields; nothing in this class
    // checks that a start comes before its end.
    @ColumnInfo(name = "validity_start_date")
    private Date validityStartDate;

    @ColumnInfo(name = "validity_end_date")
    private Date validityEndDate;

    @ColumnInfo(name = "interval_start_date")
    private Date intervalStartDate;

    @ColumnInfo(name = "interval_end_date")
    private Date intervalEndDate;

    // Half of the primary key, so the same id with the other flag value is a different row, not an
    // update of this one.
    @ColumnInfo(name = "flag_client_device_public_key_online")
    private boolean flagClientDevicePublicKeyOnline;

    // Kept as a single String; this class does no parsing of its contents.
    @ColumnInfo(name = "client_device_actions_allowed")
    private String clientDeviceActionsAllowed;

    // Primitive int, so 0 when unset.
    @ColumnInfo(name = "client_device_number_of_actions_allowed")
    private int clientDeviceNumberOfActionsAllowed;

    @ColumnInfo(name = "shared_device_public_key")
    private String sharedDevicePublicKey;

    // A plain String rather than ModuleType, so any text can be stored; turning it into the enum
    // with ModuleType.valueOf throws IllegalArgumentException for a name outside SAE, RABBIT, RCK,
    // RCK_2 and MOUSE.
    @ColumnInfo(name = "shared_device_module_type")
    private String sharedDeviceModuleType;

    // Stored as given; this class neither checks nor produces the signature.
    @ColumnInfo(name = "signature_middleware")
    private String signatureMiddleware;

    @ColumnInfo(name = "service_uuid")
    private String serviceUuid;

    @ColumnInfo(name = "device_filter_key")
    private String deviceFilterKey;

    // A boxed Integer, unlike the other numbers, so a missing slot stays null instead of 0; its
    // column name is camel case where the rest use snake_case.
    @ColumnInfo(name = "slotId")
    private Integer slotId;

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

    public long getVkVersion() {
        return vkVersion;
    }

    public void setVkVersion(long vkVersion) {
        this.vkVersion = vkVersion;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    // Returns the stored Date object itself, so changing it through the getter changes this entity
    // too.
    public Date getValidityStartDate() {
        return validityStartDate;
    }

    // Keeps the caller's Date reference; later changes to that object show up here.
    public void setValidityStartDate(Date validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public Date getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(Date validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public Date getIntervalStartDate() {
        return intervalStartDate;
    }

    public void setIntervalStartDate(Date intervalStartDate) {
        this.intervalStartDate = intervalStartDate;
    }

    public Date getIntervalEndDate() {
        return intervalEndDate;
    }

    public void setIntervalEndDate(Date intervalEndDate) {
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

    public String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    public void setSharedDeviceModuleType(String sharedDeviceModuleType) {
        this.sharedDeviceModuleType = sharedDeviceModuleType;
    }

    public String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    public void setSignatureMiddleware(String signatureMiddleware) {
        this.signatureMiddleware = signatureMiddleware;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    public void setDeviceFilterKey(String deviceFilterKey) {
        this.deviceFilterKey = deviceFilterKey;
    }

    // May return null; unboxing the result into an int throws NullPointerException.
    public Integer getSlotId() {
        return slotId;
    }

    public void setSlotId(Integer slotId) {
        this.slotId = slotId;
    }
}
