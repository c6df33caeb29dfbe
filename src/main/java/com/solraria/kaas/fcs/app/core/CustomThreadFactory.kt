package com.solraria.kaas.fcs.app.core

import java.util.concurrent.ThreadFactory

internal class CustomThreadFactory
/**
 * Constructor for CustomThreadFactory
 * @param name name of the thread pool
 */
(private val name: String) : ThreadFactory {
    /**
     * Its used for thread naming in thread pool
     */
    private var counter = 1

    // Names threads "<name>-Thread_1", "<name>-Thread_2" and so on, in creation order. The counter
    // starts at 1 for each factory instance.
    override fun newThread(runnable: Runnable): Thread {
        return synchronized(this) { Thread(runnable, name + "-Thread_" + counter++) }
    }
}
