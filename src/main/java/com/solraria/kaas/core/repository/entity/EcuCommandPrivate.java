/*
 * Mutable value object for one ECU command, holding two long identifiers (deviceId and encodedId)
 * plus command and label strings. There is no validation: the longs read 0 and the strings read
 * null until their setters run.
 */
package com.solraria.kaas.core.repository.entity;

public final class EcuCommandPrivate {
    private long deviceId;
    private String command;
    private long encodedId;
    private String label;

    public long getEncodedId() {
        return encodedId;
    }

    public void setEncodedId(final long encodedId) {
        this.encodedId = encodedId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(final String command) {
        this.command = command;
    }
}
