package com.solraria.kaas.core.security.c.a;

import android.content.SharedPreferences;

/**
 * Key-value store of the key material, kept in the preferences the subclass opens. A missing value
 * reads as "".
 */
public abstract class setEncodedCommand {

    /**
     * Store entries: one per keystore mode of the key material.
     */
    public enum getEncodedCommand {
        setEncodedCommand,
        setSharedDeviceId
    }

    private final SharedPreferences preferences;

    protected setEncodedCommand(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final String EcuCommandPrivate(getEncodedCommand key) {
        return preferences.getString(key.name(), "");
    }

    public final void setSharedDeviceId(getEncodedCommand key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public final void EcuCommandPrivate() {
        preferences.edit().clear().apply();
    }
}
