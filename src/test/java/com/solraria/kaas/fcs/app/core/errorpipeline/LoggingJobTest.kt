/*
 * Starts the app under AppHost, taps through the agreement, and checks that two logs are written:
 * the day's HTML log under external files and the uploader's log under internal files. It then
 * calls the default uncaught exception handler directly, with System.out redirected to a buffer.
 * The exception must end up in the uploader's log and in the "uncaught in" line printed further
 * down the handler chain.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.stubs.host.AppHost
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppHost.Runner::class)
class LoggingJobTest {

    private val phone = AppHost()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theAppsLinesAndAnUncaughtCrashAreLoggedAndUploaded() {
        phone.startApp()
        listOf("tap check_agree", "tap ok_button", "wait 1").forEach { phone.command(it) }
        // The log file is named after today's date in this pattern and the default locale.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val html = File(app.getExternalFilesDir(null), "logs/$day.html").readText()
        assertTrue(html, html.contains("LogUploader is created using"))
        val uploaded = File(app.filesDir, "bugfender/bugfender.log")
        assertTrue(uploaded.length() > 0)

        // An uncaught exception is recorded through the error pipeline, then handed on to the previous handler.
        val out = ByteArrayOutputStream()
        val console = System.out
        // Autoflush makes each printed line appear in the buffer at once.
        System.setOut(PrintStream(out, true))
        try {
            // Invokes the handler instead of throwing, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom 42"))
        } finally {
            // Restored in finally, so later output reaches the console even if the handler throws.
            System.setOut(console)
        }
        assertTrue(uploaded.readText().contains("boom 42"))
        assertTrue(out.toString(), out.toString().contains("uncaught in ${Thread.currentThread().name}: java.lang.IllegalStateException: boom 42"))
    }
}
