package com.solraria.kaas.library;

import android.content.Context;

import com.solraria.kaas.core.security.c.a.setEncodedCommand;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The security module opens the key-material store on a preferences file whose name the code
 * hides, and this tree holds no data for it (its decoder's literals are empty), so the store can't
 * be built. Tests open it on a preferences file of their own; the rest of the security core runs as
 * written.
 */
@Implements(className = "com.solraria.kaas.core.security.a.e.e.setSharedDeviceId", isInAndroidSdk = false)
public class ShadowSecurityModule {

    @Implementation
    protected setEncodedCommand provideCipher() {
        return new setEncodedCommand(RuntimeEnvironment.getApplication()
                .getSharedPreferences("kaas-test-key-material", Context.MODE_PRIVATE)) {
        };
    }
}
