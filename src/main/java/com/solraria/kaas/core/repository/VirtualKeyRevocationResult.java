package com.solraria.kaas.core.repository;

/**
 * Outcome of a revocation that the backend accepted; failures arrive as errors.
 */
public enum VirtualKeyRevocationResult {
    SUCCESSFUL
}
