package com.solraria.kaas.core.security.c.c;

/**
 * The vault's two key pairs; each is stored in the keystore under its name.
 */
public enum setId {
    OS_AUTHENTICATION,
    NO_AUTHENTICATION;

    /**
     * Keystore alias of this key pair.
     */
    public final String setSharedDeviceId() {
        return name();
    }

    static boolean getSharedDeviceId(setId first, setId second) {
        return first == second;
    }
}
