/*
 * Shared static int counters plus a final lock object to synchronize on.
 */
package com.jalvetro.dexguard.runtime;

public final class AttackMonitor
{
    public static int attackLevel;
    public static int attackCount;
    public static final Object lock = new Object();
}
