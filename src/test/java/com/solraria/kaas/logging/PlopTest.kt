/*
 * Checks that a tree drops lines below its level, and that a tag set with tag applies to the next
 * line only.
 */
package com.solraria.kaas.logging

import org.junit.Assert.assertEquals
import org.junit.Test

class PlopTest {

    @Test
    fun treeGetsTheLinesItsLevelLetsThroughAndTheTagOnlyOnce() {
        val lines = mutableListOf<String>()
        Plop.addTree(Plop.Tree(Plop.Level.INFO) { priority, tag, message, _ -> lines += "$priority/$tag/$message" })

        Plop.d("hidden %d", 1)
        Plop.tag("Ble")
        Plop.i("shown %d", 2)
        Plop.e(IllegalStateException("boom"))

        // The debug line is dropped below INFO. The info line has priority 4 with the tag; the
        // error has priority 6, no tag, and the exception's toString as its message.
        assertEquals(listOf("4/Ble/shown 2", "6/null/java.lang.IllegalStateException: boom"), lines)
    }
}
