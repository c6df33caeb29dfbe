/*
 * Starts the app process: plants Timber trees, starts the remote log uploader, sets up the
 * injector and backend URL, starts authentication, and configures and initialises the KAAS SDK. In
 * the release flavor it also launches device and integrity checks on appCoroutineScope, and
 * exposes further check entry points for other code to call later. Most checks pass a random value
 * ok to a detector and treat a different return value as a detection; the certificate check
 * instead acts when both results equal ok. A detection records a scenario criterion, stores isGood
 * false and then closes the KAAS session, throws, or calls findTheWayToSayByeBye on the main
 * thread. onRomStarted reads the stored flag back.
 */
package com.solraria.kaas.fcs.app.core

import android.app.Application
import android.content.pm.PackageInfo
import com.solraria.kaas.fcs.app.BuildConfig
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.AuthResult
import com.solraria.kaas.fcs.app.business.secu.KotlinExtInt
import com.solraria.kaas.fcs.app.business.secu.findTheWayToSayByeBye
import com.solraria.kaas.fcs.app.business.secu.getSHP
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.errorpipeline.FcsExceptionHandler
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs
import com.solraria.kaas.fcs.app.core.loguploader.LogUploader
import com.solraria.kaas.fcs.app.utils.DebugUtils
import com.solraria.kaas.fcs.app.utils.FileLoggingTree
import com.solraria.kaas.fcs.app.utils.LogUploaderTree
import com.solraria.kaas.fcs.app.utils.TimberLogger
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.logging.Plop
import com.jalvetro.dexguard.runtime.detection.CertificateChecker
import com.jalvetro.dexguard.runtime.detection.DebugDetector
import com.jalvetro.dexguard.runtime.detection.DexGuardServiceIdentifier
import com.jalvetro.dexguard.runtime.detection.EmulatorDetector
import com.jalvetro.dexguard.runtime.detection.HookDetector
import com.jalvetro.dexguard.runtime.detection.RootDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The same key appears as the literal "isGood" in every preference write and read below;
 * onRomStarted declares a local with this name that shadows this constant.
 */
private const val IS_USER_OK = "isGood"

class FCSApplication : Application() {

    companion object {
        /**
         * Shared by every background check here; the SupervisorJob means one launched coroutine
         * failing, as the throws in checkDevice do, does not cancel the others.
         */
        val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * Set in onCreate before any check is launched, since checkDevice and the other detectors
         * read it; in a process where onCreate returns early it stays uninitialised and reading it
         * throws.
         */
        lateinit var instance: FCSApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()

        // The root detection library's own process returns here, so none of the setup below,
        // including instance, runs in it.
        if(DexGuardServiceIdentifier.isRootDetectionProcess()){
            return;
        }

        instance = this
        FcsExceptionHandler(this)

        // LogUploaderTree is planted in every build; the debug and file trees only when
        // DebugUtils.isRelease is false.
        Timber.plant(LogUploaderTree())
        if (!DebugUtils.isRelease) {
            Timber.plant(Timber.DebugTree())
            Timber.plant(FileLoggingTree(this))
            Timber.e("LogUploader is created using ${LogUploader.instance.javaClass.simpleName}")
        }

        LogUploader.instance.init(this, getString(R.string.BUGFENDER_KEY), false)
        LogUploader.instance.enableCrashReporting()

        val manager = this.packageManager
        // Flags 0 requests no extra package data; versionName is only logged.
        val info: PackageInfo = manager.getPackageInfo(this.packageName, 0)
        val version: String = info.versionName

        Timber.d("Create application with version: $version")

        // Injector must be initialised before getComponent; the safe calls mean a null component
        // silently skips both the URL and the authentication init.
        Injector.init(this)
        Injector.getComponent()?.restApi()?.setUrl(getString(R.string.FCS_BACKEND_URL))

        // Authentication init runs asynchronously, so onCreate continues to KAAS setup without
        // waiting for it.
        appCoroutineScope.launch {
            val result: AuthResult<Boolean>? = Injector.getComponent()?.authenticationInterface()?.init(this@FCSApplication)
        }


        val config = KAAS.Config(this)
                .setLogger(Plop.Tree(Plop.Level.VERBOSE, TimberLogger()))
        // Debug builds relax KAAS so the SDK runs on rooted devices, in debug mode and on a
        // simulator.
        if(!DebugUtils.isRelease) {
            // Allow usage on rooted devices for debug build. other way is to add in AndroidManifest to
            // use meta-data("allowRooted", true).
            config.allowRooted().allowDebugMode().allowRunOnSimulator()
        }

        // Each of the two checks is chosen independently with 90% probability, so about one launch
        // in a hundred runs neither; both only launch coroutines, so they may still be running
        // after KAAS.shared.init below.
        if(BuildConfig.FLAVOR == "release"){
            if (Math.random() * 100f < 90f) {
                initializeSafetyCheck()
            }

            if (Math.random() * 100f < 90f) {
                getSecuLifeCycle()
            }
        }


        KAAS.shared.init(config)
    }


    private fun initializeSafetyCheck(){

        // Generate random value to interact with emulator- and debug-detection
        val ok = (Math.random() * 10000).toInt()

        // The check runs off the main thread, so onCreate does not wait for its result.
        appCoroutineScope.launch {
            checkDevice(false, ok)
        }
    }

    /**
     * resetSdk is the starting state of the combined flag; each detector's result is ORed into
     * resetSdk1, and any true value triggers the shutdown path at the end.
     */
    private suspend fun checkDevice(resetSdk:Boolean, ok:Int) = withContext(Dispatchers.IO) {

        var resetSdk1 = resetSdk

        Timber.e("checkDevice::RootDetector.checkDeviceRooted")

        // Root detection
        RootDetector.checkDeviceRooted(instance) { okValue, returnValue ->
            if (okValue != returnValue) {
                // Root detection reports through a callback; a mismatch between the value it was
                // given and the value it returns counts as detected.
                resetSdk1 = true

                ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")

                "john.doe".getSHP().edit().putBoolean("isGood",false).apply()


                // The throw is not caught here; it fails this coroutine after the KAAS session has
                // been closed.
                launch(Dispatchers.Main) {
                    // Stop KAAS session immediately
                    KAAS.shared.closeSession()
                    // Then we throw an exception
                    throw IllegalStateException("KAAS SDK is not running on a safe device!")
                }
            }
        }



        // Emulator detection
        val resetSdk2 = EmulatorDetector.isRunningInEmulator(instance, ok) != ok
        // A detector reports a hit by returning something other than ok, so != ok is true on
        // detection; with ok = 4321, a return of 4321 leaves the flag unchanged.
        resetSdk1 = resetSdk1 or resetSdk2
        Timber.e("checkDevice::EmulatorDetector.isRunningInEmulator  $resetSdk1")

        // Debugging detection
        val debuggable = DebugDetector.isDebuggable(instance, ok) != ok
        // A debuggable build and an attached debugger are checked separately, and each is ORed in.
        val debuggerConnected = DebugDetector.isDebuggerConnected(ok) != ok
        resetSdk1 = resetSdk1 or debuggable
        Timber.e("checkDevice::EmulatorDetector.isDebuggable  $resetSdk1")

        resetSdk1 = resetSdk1 or debuggerConnected
        Timber.e("checkDevice::EmulatorDetector.isDebuggerConnected $resetSdk1")

        Timber.e("checkDevice:: resetSdk1=$resetSdk1")

        // Same response as the root callback: record the criterion, store isGood false, then close
        // the session and throw on the main thread.
        if (resetSdk1){
            ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")

            "john.doe".getSHP().edit().putBoolean("isGood",false).apply()

            launch(Dispatchers.Main) {
                // Stop KAAS session immediately
                KAAS.shared.closeSession()

                // Then we throw an exception
                throw IllegalStateException("KAAS SDK is not running on a safe device!")
            }
        }

    }

    /**
     * Public entry point for the certificate check; it does nothing outside the release flavor.
     */
    fun getSecuLifeCycle(){

        if(BuildConfig.FLAVOR != "release") {
            return
        }

        appCoroutineScope.launch {
            onStartDispatchers()
        }
    }

    /**
     * Launches the emulator and debugger check with a fresh random ok; no-op outside release.
     */
    fun getEnvLifeCycle(){

        if(BuildConfig.FLAVOR != "release") {
            return
        }

        appCoroutineScope.launch {
            val ok = (Math.random() * 10000).toInt()

            onErrorNext(ok)
        }
    }

    /**
     * Launches the root check; no-op outside release.
     */
    fun getRootView(){

        if(BuildConfig.FLAVOR != "release") {
            return
        }

        appCoroutineScope.launch {
            onResumeNext()
        }
    }

    /**
     * Launches the hook check; unlike the three entry points above, it runs in every flavor.
     */
    fun getRootedView(){

        //do not take account of a flag

        appCoroutineScope.launch {
            onErrorReturn()
        }
    }

    private suspend fun onStartDispatchers() = withContext(Dispatchers.IO) {

        val ok = (Math.random() * 10000).toInt()

        // Runs about two times in three (6666 out of 10000); otherwise the function returns
        // without checking.
        if (Math.random() * 10000f < 6666f) {
            Timber.e("Launch verification for GooglePlayStore")
            // Both certificate checks receive the same ok, and each hash resource is passed
            // through KotlinExtInt.fromTorToCanCert first.
            val verifPlayStore = CertificateChecker.checkCertificate(this@FCSApplication, KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_1)), ok)

            Timber.e("Launch verification for Normal Release")
            val verifRelease = CertificateChecker.checkCertificate(this@FCSApplication, KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_2)), ok)

            // When both checks return ok, isGood is stored false and onRomStarted(false) is
            // called, which with runTimeValue false always takes its failure branch.
            if ((verifPlayStore == ok && verifRelease == ok) || ok == (Math.random() * 10000 + 10000).toInt()){

                "john.doe".getSHP().edit().putBoolean("isGood",false).apply()

                onRomStarted(false)
            }else {

                Timber.i("Useless has return usefull value ${ok/11}... nothing changes in life")
            }
        }

    }

    private suspend fun onErrorNext(ok:Int) = withContext(Dispatchers.IO) {

        val emulator = EmulatorDetector.isRunningInEmulator(instance, ok)
        // The emulator result, not ok, is passed to isDebuggable, and the debugger result is
        // compared with it; if every detector returns the value it was given, e.g. 4321, all three
        // equal 4321 and the branch is skipped.
        val debuggable = DebugDetector.isDebuggable(instance, emulator)
        val debuggerConnected = DebugDetector.isDebuggerConnected(ok)

        if (debuggable != ok || debuggerConnected != emulator) {
            // App is debuggable

            val toDoOrNotToDo = Math.random() * 100f
            // Even on a detection, the response runs only about two times in three.
            if (toDoOrNotToDo < 66f) {
                ScenariiFcs.detectedApplication.metCriteria( "DetectedApplicationCriteriaName")

                // Unlike checkDevice, the session is closed on the IO thread before
                // findTheWayToSayByeBye is posted to the main thread.
                KAAS.shared.closeSession()

                "john.doe".getSHP().edit().putBoolean("isGood",false).apply()

                launch(Dispatchers.Main) {
                    "bob.dylan".findTheWayToSayByeBye()
                }
            }
        }
    }

    private suspend fun onResumeNext() = withContext(Dispatchers.IO) {

        RootDetector.checkDeviceRooted(instance) { okValue, returnValue ->
            if (okValue != returnValue) {

                // The response chance is 333 in 500, about 67%.
                val remove = Math.random() * 500f
                if (remove < 333f) {

                    ScenariiFcs.detectedApplication.metCriteria( "DetectedApplicationCriteriaName")

                    KAAS.shared.closeSession()

                    "john.doe".getSHP().edit().putBoolean("isGood",false).apply()

                    launch(Dispatchers.Main) {
                        14.findTheWayToSayByeBye()
                    }
                }
            }
        }
    }

    private suspend fun onErrorReturn() = withContext(Dispatchers.IO) {

        val ok = (Math.random() * 10000).toInt()

        Timber.e("onErrorReturn::HookDetector.isApplicationHooked")

        // Same ok-mismatch rule as the other detectors; the response is further limited to 333 in
        // 500 runs.
        val levitas = HookDetector.isApplicationHooked(instance, ok)

        if (levitas != ok && Math.random() * 500f < 333f) {

            Timber.e("onErrorReturn::HookDetector.isApplicationHooked TRUE")

            ScenariiFcs.detectedApplication.metCriteria( "DetectedApplicationCriteriaName")

            KAAS.shared.closeSession()

            "john.doe".getSHP().edit().putBoolean("isGood",false).apply()

            launch(Dispatchers.Main) {
                12.findTheWayToSayByeBye()
            }
        }else {
            Timber.e("onErrorReturn::HookDetector.isApplicationHooked FALSE")
        }
    }

    /**
     * Public so callers can read the stored isGood flag later; passing runTimeValue false forces
     * the failure branch.
     */
    suspend fun onRomStarted(runTimeValue: Boolean = true) = withContext(Dispatchers.IO) {

        // With runTimeValue false the && short-circuits, so the flag is never read; the flag
        // defaults to true when absent.
        val IS_USER_OK = runTimeValue && "fcs".getSHP().getBoolean("isGood", true)

        if (IS_USER_OK) {
            Unit
        } else {

            ScenariiFcs.tamperedApplication.metCriteria( "TamperedApplicationCriteriaName")

            Timber.e("onRomStarted:: IS_USER_OK False")

            // withContext waits for coroutines launched in its scope, so onRomStarted does not
            // return until this 0 to 9999 ms delay and the call after it finish; delay suspends
            // without blocking the main thread.
            launch(Dispatchers.Main) {

                delay((Math.random()*10000).toLong())

                3232.findTheWayToSayByeBye()
                Timber.i("Quand les chiens ne surveillent pas la maison, les portes en sont ouvertes")
            }
        }
    }
}
