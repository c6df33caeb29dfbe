/*
 * Runs submitted tasks on a thread pool whose threads are named rabbit_0, rabbit_1 and so on.
 * execute checks the runnable with sync.async before passing it to the pool, and the nested thread
 * factory supplies the names as the pool creates threads.
 */
package com.solraria.kaas.library.d;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class RabbitExecutor implements Callable {

    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;
    private final ThreadPoolExecutor executor;

    @Inject
    public RabbitExecutor() {
        // The queue is unbounded, so tasks that arrive while the core threads are busy wait here
        // instead of being rejected for lack of room.
        workQueue = new LinkedBlockingQueue<>();
        threadFactory = new RabbitThreadFactory();
        // 3 core threads, up to 5, idle threads kept alive for 10 seconds
        executor = new ThreadPoolExecutor(3, 5, 10L, KEEP_ALIVE_UNIT, workQueue, threadFactory);
    }

    @Override
    public final void execute(final Runnable runnable) {
        // Throws IllegalArgumentException when sync.async flags the runnable, before anything
        // reaches the pool.
        if (com.solraria.kaas.library.sync.async(runnable)) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }

        executor.execute(runnable);
    }

    static final class RabbitThreadFactory implements ThreadFactory {

        private int threadCount = 0;

        /**
         * Synchronized because the pool may ask for threads from several submitting threads at
         * once and threadCount++ is not atomic; without the lock two threads could get the same
         * name.
         */
        @Override
        public final synchronized Thread newThread(final Runnable runnable) {
            return new Thread(runnable, "rabbit_" + threadCount++);
        }
    }
}
