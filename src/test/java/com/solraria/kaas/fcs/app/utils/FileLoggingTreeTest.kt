/*
 * Plants FileLoggingTree and checks that a tagged warning lands in the current day's HTML file
 * under the app's external files directory. The file must begin with a doctype, hold the tag and
 * the priority letter in table cells, and hold the message in a pre block.
 */
package com.solraria.kaas.fcs.app.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLoggingTreeTest {

    /**
     * Timber's trees are global, so each test removes its own to keep them out of later tests.
     */
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun lineIsWrittenToTheDaysHtmlLog() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Timber.plant(FileLoggingTree(context))

        Timber.tag("Remote").w("lock command sent")

        // The log file is named after the local date in yyyy-MM-dd form, the same pattern used to
        // find it here.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val log = File(context.getExternalFilesDir(null), "logs/$day.html")
        // The test does not assume the line is written when w returns. It polls every 50 ms for up
        // to 10 seconds until the file exists and holds the message.
        val deadline = System.currentTimeMillis() + 10_000
        while (!(log.exists() && log.readText().contains("lock command sent")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // If the deadline passed without the file, readText throws; if the file lacks the line,
        // the assertions below fail.
        val html = log.readText()
        assertTrue(html.startsWith("<!DOCTYPE html>"))
        assertTrue(html.contains("<td valign=\"top\" class=\"tag\">Remote</td>"))
        assertTrue(html.contains("<td valign=\"top\" class=\"tag-warning\">W</td>"))
        assertTrue(html.contains("<pre>lock command sent</pre>"))
    }
}
