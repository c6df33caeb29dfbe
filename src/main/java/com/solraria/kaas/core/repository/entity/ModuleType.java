package com.solraria.kaas.core.repository.entity;

/**
 * The kind of module in the car that a virtual key opens; stored by name in virtual_key.
 */
public enum ModuleType {
    SAE, RABBIT, RCK, RCK_2, MOUSE
}
