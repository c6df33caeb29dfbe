/*
 * A shared static int named CertificateChecker and a final Object named valueOf that can serve as
 * a lock.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker
{
    public static int CertificateChecker;
    public static final Object valueOf = new Object();
}
