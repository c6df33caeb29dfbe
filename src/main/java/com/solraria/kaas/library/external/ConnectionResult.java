package com.solraria.kaas.library.external;

/**
 * Result of a connection to the vehicle.
 */
public enum ConnectionResult {
    SUCCESSFUL
}
