package com.solraria.kaas.library.internal.a.b;

/**
 * Result of a time synchronization attempt.
 */
public enum async {
    NOT_NEEDED,
    DONE,
    NEEDED_BUT_BAD_INTERNET_CONNECTION,
    NEEDED_BUT_NO_INTERNET_CONNECTION,
    SKIPPED
}
