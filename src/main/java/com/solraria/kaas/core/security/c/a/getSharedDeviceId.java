package com.solraria.kaas.core.security.c.a;

/**
 * Looks up a class whose name is hidden in tables (the key-value store used when the encrypted
 * preferences cannot be opened). Those tables are not in this tree and no decoder is written for
 * them, so the lookup finds no class.
 */
public final class getSharedDeviceId {

    private getSharedDeviceId() {
    }

    public static Object setEncodedCommand(char key, int offset, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("Class name hidden in tables this tree does not hold");
    }
}
