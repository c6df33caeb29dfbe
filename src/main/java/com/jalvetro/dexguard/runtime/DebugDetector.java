/*
 * A shared static char and int, both zero by default, and a final lock object.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugDetector
{
    public static char state;

    public static int detectCount;

    public static final Object lock = new Object();
}
