/*
 * Gson serializes this object into the JSON body that shares a new virtual key. A caller passes
 * all seven values to the Builder constructor, and build() hands the builder to the private
 * constructor, which copies each value into a final field. There are no getters, so only Gson
 * reads the fields, by reflection, and it writes them under their @SerializedName names rather
 * than their Java names.
 */
package com.solraria.kaas.core.repository.net.request;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Body of the request that shares a new virtual key.
 */
public class CreateVirtualKeyJsonRequest {

    @SerializedName("id")
    private final String id;

    @SerializedName("shared_device_id")
    private final String sharedDeviceId;

    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;

    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;

    /**
     * This is a primitive, so Gson always writes it, including a 0. By default Gson leaves out the
     * String and DateTime fields when they are null.
     */
    @SerializedName("client_device_number_of_actions_allowed")
    private final int accessDeviceNumberOfActionsAllowed;

    @SerializedName("client_device_actions_allowed")
    private final String accessDeviceActionsAllowed;

    /**
     * The Java name says access device and the JSON name says client device; the body follows the
     * annotation, so renaming the field does not change the request.
     */
    @SerializedName("client_device_public_key_online_flag")
    private final boolean flagAccessDevicePublicKeyOnline;

    private CreateVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
    }

    /**
     * All seven values are required by the one constructor and there are no setters, so every
     * request built from one Builder has the same content.
     */
    public static class Builder {
        private final String id;
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final int accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final boolean flagAccessDevicePublicKeyOnline;

        public Builder(String id, String sharedDeviceId, DateTime validityStartDate, DateTime validityEndDate,
                int accessDeviceNumberOfActionsAllowed, String accessDeviceActionsAllowed,
                boolean flagAccessDevicePublicKeyOnline) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Each call returns a new request from the stored values without checking them, so a null
         * id or an end date before the start date is sent as given.
         */
        public CreateVirtualKeyJsonRequest build() {
            return new CreateVirtualKeyJsonRequest(this);
        }
    }
}
