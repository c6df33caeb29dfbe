/*
 * Holds two mutable static ints, zero until assigned, and one final Object created at class load.
 */
package com.jalvetro.dexguard.runtime;

public class blockdebugger
{
    public static int valueOf;
    public static int CertificateChecker;
    public static final Object checkCertificate = new Object();
}
