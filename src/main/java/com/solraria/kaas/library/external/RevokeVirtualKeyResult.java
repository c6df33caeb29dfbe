package com.solraria.kaas.library.external;

/**
 * Result of a virtual key revocation.
 */
public enum RevokeVirtualKeyResult {
    OK, REVOCATION_FAILED
}
