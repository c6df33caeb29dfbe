/*
 * Immutable pair of the authentication controller and the MTU that KaasDevice.establishConnection
 * reads on each call. The Builder takes both in its constructor and build() copies them, so
 * neither is optional, and no value is checked for null or range.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.authentication.AuthenticationController;

/**
 * How {@link KaasDevice#establishConnection} connects: the controller that authenticates the
 * connection and the MTU it requests.
 */
public final class KaasDeviceConfig {

    private final AuthenticationController authenticationController;
    private final int mtu;

    private KaasDeviceConfig(Builder builder) {
        this.authenticationController = builder.authenticationController;
        this.mtu = builder.mtu;
    }

    /**
     * Package-private: only KaasDevice in this package reads the config.
     */
    AuthenticationController getAuthenticationController() {
        return authenticationController;
    }

    int getMtu() {
        return mtu;
    }

    public static final class Builder {

        private final AuthenticationController authenticationController;
        private final int mtu;

        public Builder(AuthenticationController authenticationController, int mtu) {
            this.authenticationController = authenticationController;
            this.mtu = mtu;
        }

        public KaasDeviceConfig build() {
            return new KaasDeviceConfig(this);
        }
    }
}
