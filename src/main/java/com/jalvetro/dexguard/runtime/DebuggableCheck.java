package com.jalvetro.dexguard.runtime;

public final class DebuggableCheck
{
    /**
     * Static fields with no synchronization of their own; lock is the shared monitor.
     */
    public static int debugLevel;
    public static char debugChar;
    public static int blockLevel;
    public static char checkChar;
    public static int checkLevel;
    public static int stateA;
    public static int stateB;

    public static final Object lock = new Object();
}
