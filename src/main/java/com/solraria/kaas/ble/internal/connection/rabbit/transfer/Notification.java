/*
 * Holds a resource pattern that TransferService.observeResource uses to filter incoming messages;
 * Builder only carries the pattern through to the private constructor.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

/**
 * Selects the device notifications whose resource fully matches a regular expression.
 */
public final class Notification {

    private final String resourceRegex;

    private Notification(String resourceRegex) {
        this.resourceRegex = resourceRegex;
    }

    public boolean matches(Response response) {
        // String.matches needs the whole resource to match, so "se/get/\d+" selects se/get/3 but
        // not se/get; answers to requests fail the kind check.
        return response.isNotification() && response.getResource().matches(resourceRegex);
    }

    public static final class Builder {

        private final String resourceRegex;

        public Builder(String resourceRegex) {
            this.resourceRegex = resourceRegex;
        }

        public Notification build() {
            return new Notification(resourceRegex);
        }
    }
}
