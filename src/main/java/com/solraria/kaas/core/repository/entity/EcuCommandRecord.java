/*
 * Mutable record of one ECU command, with its dates, identifiers, encoded payloads, Bluetooth
 * state and version strings. Every field has a getter, and a setter that stores the argument as
 * is, with no checks, copying or derived values. Primitive fields start at zero or false, and
 * object fields, including messageVersion, stay null until set.
 */
package com.solraria.kaas.core.repository.entity;

import java.util.Date;

public final class EcuCommandRecord {
    /**
     * Date fields are stored by reference, and the getters and setters neither copy nor check
     * them, so a caller that mutates a returned Date also changes this record.
     */
    private Date serialDate;
    /**
     * bluetoothEnabled defaults to false, so isBluetoothEnabled cannot tell an unset flag from one
     * set to false.
     */
    private boolean bluetoothEnabled;
    private long deviceId;
    private Date messageDate;
    private long encodedCommandId;
    private long serialNumber;
    /**
     * id is typed Date, so getId returns a Date reference, and it is null until setId runs.
     */
    private Date id;
    private Date createdDate;
    private String encodedCommand;
    private String encodedMessage;
    private String bluetoothName;
    /**
     * messageCode is a primitive int, so it reads 0 before setMessageCode is called and cannot
     * represent an absent value.
     */
    private int messageCode;
    private String virtualKey;
    private String ecuMessageVersion;
    /**
     * messageVersion is a boxed Integer, unlike messageCode, so it can be null, and unboxing
     * getMessageVersion() into an int before it is set throws NullPointerException.
     */
    private Integer messageVersion;
    private String label;
    /**
     * validityStartDate is kept as a String rather than a Date, so this class does no parsing or
     * format check on it.
     */
    private String validityStartDate;
    private String virtualKeyVersion;
    private String sharedDeviceId;

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    public void setSharedDeviceId(final String sharedDeviceId) {
        this.sharedDeviceId = sharedDeviceId;
    }

    public String getEncodedCommand() {
        return encodedCommand;
    }

    public void setEncodedCommand(final String encodedCommand) {
        this.encodedCommand = encodedCommand;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final long deviceId) {
        this.deviceId = deviceId;
    }

    public long getEncodedCommandId() {
        return encodedCommandId;
    }

    public void setEncodedCommandId(final long encodedCommandId) {
        this.encodedCommandId = encodedCommandId;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(final long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(final Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getId() {
        return id;
    }

    public void setId(final Date id) {
        this.id = id;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(final Date messageDate) {
        this.messageDate = messageDate;
    }

    public Date getSerialDate() {
        return serialDate;
    }

    public void setSerialDate(final Date serialDate) {
        this.serialDate = serialDate;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(final boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public void setEncodedMessage(final String encodedMessage) {
        this.encodedMessage = encodedMessage;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(final int messageCode) {
        this.messageCode = messageCode;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(final String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getVirtualKey() {
        return virtualKey;
    }

    public void setVirtualKey(final String virtualKey) {
        this.virtualKey = virtualKey;
    }

    public String getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    public void setEcuMessageVersion(final String ecuMessageVersion) {
        this.ecuMessageVersion = ecuMessageVersion;
    }

    public Integer getMessageVersion() {
        return messageVersion;
    }

    public void setMessageVersion(final Integer messageVersion) {
        this.messageVersion = messageVersion;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(final String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    /**
     * virtualKeyVersion, like ecuMessageVersion, is a free-form String, and this class does no
     * comparison or ordering of versions.
     */
    public void setVirtualKeyVersion(final String virtualKeyVersion) {
        this.virtualKeyVersion = virtualKeyVersion;
    }
}
