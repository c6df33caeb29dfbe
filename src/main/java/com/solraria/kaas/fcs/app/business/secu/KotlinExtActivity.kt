/*
 * Runs emulator, debugger, root, hook and signing-certificate checks from Activity extensions on
 * the IO dispatcher. When a detector result does not match what the code compares it against, and
 * a random draw also passes, several steps follow in order: a detected-application criterion is
 * recorded, the KAAS session is closed, IS_USER_OK is written false to encrypted preferences, and
 * findTheWayToSayByeBye is launched on the main thread. onPrepareContext and onActivityCreated
 * start this work on the application coroutine scope and return false at once.
 */
package com.solraria.kaas.fcs.app.business.secu

import android.app.Activity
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class KotlinExtActivity

/**
 * Key of the boolean that the checks write as false into the encrypted preferences file.
 */
const val IS_USER_OK = "isGood"

// Ends the app with a randomly picked failure (exception, endless loop or null dereference).
private suspend fun Activity.findTheWayToSayByeBye():Any{
    // Switches to the main thread before failing, so the failure happens on the UI thread and not
    // on the IO thread that launched it.
    return withContext(Dispatchers.Main) {
        Timber.i("Quand les chiens ne surveillent pas la maison, les portes en sont ouvertes")
        // Math.random() lies in [0,1), so the draw is 0..21. A when takes its first matching
        // branch, so a draw of 11 matches 10..11 and throws TransferTokenExpiredException. Draws
        // of 20 and 21 reach the else branch.
        when ((Math.random() * 22).toInt()) {
            in Int.MIN_VALUE..2 -> throw StringIndexOutOfBoundsException("only 7 letters")
            in 2..3 -> throw ArithmeticException("cannot divide by zero in euclidien space")
            in 3..4 -> throw AuthException(ArrayIndexOutOfBoundsException("allez, courage"))
            in 4..5 -> throw java.util.concurrent.BrokenBarrierException("it hurts")
            in 5..6 -> throw RuntimeException("view must have a tag")
            in 6..7 -> throw EmptyResultSetException("Query returned empty result set: empty set")
            in 7..8 -> throw TransferTokenExpiredException()
            in 8..9 -> throw DeprecatedAppVersionException()
            in 9..10 -> throw AlreadyInTransferException()
            in 10..11 -> throw TransferTokenExpiredException()
            in 11..12 -> throw InvalidVehicleNameException()
            in 12..13 -> throw HttpApiException()
            in 13..14 -> throw Exception("error")
            in 14..15 -> 451/0
            in 15..16 -> ArrayList<String>()[12].length
            in 16..17 -> while(true) {
                // The division error is caught on each pass and the loop continues, so this branch
                // never returns and keeps the main thread busy.
                try {
                    val dividedByZero = 0 / 0
                } catch (t: Throwable) {

                }
                continue
            }
            in 17..18 -> {
                // The !! on a null value raises a NullPointerException.
                val n : Int? = null
                n!!.toByte()
            }
            in 18..19 -> throw DeprecatedAppVersionException()
            in 19..20 -> throw AlreadyInTransferException()
            else -> {
                throw InvalidVehicleLicensePlateException()
            }
        }
    }
}

/**
 * Compares the emulator, debuggable and debugger-connected results, whose calls are fed the
 * caller's OK value. The test passes only when isDebug equals OK and isDebugger equals isEmulator.
 */
suspend fun Activity.onErrorNext(OK : Int){
    return withContext(Dispatchers.IO){
        val isEmulator = EmulatorDetector.isRunningInEmulator(FCSApplication.instance, OK)
        val isDebug = DebugDetector.isDebuggable(FCSApplication.instance, isEmulator)
        val isDebugger = DebugDetector.isDebuggerConnected(OK)
        val flagTotest = isDebug == OK && isDebugger == isEmulator
        // 33*2 is 66, so when the test fails, a draw below 66 out of 100 (about two in three)
        // starts the shutdown steps.
        if (!flagTotest && Math.random()*100 < 33*2) {
            ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
            // The criterion, session close and flag write are issued before the failure is
            // launched.
            KAAS.shared.closeSession()
            "john.doe".getSHP().edit().putBoolean(IS_USER_OK, false).apply()
            // withContext waits for its child coroutines, so onErrorNext does not return until
            // this launched failure has run.
            launch(Dispatchers.Main){
                "bob.dylan".findTheWayToSayByeBye()
            }
        }
    }
}

suspend fun Activity.onResumeNext(){
    return withContext(Dispatchers.IO){
        // The root detector reports two values to this callback. When they differ and a draw falls
        // below 333 out of 500 (about 67%), the same shutdown steps run.
        RootDetector.checkDeviceRooted(
            FCSApplication.instance
        ) { real, fake ->
            if (real != fake  && Math.random()*500 < 333) {
                ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
                KAAS.shared.closeSession()
                "john.doe".getSHP().edit().putBoolean(IS_USER_OK, false).apply()
                launch(Dispatchers.Main){
                    14.findTheWayToSayByeBye()
                }
            }
        }

    }
}

suspend fun Activity.onErrorReturn(): Any {
    return withContext(Dispatchers.IO){
        // The random value is in 0..9999. A hooked result equal to it passes. Otherwise a
        // 333-out-of-500 draw decides whether to start the shutdown steps, and the else branch
        // yields Unit.
        val value = (Math.random() * 10000).toInt()
        val hooked = HookDetector.isApplicationHooked(FCSApplication.instance, value)
        val flagTotest = hooked == value
        if (!flagTotest && Math.random()*500 < 333) {
            ScenariiFcs.detectedApplication.metCriteria("DetectedApplicationCriteriaName")
            KAAS.shared.closeSession()
            "john.doe".getSHP().edit().putBoolean(IS_USER_OK, false).apply()
            launch(Dispatchers.Main){
                12.findTheWayToSayByeBye()
            }
        }else{
            Unit
        }
    }
}



suspend fun Activity.onStartDispatchers(){
    return withContext(Dispatchers.IO){
        val otherFakeResult = (Math.random() * 10000).toInt()
        // The check runs with chance 6666 out of 10000, about two thirds of calls. Otherwise the
        // function returns at once.
        val flagTotest = Math.random()*10000 < 6666

        if (!flagTotest) return@withContext

        // Each check is given a hash string from resources, passed through
        // KotlinExtInt.fromTorToCanCert, together with the same random token.
        val checkKeyHash1 = CertificateChecker.checkCertificate(
            FCSApplication.instance!!,
            KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_1)),
            otherFakeResult
        )
        val checkKeyHash2 = CertificateChecker.checkCertificate(
            FCSApplication.instance!!,
            KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_2)),
            otherFakeResult
        )

        // isOK is true only when both checks return the token.
        val isOK = checkKeyHash1 == otherFakeResult && checkKeyHash2 == otherFakeResult
        // (Math.random() * 10000 + 10000).toInt() lies in 10000..19999, while otherFakeResult lies
        // in 0..9999, so the second test is always true. When isOK is false the code logs and
        // returns. Otherwise the flag is written false and onRomStarted(false) runs.
        if (!isOK && otherFakeResult != (Math.random() * 10000 + 10000).toInt()) {
            Timber.i("Useless has return usefull value "+otherFakeResult / 11 +"... nothing changes in life")
            return@withContext
        }else{
            "john.doe".getSHP().edit().putBoolean(IS_USER_OK, false).apply()
            FCSApplication.instance.onRomStarted(false)
        }
    }
}

/**
 * Name of the encrypted preferences file that holds the IS_USER_OK flag.
 */
const val TAMPERED = "user_tracker"

/**
 * Builds the encrypted preferences on every call. MasterKeys.getOrCreate reuses the AES-256-GCM
 * keystore key, or creates it on first use. Keys are encrypted with deterministic AES256-SIV so
 * lookups by name still work, and values use AES256-GCM.
 */
private fun Activity.getSHP(): SharedPreferences {
    val mainKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    return EncryptedSharedPreferences.create(
        TAMPERED,
        mainKey,
        FCSApplication.instance,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

@Suppress("UNUSED_PARAMETER")
private suspend fun Activity.onPrepareContextSusp(){
    return withContext(Dispatchers.IO){
        if ("preprod" == "release"){
            val float = (Math.random() * 33).toInt()
            "".onErrorNext(float)
            110274.onStartDispatchers()
            onResumeNext()
            onErrorReturn()
        }
    }
}

@Suppress("UNUSED_PARAMETER")
fun Activity.onPrepareContext():Boolean{
    FCSApplication.appCoroutineScope.launch {
        onPrepareContextSusp()
        FCSApplication.instance.getSecuLifeCycle()
    }
    return false
}

/**
 * Launches the same background checks, without the getSecuLifeCycle call, and returns false at
 * once.
 */
fun Activity.onActivityCreated():Boolean{
    FCSApplication.appCoroutineScope.launch {
        onPrepareContextSusp()
    }
    return false
}
