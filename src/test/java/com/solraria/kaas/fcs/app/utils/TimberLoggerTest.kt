/*
 * Sends a Plop line through TimberLogger into a recording Timber tree. It checks that priority,
 * tag and the formatted message arrive unchanged as one entry.
 */
package com.solraria.kaas.fcs.app.utils

import android.util.Log
import com.solraria.kaas.logging.Plop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimberLoggerTest {

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun plopLineReachesTimberWithItsPriorityAndTag() {
        val lines = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += "$priority/$tag/$message"
            }
        })
        // Level VERBOSE lets every Plop level through, so only TimberLogger's mapping is under
        // test.
        Plop.addTree(Plop.Tree(Plop.Level.VERBOSE, TimberLogger()))

        Plop.tag("KAAS")
        Plop.i("session %d opened", 7)

        // Exactly one entry: INFO priority, the tag set just before, and "%d" replaced by 7.
        assertEquals(listOf("${Log.INFO}/KAAS/session 7 opened"), lines)
    }
}
