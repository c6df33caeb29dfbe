/*
 * Holds a key selection in one of two forms, the key object or its id string. The private
 * constructor and the two factories leave at most one of the two fields non-null.
 */
package com.solraria.kaas.library.external;

/**
 * Names the key to select, by the key itself or by its id.
 */
public final class SelectVirtualKeyRequest {

    private final VirtualKey virtualKey;
    private final String virtualKeyId;

    private SelectVirtualKeyRequest(VirtualKey virtualKey, String virtualKeyId) {
        this.virtualKey = virtualKey;
        this.virtualKeyId = virtualKeyId;
    }

    public static SelectVirtualKeyRequest fromVirtualKey(VirtualKey virtualKey) {
        return new SelectVirtualKeyRequest(virtualKey, null);
    }

    public static SelectVirtualKeyRequest fromVirtualKeyId(String virtualKeyId) {
        return new SelectVirtualKeyRequest(null, virtualKeyId);
    }

    /**
     * Null when the request was built with fromVirtualKeyId.
     */
    public VirtualKey getVirtualKey() {
        return virtualKey;
    }

    /**
     * Null when the request was built with fromVirtualKey.
     */
    public String getVirtualKeyId() {
        return virtualKeyId;
    }

    @Override
    public String toString() {
        return "SelectVirtualKeyRequest{virtualKey=" + virtualKey + ", virtualKeyId='" + virtualKeyId + "'}";
    }
}
