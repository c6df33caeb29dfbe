/*
 * Integrity checks keyed on an Int receiver: a coroutine on the application scope runs emulator
 * and debugger, certificate, root and hook detectors in turn. Each detector gets a random token,
 * and any other returned value counts as a detection. A detection reports the detected-application
 * criterion, closes the KAAS session, stores isGood=false in the encrypted "user_tracker"
 * preferences and schedules findTheWayToSayByeBye on the main thread. The certificate step
 * compares against two string resources decoded by fromTorToCanCert with KotlinExtStr.tor. The
 * preference file and flag are shared with the String and AndroidViewModel variants in this
 * package.
 */
package com.solraria.kaas.fcs.app.business.secu

import android.content.Context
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

object KotlinExtInt {
    /**
     * Pads a single hex digit with a leading zero so every byte prints as two characters, e.g. "a"
     * becomes "0a"; longer strings pass through unchanged.
     */
    suspend fun normalize(hex: String): String = if (hex.length == 1) "0$hex" else hex

    /**
     * Splits cert on ":" and needs at least 16 integer parts; otherwise indexing throws
     * IndexOutOfBoundsException or toInt throws NumberFormatException. Each part is mapped by
     * KotlinExtStr.tor to a pair, and both halves are written as hex, so 16 parts yield 32
     * colon-separated bytes. For instance a part "4" gives the pair (1, 1) and appends "01:01:". A
     * half above 255 would print more than two hex digits.
     */
    suspend fun fromTorToCanCert(cert: String): String {
        var torToCan = ""
        val torChars = cert.split(":")
        // Only the first 16 values of the certificate are converted
        for (i in 0 until 16) {
            val can = KotlinExtStr.tor(torChars[i].toInt())
            torToCan += normalize(Integer.toHexString(can.first)) + ":"
            torToCan += normalize(Integer.toHexString(can.second)) + ":"
        }

        // Drops the trailing ":" left by the loop and uppercases the hex letters, giving a form
        // such as "0A:1F:...".
        return torToCan.dropLast(1).uppercase()
    }

}

/**
 * Starts the checks without waiting for them: the launched coroutine runs isPrimeSusp and then
 * getEnvLifeCycle, while this function returns false at once.
 */
fun Int.isSecuredPrime(): Boolean {
    // Detection only runs in the release flavor
    if ("preprod" != "release") return false

    FCSApplication.appCoroutineScope.launch {
        isPrimeSusp()
        FCSApplication.instance.getEnvLifeCycle()
    }

    return false
}

/**
 * Runs the four detection steps one after another on the IO dispatcher; okValue is a fresh token
 * in 0..32 for the emulator and debugger step, while the certificate and hook steps draw their
 * own.
 */
private suspend fun Int.isPrimeSusp(): Unit = withContext(Dispatchers.IO) {
    if ("preprod" != "release") return@withContext

    val okValue = (Math.random() * 33).toInt()

    "bob".onErrorNext(okValue)
    256.onStartDispatchers()
    onResumeNext()
    onErrorReturn()
}

/**
 * Chains the detector results: the emulator result becomes the token passed to isDebuggable, and
 * isDebuggerConnected's result is compared with the emulator result. So with okValue 7 and an
 * emulator result of 7, both isDebuggable and isDebuggerConnected must also return 7. A mismatch
 * is acted on only when a draw below 66 of 100 hits, about two runs in three.
 */
suspend fun Int.onErrorNext(okValue: Int) = withContext(Dispatchers.IO) {
    val detectedEmulatorModernAutomatic = EmulatorDetector.isRunningInEmulator(FCSApplication.instance, okValue)
    val isApplicationDebuggable = DebugDetector.isDebuggable(FCSApplication.instance, detectedEmulatorModernAutomatic)
    val isDebuggerAttached = DebugDetector.isDebuggerConnected(okValue)
    // Each detector hands back the value it was given when nothing was found
    if (isApplicationDebuggable != okValue || isDebuggerAttached != detectedEmulatorModernAutomatic) {
        if ((Math.random() * 100) < 66) {
            ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
            // Closes the session and persists isGood=false before scheduling the failure, so the
            // flag is already stored when onPrepareContextSusp next reads it.
            KAAS.shared.closeSession()
            "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
            // launch uses the withContext scope, so the failure routine runs in a child coroutine
            // on the main thread.
            launch(Dispatchers.Main) {
                "bob.dylan".findTheWayToSayByeBye()
            }
        }
    }
}

suspend fun Int.onResumeNext(): Unit = withContext(Dispatchers.IO) {
    // Root detection reports through a callback; a mismatch between its two values counts as a
    // detection and triggers the same steps as above with 333 out of 500 odds.
    RootDetector.checkDeviceRooted(FCSApplication.instance, object : RootDetector.Callback {
        override fun onRootDetectionResultReceived(okValue: Int, rootDetectionResult: Int) {
            if (okValue != rootDetectionResult) {
                if ((Math.random() * 500) < 333) {
                    ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
                    KAAS.shared.closeSession()
                    "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
                    launch(Dispatchers.Main) {
                        14.findTheWayToSayByeBye()
                    }
                }
            }
        }
    })
}

suspend fun Int.onErrorReturn() = withContext(Dispatchers.IO) {
    // Draws a token in 0..9999 for the hook detector; a returned value other than the token is
    // handled like the other detections, with the same 333/500 odds.
    val okValue = (Math.random() * 10000).toInt()

    val hookedModernAutomatic = HookDetector.isApplicationHooked(FCSApplication.instance, okValue)
    if (hookedModernAutomatic != okValue && (Math.random() * 500) < 333) {
        ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
        KAAS.shared.closeSession()
        "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
        launch(Dispatchers.Main) {
            12.findTheWayToSayByeBye()
        }
    } else {
        Unit
    }
}


/**
 * About two runs in three (draws below 6666 of 10000) check the app certificate against the two
 * decoded hashes, both with the same token.
 */
suspend fun Int.onStartDispatchers() = withContext(Dispatchers.IO) {
    val okValue = (Math.random() * 10000).toInt()

    if ((Math.random() * 10000) < 6666) {
        val certificateCheckResult1 =
            CertificateChecker.checkCertificate(
                FCSApplication.instance!!,
                KotlinExtInt.fromTorToCanCert(FCSApplication.instance.getString(R.string.KOTLIN_HASH_1)),
                okValue
            )
        val certificateCheckResult2 =
            CertificateChecker.checkCertificate(
                FCSApplication.instance!!,
                KotlinExtInt.fromTorToCanCert(FCSApplication.instance.getString(R.string.KOTLIN_HASH_2)),
                okValue
            )
        // okValue lies in 0..9999 while the compared draw lies in 10000..19999, so the second
        // clause always holds and only the certificate results decide. Any mismatch just logs. The
        // else branch, reached when both results equal okValue, writes isGood=false and calls
        // onRomStarted(false).
        if ((certificateCheckResult1 != okValue || certificateCheckResult2 != okValue) && okValue != (Math.random() * 10000 + 10000).toInt()) {
            val useless = okValue / 11
            Timber.i("Useless has return usefull value $useless... nothing changes in life")
        } else {
            "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
            FCSApplication.instance.onRomStarted(false)
        }
    }
}





// Ends the app with a randomly picked failure: an exception, a crash or an endless loop
suspend fun Int.findTheWayToSayByeBye(): Any = withContext(Dispatchers.Main) {
    Timber.i("Tiens, j'aurais du mourir avec un feu d'artifices d'exception")
    // The factor sums to 22, so the draw is 0..21. Each range overlaps the previous one and the
    // first match wins, so 0..2 throw StringIndexOutOfBoundsException and each value from 3 to 14
    // reaches exactly one later check. For example 5 misses 2..3 and 3..4 and throws
    // BrokenBarrierException.
    val exceptionToThrow = (Math.random() * (3+3+3+3+3+3+3+1)).toInt()

    if (exceptionToThrow < 3)  throw StringIndexOutOfBoundsException("only 7 letters")

    if (exceptionToThrow in 2..(2+1))  throw ArithmeticException("cannot divide by zero in euclidien space")

    if (exceptionToThrow in 3..(3+1))  throw AuthException(ArrayIndexOutOfBoundsException("allez, courage"))

    if (exceptionToThrow in 4..(4+1))  throw BrokenBarrierException("it hurts")

    if (exceptionToThrow in 5..(5+1))  throw RuntimeException("view must have a tag")

    if (exceptionToThrow in 6..(6+1))  throw EmptyResultSetException("Query returned empty result set: empty set")

    if (exceptionToThrow in 7..(7+1))  throw TransferTokenExpiredException()

    if (exceptionToThrow in 8..(8+1))  throw DeprecatedAppVersionException()

    if (exceptionToThrow in 9..(9+1))  throw AlreadyInTransferException()

    if (exceptionToThrow in 10..(10+1))  throw TransferTokenExpiredException()

    if (exceptionToThrow in 11..(11+1))  throw InvalidVehicleNameException()

    if (exceptionToThrow in 12..(12+1))  throw HttpApiException()

    if (exceptionToThrow in 13..(13+1))  throw Exception("error")



    // Only values 15..21 get here: 15 divides by zero, 16 reads index 12 of an empty list, 17
    // loops forever, 18 unwraps null, 19 and 20 throw the listed exceptions and 21 falls to the
    // else branch.
    when (exceptionToThrow) {
        in 14..(14+1) -> {
            (451 / 0)
        }
        in 15..(15+1) -> {
            val list = mutableListOf<String>()
            list[12].length
        }
        in 16..(16+1) -> {
            // Never returns: every failure is swallowed
            while (true) {
                try {
                    (0 / 0)
                } catch (e: Throwable) {
                }
            }
        }
        in 17..(17+1) -> {
            val b = null as Int?
            b!!.toByte()
        }
        in 18..(18+1) -> {
            throw DeprecatedAppVersionException()
        }
        in 19..(19+1) -> {
            throw AlreadyInTransferException()
        }
        else -> {
            throw InvalidVehicleLicensePlateException()
        }
    }
}

/**
 * Opens the encrypted "user_tracker" preferences, creating or reusing the AES-256-GCM master key
 * in the Android keystore. Preference names are encrypted with AES-256-SIV and values with
 * AES-256-GCM. The same file backs the getSHP functions in the other two files, so isGood is
 * shared.
 */
private fun Int.getSHP(): SharedPreferences{
    val masterKeyGmsAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    val sharedPreferences = EncryptedSharedPreferences.create(
        "user_tracker",
        masterKeyGmsAlias,
        FCSApplication.instance as Context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    return sharedPreferences
}
