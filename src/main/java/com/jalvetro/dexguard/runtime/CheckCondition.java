/*
 * Three shared static int counters and a final lock object to synchronize on.
 */
package com.jalvetro.dexguard.runtime;

public final class CheckCondition
{
    public static int checksRun;
    public static int checksPassed;
    public static int checksFailed;
    public static final Object lock = new Object();
}
