/*
 * Gson serializes this object into the JSON body that changes a shared virtual key. All seven
 * values come through the Builder constructor, and build() copies them into final fields. Only
 * getId() is exposed, so the caller can also put the id into the path; Gson alone reads the other
 * fields, under their @SerializedName names.
 */
package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Body of the request that changes a shared virtual key; the id also goes in the path.
 */
public class UpdateVirtualKeyJsonRequest {

    /**
     * This id is a boxed Long, while the create request's id is a String, so it may be null. Gson
     * then leaves "id" out of the body by default, and getId() returns null for the path.
     */
    @SerializedName("id")
    private final Long id;

    /**
     * This is a primitive long, so Gson always writes it, 0 included; it can never be left out as
     * null.
     */
    @SerializedName("version")
    private final long version;

    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;

    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * The JSON name matches the one in CreateVirtualKeyJsonRequest, while the Java name says
     * access device; the body follows the annotation.
     */
    @SerializedName("client_device_number_of_actions_allowed")
    private final int accessDeviceNumberOfActionsAllowed;

    @SerializedName("client_device_actions_allowed")
    private final String accessDeviceActionsAllowed;

    @SerializedName("client_device_public_key_online_flag")
    private final boolean flagAccessDevicePublicKeyOnline;

    private UpdateVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
        this.version = builder.version;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
    }

    public Long getId() {
        return id;
    }

    public static class Builder {
        private final Long id;
        private final long version;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final int accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final boolean flagAccessDevicePublicKeyOnline;

        public Builder(Long id, long version, DateTime validityStartDate, DateTime validityEndDate,
                int accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed,
                boolean flagAccessDevicePublicKeyOnline) {
            this.id = id;
            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        public UpdateVirtualKeyJsonRequest build() {
            return new UpdateVirtualKeyJsonRequest(this);
        }
    }
}
