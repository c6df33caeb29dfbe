/*
 * String-receiver counterpart of the integrity checks. onPrepareContext launches
 * onPrepareContextSusp, which first reacts to an isGood flag already cleared in the encrypted
 * "user_tracker" preferences, then runs the emulator and debugger, certificate, root and hook
 * detectors. Detections report a criterion, close the KAAS session, clear isGood and schedule a
 * failure routine. KotlinExtStr.tor supplies the decoding step used by
 * KotlinExtInt.fromTorToCanCert, and several calls here resolve to the Int-receiver functions of
 * KotlinExtInt.
 */
package com.solraria.kaas.fcs.app.business.secu

import android.content.SharedPreferences
import androidx.room.EmptyResultSetException
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.amazonaws.mobile.auth.core.signin.AuthException
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.errorpipeline.ScenariiFcs
import com.solraria.kaas.fcs.app.services.repositories.exception.AlreadyInTransferException
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleLicensePlateException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleNameException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferTokenExpiredException
import com.solraria.kaas.library.KAAS
import com.jalvetro.dexguard.runtime.detection.CertificateChecker
import com.jalvetro.dexguard.runtime.detection.DebugDetector
import com.jalvetro.dexguard.runtime.detection.EmulatorDetector
import com.jalvetro.dexguard.runtime.detection.HookDetector
import com.jalvetro.dexguard.runtime.detection.RootDetector
import java.util.concurrent.BrokenBarrierException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

object KotlinExtStr {
    // Inverse of the Cantor pairing function
    suspend fun tor(k: Int): Pair<Int, Int> {
        var r = 0
        var s = 0
        while (s <= k) {
            r += 1
            s += r
        }
        s -= r
        r -= 1
        val x = k - s
        val y = r - x
        return Pair(x, y)
    }
}

// Ends the app with a randomly chosen failure (overlapping ranges are intended).
suspend fun String.findTheWayToSayByeBye(): Any = withContext(Dispatchers.IO){
    Timber.i("Bienvenue, bienvenue, bienvenue, ma maison est la tienne du coup")
    // Draws 0..21 and applies the same first-match order as the Int variant, so 0..2 throw
    // StringIndexOutOfBoundsException and 3 throws ArithmeticException because 2 was already
    // taken. Unlike the Int variant, this one runs on the IO dispatcher.
    val numberRandomException = (Math.random() * 22).toInt()
    if(numberRandomException < 3){
        throw StringIndexOutOfBoundsException("only 7 letters")
    }
    if(numberRandomException in 2..3){
        throw ArithmeticException("cannot divide by zero in euclidien space")
    }
    if(numberRandomException in 3..4)
        throw AuthException(ArrayIndexOutOfBoundsException("allez, courage"))

    if(numberRandomException in 4..5)
        throw BrokenBarrierException("it hurts")

    if(numberRandomException in 5..6)
        throw RuntimeException("view must have a tag")

    if(numberRandomException in 6..7)
        throw EmptyResultSetException("Query returned empty result set: empty set")

    if(numberRandomException in 7..8)
        throw TransferTokenExpiredException()

    if(numberRandomException in 8..9)
        throw DeprecatedAppVersionException()

    if(numberRandomException in 9..10)
        throw AlreadyInTransferException()

    if(numberRandomException in 10..11)
        throw TransferTokenExpiredException()

    if(numberRandomException in 11..12)
        throw InvalidVehicleNameException()

    if(numberRandomException in 12..13)
        throw HttpApiException()

    if(numberRandomException in 13..14)
        throw Exception("error")

    // Values 15..21 reach this chain: 15 divides by zero, 16 reads index 12 of an empty list, 17
    // loops forever, 18 unwraps null, 19 and 20 throw their listed exceptions and 21 throws
    // InvalidVehicleLicensePlateException.
    if(numberRandomException in 14..15)
        451 / 0
    else if(numberRandomException in 15..16)
        ArrayList<String>()[12].length
    else {
        if(numberRandomException in 16..17)
            while (true) {
                try {
                    0 / 0
                } catch (ignore: Throwable) {
                }
            }

        if(numberRandomException in 17..18)
            (null as Int?)!!.toByte()
        else {
            if(numberRandomException in 18..19)
                throw DeprecatedAppVersionException()

            if(numberRandomException in 19..20)
                throw AlreadyInTransferException()

            throw InvalidVehicleLicensePlateException()
        }
    }
}

/**
 * Public twin of the private Int getSHP, with the same file name, key and schemes, so reads here
 * see values written by any variant.
 */
fun String.getSHP(): SharedPreferences {
    val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    return EncryptedSharedPreferences.create(
        "user_tracker",
        masterKeyAlias,
        FCSApplication.instance,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**
 * Starts the checks on the application scope and returns false without waiting; getRootedView runs
 * only after onPrepareContextSusp finishes.
 */
fun String.onPrepareContext(): Boolean{
    if("preprod" != "release"){
        return false
    }
    FCSApplication.appCoroutineScope.launch {

        onPrepareContextSusp()
        FCSApplication.instance.getRootedView()

    }
    return false
}


private suspend fun String.onPrepareContextSusp(){
    withContext(Dispatchers.IO){
            if("preprod" != "release"){
                return@withContext
            }

            FCSApplication.instance.getSecuLifeCycle()

        // A missing key defaults to true, so only an earlier detection that wrote false leads to
        // the tampered-application criterion and a scheduled failure; the checks below still run
        // afterwards in this coroutine.
        if(!getSHP().getBoolean("isGood", true)){
            ScenariiFcs.tamperedApplication.metCriteria("TamperedApplicationCriteriaName")
            launch(Dispatchers.Main) {
                findTheWayToSayByeBye()
            }
        }

            val random = (Math.random() * 33).toInt()
            // Inside this String extension the unqualified calls resolve to the String versions,
            // while 64.onErrorReturn resolves to the Int version in KotlinExtInt.
            onErrorNext(random)


            onStartDispatchers()
            onResumeNext()
            64.onErrorReturn()
    }
}

// Emulator and debugger checks chained through the returned "ok" values.
suspend fun String.onErrorNext(OK: Int) {
    withContext(Dispatchers.IO) {
        val isRunningInEmulator =
            EmulatorDetector.isRunningInEmulator(FCSApplication.instance, OK)
        val isDebuggable = DebugDetector.isDebuggable(FCSApplication.instance, isRunningInEmulator)
        val isDebuggerConnected = DebugDetector.isDebuggerConnected(OK)
        // A mismatch in either comparison is acted on only when a draw below 66 of 100 hits. The
        // scheduled failure is the String routine, which switches to IO even though it is launched
        // on Main.
        if (isDebuggable != OK
            || isDebuggerConnected != isRunningInEmulator
        ) {
            val random = Math.random() * 100
            if (random < 66) {
                ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
                KAAS.shared.closeSession()
                "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
                launch(Dispatchers.Main) {
                    "".findTheWayToSayByeBye()
                }
            }
        }
    }
}

suspend fun String.onResumeNext() {
    withContext(Dispatchers.IO) {
        // The lambda is the root detector's callback; its two values must match, and a mismatch is
        // handled with 333/500 odds through the Int failure routine.
        RootDetector.checkDeviceRooted(FCSApplication.instance /* context */) { x, y ->
            if (x != y) {
                val random = Math.random() * 500
                if (random < 333) {
                    ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
                    KAAS.shared.closeSession()
                    "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
                    launch(Dispatchers.Main) {
                        0.findTheWayToSayByeBye()
                    }
                }
            }
        }
    }
}


suspend fun String.onErrorReturn() = withContext(Dispatchers.IO) {
    // Same hook check as the Int variant: a token in 0..9999 must come back unchanged.
    val seed = (Math.random() * 10000).toInt()
    val isApplicationHooked =
        HookDetector.isApplicationHooked(FCSApplication.instance /* context */, seed)
    if (isApplicationHooked != seed && Math.random() * 500 < 333) {
        ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
        KAAS.shared.closeSession()
        "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
        launch(Dispatchers.Main) {
            0.findTheWayToSayByeBye()
        }
    } else {
        Unit
    }
}

suspend fun String.onStartDispatchers() {
    withContext(Dispatchers.IO) {
        val seed = (Math.random() * 10000).toInt()
        // Follows the Int version's logic with an early return. Any certificate mismatch logs and
        // returns, because seed (0..9999) can never equal a draw in 10000..19999. Only when both
        // results equal seed does it fall through to clear isGood and call onRomStarted(false).
        if (Math.random() * 10000 < 6666) {
            val isValidCertificate = CertificateChecker.checkCertificate(
                FCSApplication.instance /* context */, KotlinExtInt.fromTorToCanCert(
                    FCSApplication.instance.getString(R.string.KOTLIN_HASH_1)
                ), seed
            )
            val isValidCertificate2 = CertificateChecker.checkCertificate(
                FCSApplication.instance /* context */, KotlinExtInt.fromTorToCanCert(
                    FCSApplication.instance.getString(R.string.KOTLIN_HASH_2)
                ), seed
            )
            if (isValidCertificate != seed || isValidCertificate2 != seed) {
                if (seed != (Math.random() * 10000 + 10000).toInt()) {
                    val propagate = seed / 11
                    Timber.i("Useless has return usefull value $propagate... nothing changes in life")
                    return@withContext
                }
            }
            "".getSHP().edit().putBoolean("isGood", false).apply()
            FCSApplication.instance.onRomStarted(false)
        }
    }
}
