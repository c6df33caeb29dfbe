package com.jalvetro.dexguard.runtime;

/**
 * This class contains product information.
 *
 */
public class About
{
    /**
     * A compile-time constant, so callers inline it and need recompiling when it changes.
     */
    public static final String VERSION_STRING = "9.3.1";
}
