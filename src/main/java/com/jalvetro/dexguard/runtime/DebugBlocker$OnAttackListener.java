/*
 * One shared static int counter and a final lock object to synchronize on.
 */
package com.jalvetro.dexguard.runtime;

public final class DebugBlocker$OnAttackListener
{
    public static int attackCount;
    public static final Object lock = new Object();
}
