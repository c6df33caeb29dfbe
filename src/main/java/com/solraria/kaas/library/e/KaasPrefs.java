/*
 * Stores app settings such as session state, base URL, selected key id and a middleware public key
 * in the kaas_prefs.xml secure store. Callers name entries with the Key enum, and each method
 * forwards that key's property string to BasePreferences.
 */
package com.solraria.kaas.library.e;

import android.content.Context;

import com.securepreferences.SecurePreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KaasPrefs extends BasePreferences {

    @Inject
    public KaasPrefs(Context context) {
        super(new SecurePreferences(context, "PREFS_PASSWORD_PLACEHOLDER", "kaas_prefs.xml"));
    }

    /**
     * Passes true as the value, so this call only marks the flag as set.
     */
    public final void setFlag(final Key key) {
        super.setFlag(key.propertyName, true);
    }

    /**
     * A missing entry reads as false.
     */
    public final boolean getFlag(final Key key) {
        return super.getFlag(key.propertyName, false);
    }

    public final void putString(final Key key, final String value) {
        super.putString(key.propertyName, value);
    }

    public final String getString(final Key key, final String defValue) {
        return super.getString(key.propertyName, defValue);
    }

    public enum Key {
        SESSION_OPEN("com.solraria.kaas.SESSION_OPEN"),
        BASE_URL("com.solraria.kaas.KAAS_URL"),
        SELECTED_VIRTUAL_KEY_ID("com.solraria.kaas.SELECTED_VIRTUAL_KEY_ID"),
        MIDDLEWARE_PUBLIC("com.solraria.kaas.MIDDLEWARE_PUBLIC_KEY");

        /**
         * Only this string reaches storage, so renaming a constant keeps stored data, while
         * changing the string leaves old values unreachable.
         */
        final String propertyName;

        Key(final String propertyName) {
            this.propertyName = propertyName;
        }
    }
}
