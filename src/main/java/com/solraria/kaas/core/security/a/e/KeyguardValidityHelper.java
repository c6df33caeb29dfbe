package com.solraria.kaas.core.security.a.e;

import android.content.Context;

import com.solraria.kaas.core.security.a.e.c.EcuCommandPrivate;
import com.solraria.kaas.core.security.a.e.c.getEncodedCommand;
import com.solraria.kaas.core.security.a.e.e.setSharedDeviceId;

/**
 * Holds the security component. apply builds it for the context with the keyguard validity in
 * seconds, which the vault gives its OS-authenticated key; the controller injects itself from it.
 */
public final class KeyguardValidityHelper {

    private static EcuCommandPrivate component;

    private KeyguardValidityHelper() {
    }

    public static void apply(Context context, int validitySeconds) {
        component = getEncodedCommand.builder()
                .setEncodedCommand(new setSharedDeviceId(context, validitySeconds))
                .getEncodedCommand();
    }

    public static EcuCommandPrivate component() {
        return component;
    }
}
