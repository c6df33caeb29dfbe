package com.jalvetro.dexguard.runtime.detection;

/** Base class of DebugBlocker. */
public class blockDebugger {
}
