package com.jalvetro.dexguard.runtime;

public final class BlockDebugger
{
    /**
     * Plain static counters; concurrent updates need external locking, for example on lock.
     */
    public static int blockCount;
    public static int breakCount;
    public static final Object lock = new Object();
}
