/*
 * Mutable holder for two strings, primary and secondary, each with a plain getter and setter and
 * null until set.
 */
package com.solraria.kaas.core.repository.entity;

public class DeviceInfo {
    private String secondary;
    private String primary;

    public String getSecondary() {
        return secondary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getPrimary() {
        return primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
