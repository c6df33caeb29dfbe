/*
 * Holds five static int and two static char fields, each zero until assigned, plus one final
 * Object created when the class loads.
 */
package com.jalvetro.dexguard.runtime;

public final class isDebuggable
{
    public static int About;
    public static char checkCertificate;
    public static int blockDebugger;
    public static char CertificateChecker;
    public static int checkCertificateInternal;
    public static int values;
    public static int valueOf;

    public static final Object CheckCondition = new Object();
}
