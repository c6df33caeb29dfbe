/*
 * Static methods send log lines to every planted Tree whose minimum level lets the line's priority
 * through. Each public method fixes a priority and calls the private log method. That method takes
 * and clears the calling thread's one-shot tag, formats the message with its arguments, and hands
 * the text to each Tree in turn. The Tree list is shared by all threads.
 */
package com.solraria.kaas.logging;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's static logger: each line goes to every planted {@link Tree} whose level lets it
 * through. Priorities follow Android's log levels (2 verbose .. 7 assert).
 */
public final class Plop {

    public enum Level {
        VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7);

        public final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /** Receives the lines a {@link Tree} lets through. */
    public interface Logger {
        void log(int priority, String tag, String message, Throwable throwable);
    }

    public static class Tree {
        private final Level level;
        private final Logger logger;

        public Tree(Level level, Logger logger) {
            this.level = level;
            this.logger = logger;
        }

        void log(int priority, String tag, String message, Throwable throwable) {
            // The threshold is inclusive. A Tree at WARN (5) passes w, e and wtf (5, 6, 7) but
            // drops i (4).
            if (priority >= level.priority) {
                logger.log(priority, tag, message, throwable);
            }
        }
    }

    /**
     * A copy-on-write list lets addTree run while other threads are iterating in log. A running
     * loop keeps the list it started with.
     */
    private static final List<Tree> TREES = new CopyOnWriteArrayList<>();
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    private Plop() {
    }

    public static void addTree(Tree tree) {
        TREES.add(tree);
    }

    /** Sets the tag of the next line logged on this thread only. */
    public static void tag(String tag) {
        NEXT_TAG.set(tag);
    }

    public static void v(String message, Object... args) {
        log(2, null, message, args);
    }

    public static void d(String message, Object... args) {
        log(3, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(4, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(5, null, message, args);
    }

    public static void w(Throwable throwable) {
        log(5, throwable, null);
    }

    public static void e(String message, Object... args) {
        log(6, null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(6, throwable, message, args);
    }

    public static void e(Throwable throwable) {
        log(6, throwable, null);
    }

    public static void wtf(String message, Object... args) {
        log(7, null, message, args);
    }

    private static void log(int priority, Throwable throwable, String message, Object... args) {
        // The tag is read and then removed, so it applies to exactly one line. Later lines on this
        // thread get a null tag until tag is called again.
        String tag = NEXT_TAG.get();
        NEXT_TAG.remove();
        // The message is formatted only when arguments were given, so a message logged without
        // arguments is passed on exactly as written.
        if (message != null && args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        if (message == null) {
            // w(Throwable) and e(Throwable) pass a null message, so the throwable's string form
            // becomes the text.
            message = throwable != null ? String.valueOf(throwable) : "";
        }
        for (Tree tree : TREES) {
            tree.log(priority, tag, message, throwable);
        }
    }
}
