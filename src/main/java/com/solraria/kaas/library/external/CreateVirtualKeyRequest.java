/*
 * Holds the values of a virtual key to create, fixed at construction. Every field is final and
 * Joda DateTime values are immutable, so the object cannot change after it is built. The
 * constructor checks nothing: null ids or dates, a start date after the end date, or a zero or
 * negative action count are kept as given and returned unchanged by the getters.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

/**
 * A new virtual key (for sharing a vehicle) to create on the backend.
 */
public final class CreateVirtualKeyRequest {

    private final String id;
    private final String sharedDeviceId;
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    private final int accessDeviceNumberOfActionsAllowed;
    private final String accessDeviceActionsAllowed;
    private final boolean flagAccessDevicePublicKeyOnline;

    public CreateVirtualKeyRequest(String id, String sharedDeviceId, DateTime validityStartDate, DateTime validityEndDate,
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

    public String getId() {
        return id;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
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
        // Only id and sharedDeviceId are printed; the dates, action count, allowed actions and
        // online flag are left out. For example, id "a" and sharedDeviceId "b" give
        // CreateVirtualKeyRequest{id='a', sharedDeviceId='b'}, and a null id prints as 'null'.
        return "CreateVirtualKeyRequest{id='" + id + "', sharedDeviceId='" + sharedDeviceId + "'}";
    }
}
