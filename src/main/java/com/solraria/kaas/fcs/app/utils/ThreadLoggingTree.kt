/*
 * Timber debug tree that prefixes every message with the current thread name, padded or cut so the
 * prefix is always 27 characters wide and messages line up.
 */
package com.solraria.kaas.fcs.app.utils

import timber.log.Timber

class ThreadLoggingTree : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        var name =
            "T[" + Thread.currentThread().name + "] "
        val size = name.length

        // Example: "main" gives size 8, and getEmptyString(17) appends 18 spaces because 0..size
        // is inclusive, so "T[main]" plus 18 plus 2 spaces is 27. Names of 23 or more characters
        // are cut to 22 for the same width.
        name = when {
            size < 26 -> {
                "T[" + Thread.currentThread().name + "]" + getEmptyString(
                    25 - size
                ) + "  "
            }
            size == 25 -> {
                "T[" + Thread.currentThread().name + "]  "
            }
            else -> {
                "T[" + Thread.currentThread().name.subSequence(
                    0,
                    22
                ) + "]  "
            }
        }


        super.log(priority, tag, name + message, t)
    }

    private fun getEmptyString(size: Int): String {

        val emptyString = StringBuffer(size)
        for (i in 0..size) {
            emptyString.append(" ")
        }
        return emptyString.toString()
    }


}
