/*
 * Keeps the API key and secret key in a second secure store, kaas_secured_prefs.xml, opened with
 * its own password string and kept apart from KaasPrefs. It offers only string get and put,
 * addressed through this class's own Key enum.
 */
package com.solraria.kaas.library.e;

import android.content.Context;

import com.securepreferences.SecurePreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KaasSecurePrefs extends BasePreferences {

    @Inject
    public KaasSecurePrefs(Context context) {
        super(new SecurePreferences(context, "SECURE_PREFS_PASSWORD_PLACEHOLDER", "kaas_secured_prefs.xml"));
    }

    public final void putString(final Key key, final String value) {
        super.putString(key.propertyName, value);
    }

    /**
     * defValue is returned when no entry exists for the key.
     */
    public final String getString(final Key key, final String defValue) {
        return super.getString(key.propertyName, defValue);
    }

    public enum Key {
        API_KEY("com.solraria.kaas.API_KEY"),
        SECRET_KEY("com.solraria.kaas.SECRET_KEY");

        final String propertyName;

        Key(final String propertyName) {
            this.propertyName = propertyName;
        }
    }
}
