/*
 * Read-only Gson model of a virtual key received as JSON. The fields have no setters and are
 * filled by deserialization from the key named in each annotation, and the getters return them
 * unchanged. Where a JSON key is missing, object fields stay null and primitive fields keep 0 or
 * false. Callers therefore cannot tell an absent count or version from a real zero.
 */
package com.solraria.kaas.core.repository.net.pojo;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class VirtualKeyJson {

    @SerializedName("id")
    private String id;

    @SerializedName("shared_device_id")
    private String sharedDeviceId;

    @SerializedName("bluetooth_name")
    private String bluetoothName;

    @SerializedName("ecu_message_version")
    private long ecuMessageVersion;

    /**
     * The JSON key is plain version, not ecu_message_version above, and the field name marks it as
     * the key's own version.
     */
    @SerializedName("version")
    private long virtualKeyVersion;

    @SerializedName("serial_number")
    private long serialNumber;

    /**
     * Gson has no built-in adapter for Joda DateTime, so reading these four date fields depends on
     * one being registered with the Gson instance in use.
     */
    @SerializedName("validity_start_date")
    private DateTime validityStartDate;

    @SerializedName("validity_end_date")
    private DateTime validityEndDate;

    @SerializedName("interval_start_date")
    private DateTime intervalStartDate;

    @SerializedName("interval_end_date")
    private DateTime intervalEndDate;

    /**
     * The JSON keys say client_device while the fields and getters say accessDevice; the three
     * client_device_ keys map to these three fields.
     */
    @SerializedName("client_device_public_key_online_flag")
    private boolean flagAccessDevicePublicKeyOnline;

    @SerializedName("client_device_actions_allowed")
    private String accessDeviceActionsAllowed;

    @SerializedName("client_device_number_of_actions_allowed")
    private int accessDeviceNumberOfActionsAllowed;

    @SerializedName("shared_device_public_key")
    private String sharedDevicePublicKey;

    @SerializedName("shared_device_module_type")
    private String sharedDeviceModuleType;

    @SerializedName("signature_middleware")
    private String signatureMiddleware;

    @SerializedName("device_filter_key")
    private String deviceFilterKey;

    /**
     * Kept as the raw string from JSON; nothing here checks that it is a well-formed UUID.
     */
    @SerializedName("service_uuid")
    private String serviceUUID;

    final public String getId() {
        return id;
    }

    final public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    final public String getBluetoothName() {
        return bluetoothName;
    }

    final public long getEcuMessageVersion() {
        return ecuMessageVersion;
    }

    final public long getVirtualKeyVersion() {
        return virtualKeyVersion;
    }

    final public long getSerialNumber() {
        return serialNumber;
    }

    final public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    final public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    final public DateTime getIntervalStartDate() {
        return intervalStartDate;
    }

    final public DateTime getIntervalEndDate() {
        return intervalEndDate;
    }

    final public boolean isFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    final public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    final public int getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    final public String getSharedDevicePublicKey() {
        return sharedDevicePublicKey;
    }

    final public String getSharedDeviceModuleType() {
        return sharedDeviceModuleType;
    }

    final public String getSignatureMiddleware() {
        return signatureMiddleware;
    }

    final public String getDeviceFilterKey() {
        return deviceFilterKey;
    }

    final public String getServiceUUID() {
        return serviceUUID;
    }
}
