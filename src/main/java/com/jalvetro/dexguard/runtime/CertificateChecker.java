/*
 * A static counter set to zero and a final lock object, both assigned in the static initializer.
 */
package com.jalvetro.dexguard.runtime;

public final class CertificateChecker {

    public static int checkCount;
    public static final Object lock;

    static {
        checkCount = 0;
        lock = new Object();
    }
}
