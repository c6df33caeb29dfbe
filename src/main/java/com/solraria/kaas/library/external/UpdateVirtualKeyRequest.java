/*
 * Immutable carrier of new values for one existing virtual key. The key is named by two boxed
 * fields, id and integratorId, and either may be null; integratorId names the key when id is
 * absent. The other fields carry the version, the validity window and the access-device settings.
 * toString prints only id, integratorId and version.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

/**
 * New values for an existing virtual key, named by its id or, without one, by its integrator id.
 */
public final class UpdateVirtualKeyRequest {

    /**
     * Boxed Long so it can be null, in which case integratorId names the key.
     */
    private final Long id;
    private final Long integratorId;
    /**
     * A primitive long, unlike the two ids, so every request carries a version value.
     */
    private final long version;
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    private final int accessDeviceNumberOfActionsAllowed;
    /**
     * Kept as the String passed in; nothing in this class parses it.
     */
    private final String accessDeviceActionsAllowed;
    private final boolean flagAccessDevicePublicKeyOnline;

    public UpdateVirtualKeyRequest(Long id, Long integratorId, long version, DateTime validityStartDate,
                                   DateTime validityEndDate, int accessDeviceNumberOfActionsAllowed,
                                   String accessDeviceActionsAllowed, boolean flagAccessDevicePublicKeyOnline) {
        this.id = id;
        this.integratorId = integratorId;
        this.version = version;
        // Stored as given; nothing here checks that the start comes before the end date or that
        // either one is non-null.
        this.validityStartDate = validityStartDate;
        this.validityEndDate = validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
    }

    public Long getId() {
        return id;
    }

    public Long getIntegratorId() {
        return integratorId;
    }

    public long getVersion() {
        return version;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public int getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }

    @Override
    public String toString() {
        return "UpdateVirtualKeyRequest{id=" + id + ", integratorId=" + integratorId + ", version=" + version + "}";
    }
}
