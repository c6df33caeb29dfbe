/*
 * Wraps a SecurePreferences store with key-based helpers for booleans and strings, which
 * subclasses expose through their own key enums. Each write opens its own editor and applies it,
 * so every call is a separate write, and clear wipes every entry in the wrapped store.
 */
package com.solraria.kaas.library.e;

import android.content.SharedPreferences;

import com.securepreferences.SecurePreferences;

public abstract class BasePreferences {

    private final SecurePreferences preferences;

    /**
     * Package-private, so only subclasses in this package choose the backing store.
     */
    BasePreferences(final SecurePreferences securePreferences){
        preferences = securePreferences;
    }

    final void setFlag(final String key, final boolean value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    final boolean getFlag(final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, false);
    }

    final void putString(final String key, final String value) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    final String getString(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final void clear() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }
}
