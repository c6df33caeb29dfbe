/*
 * Sends a failed-command scenario through the error pipeline and reads the uploader's log file to
 * see what reached it. An FCSApplication is built without onCreate: reflection attaches the
 * Robolectric context and sets it as the static instance. A LogUploaderTree is then planted in
 * Timber and LogUploader is initialised, all before the scenario fires, so its lines reach the
 * file. The log must then hold the vin, the command name and the recorded exception.
 */
package com.solraria.kaas.fcs.app.core.errorpipeline

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.errorpipeline.scenario.RckCommandFailedScenario
import com.solraria.kaas.fcs.app.core.loguploader.LogUploader
import com.solraria.kaas.fcs.app.utils.LogUploaderTree
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorPipelineTest {

    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun failedCommandReachesLogUploaderAndCrashUploader() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // FCSApplication.instance without its onCreate: the pipeline only reads resources, preferences and services through it.
        val app = FCSApplication()
        // attachBaseContext is protected, so it is called through reflection; afterwards the
        // application delegates resources, preferences and services to the Robolectric context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, context)
        // The target is null because instance is a static field.
        FCSApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        Timber.plant(LogUploaderTree())
        LogUploader.getInstance().init(context, "key", false)

        // Set before the criterion is met, so the report carries both values.
        FcsDataSet.selectedVehicleVIN = "VF1TEST0000000042"
        FcsDataSet.commandName = "LOCK"
        // One call is enough for this scenario to report; the assertions below depend on it.
        ScenariiFcs.rckCommandFailed.metCriteria(RckCommandFailedScenario.rckFailedCriteriaName)

        val kept = File(context.filesDir, "bugfender/bugfender.log").readText()
        assertTrue(kept.contains("selected_vin=VF1TEST0000000042"))
        assertTrue(kept.contains("command_name=LOCK"))
        // The crash uploader of this build logs the recorded exception, and the log goes to the LogUploader.
        assertTrue(kept.contains("NoCrashUploaderImpl: exception not uploaded"))
        assertTrue(kept.contains("com.solraria.kaas.error.pipeline.scenarii.core.ScenarioException"))
    }
}
