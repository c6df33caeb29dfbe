/*
 * Shared static byte, char and int fields, zero by default, plus a final lock object.
 */
package com.jalvetro.dexguard.runtime;

public final class CertificateCheckInternal
{
    public static byte flag;
    public static char mark;
    public static int count;
    public static int total;
    public static char symbol;
    public static final Object lock = new Object();
}
