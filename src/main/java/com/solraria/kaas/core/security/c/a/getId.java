package com.solraria.kaas.core.security.c.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device ids an earlier release kept in plain preferences, read once so that
 * setSharedDeviceId can move them into the key-value store. A missing id reads as "".
 */
public final class getId {

    public enum setEncodedCommand {
        setEncodedCommand,
        setSharedDeviceId
    }

    private final SharedPreferences preferences;

    public getId(Context context) {
        this.preferences = context.getSharedPreferences(getId.class.getName(), Context.MODE_PRIVATE);
    }

    public final String setEncodedCommand(setEncodedCommand key) {
        return preferences.getString(key.name(), "");
    }

    /**
     * Drops the ids once they have been moved.
     */
    public final void getSharedDeviceId() {
        preferences.edit().clear().apply();
    }
}
