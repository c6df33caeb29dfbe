package com.solraria.kaas.library.external;

/**
 * Whether the vehicle was seen by a scan.
 */
public enum ScanResult {
    VISIBLE, NOT_VISIBLE
}
