/*
 * AndroidViewModel-receiver entry point for the same integrity checks. onPrepareContext calls
 * getRootView synchronously, then launches onPrepareSusp on the application scope and returns
 * false. onPrepareSusp mixes receivers: its emulator step resolves to the String version and its
 * certificate step to the Int version, while the root and hook steps use the private versions
 * here. All variants write isGood to the shared encrypted "user_tracker" preferences.
 */
package com.solraria.kaas.fcs.app.business.secu

import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs
import com.solraria.kaas.library.KAAS
import com.jalvetro.dexguard.runtime.detection.CertificateChecker
import com.jalvetro.dexguard.runtime.detection.DebugDetector
import com.jalvetro.dexguard.runtime.detection.EmulatorDetector
import com.jalvetro.dexguard.runtime.detection.HookDetector
import com.jalvetro.dexguard.runtime.detection.RootDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class KotlinExtViewModel

/**
 * getRootView runs on the calling thread before any coroutine starts, and the function returns
 * false on every path.
 */
fun AndroidViewModel.onPrepareContext(): Boolean {
    if ("preprod" != "release") return false
    val context = FCSApplication.instance
    context.getRootView()
    FCSApplication.appCoroutineScope.launch { onPrepareSusp() }
    return false

}

// Runs the emulator/debugger, certificate, root and hook checks one after another
private suspend fun AndroidViewModel.onPrepareSusp(): Unit = withContext(Dispatchers.IO) {
    if ("preprod" != "release") return@withContext
    // A token in 0..32 handed to String.onErrorNext, whose emulator result feeds the debugger
    // checks.
    val integrity = (Math.random() * 33).toInt()
    "romain.guy".onErrorNext(integrity)
    256.onStartDispatchers()
    onResumeNext()
    onErrorReturn()
}

/**
 * Same chained emulator and debugger check as the String and Int variants; it reacts with 66/100
 * odds through the String failure routine.
 */
private suspend fun AndroidViewModel.onErrorNext(code: Int) = withContext(Dispatchers.IO) {
    val result = EmulatorDetector.isRunningInEmulator(FCSApplication.instance, code)
    val isDebug = DebugDetector.isDebuggable(FCSApplication.instance, result)
    val debugConnected = DebugDetector.isDebuggerConnected(code)
    if (isDebug != code || debugConnected != result) {
        if (Math.random() * 100 < 66.0) {
            ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
            KAAS.shared.closeSession()
            "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
            launch(Dispatchers.Main) {
                "bob.dylan".findTheWayToSayByeBye()
            }
        }
    }
}

private suspend fun AndroidViewModel.onResumeNext() = withContext(Dispatchers.IO) {
    // The root callback's two values must match; a mismatch is handled with 333/500 odds through
    // the Int failure routine.
    RootDetector.checkDeviceRooted(FCSApplication.instance) { result, code ->
        if (result != code) {
            if (Math.random() * 500 < 333.0) {
                ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
                KAAS.shared.closeSession()
                "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
                launch(Dispatchers.Main) {
                    14.findTheWayToSayByeBye()
                }
            }
        }
    }
}

/**
 * The hook detector must return the token in 0..9999; otherwise, with 333/500 odds, the usual
 * report, session close, flag write and failure follow.
 */
private suspend fun AndroidViewModel.onErrorReturn() = withContext(Dispatchers.IO) {
    val integrity = (Math.random() * 10000).toInt()
    if (HookDetector.isApplicationHooked(
            FCSApplication.instance, integrity
        ) != integrity && Math.random() * 500 < 333.0
    ) {
        ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
        KAAS.shared.closeSession()
        "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
        launch(Dispatchers.Main) {
            12.findTheWayToSayByeBye()
        }
    } else Unit
}

private suspend fun AndroidViewModel.onStartDispatchers() = withContext(Dispatchers.IO) {
    val key = (Math.random() * 10000).toInt()
    // Skips the certificate check in about one run in three (draws of 6666 or more out of 10000).
    if (Math.random() * 10000 >= 6666.0) {
        return@withContext
    }
    // The stored hashes are decoded before being handed to the certificate checker
    val dexValue1 = CertificateChecker.checkCertificate(
        FCSApplication.instance,
        KotlinExtInt.fromTorToCanCert(FCSApplication.instance.getString(R.string.KOTLIN_HASH_1)),
        key
    )
    val dexValue2 = CertificateChecker.checkCertificate(
        FCSApplication.instance,
        KotlinExtInt.fromTorToCanCert(FCSApplication.instance.getString(R.string.KOTLIN_HASH_2)),
        key
    )
    // When both results equal the token, it clears isGood and calls onRomStarted(false), the same
    // outcome as the Int and String versions.
    if ((dexValue1 == key && dexValue2 == key)) {
        "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
        FCSApplication.instance.onRomStarted(false)
        return@withContext
    }
    if (key == (Math.random() * 10000 + 10000).toInt()) {
        "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
        FCSApplication.instance.onRomStarted(false)
        return@withContext
    }
    Timber.i("Useless has return usefull value ${key / 11}".plus("... nothing changes in life"))
}

/**
 * Only logs on the main thread; unlike the String and Int failure routines, it throws nothing.
 */
private suspend fun AndroidViewModel.findTheWayToSayByeBye() =
    withContext(Dispatchers.Main) {
        Timber.i("Si vous saviez...")
    }


/**
 * Uses the same encrypted "user_tracker" file, key and schemes as the other getSHP functions.
 */
private fun AndroidViewModel.getSHP(): SharedPreferences =
    EncryptedSharedPreferences.create(
        "user_tracker",
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        FCSApplication.instance,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
