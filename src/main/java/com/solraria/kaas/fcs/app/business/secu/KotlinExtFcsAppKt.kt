/*
 * Application-level counterpart of the Activity checks, published to Java under the class name
 * KotlinExtFcsAppKt. onPrepareContext launches onPrepareContextSusp on the application coroutine
 * scope and then calls four getters on the calling thread. The suspend path calls getSecuLifeCycle
 * and then onStartDispatcher on the IO dispatcher. onStartDispatcher checks two certificate hashes
 * against a random token and may write the user flag false and call onRomStarted(false).
 */
@file:JvmName("KotlinExtFcsAppKt")

package com.solraria.kaas.fcs.app.business.secu

import android.content.SharedPreferences

import androidx.room.EmptyResultSetException
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.amazonaws.mobile.auth.core.signin.AuthException
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.services.repositories.exception.AlreadyInTransferException
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleLicensePlateException
import com.solraria.kaas.fcs.app.services.repositories.exception.InvalidVehicleNameException
import com.solraria.kaas.fcs.app.services.repositories.exception.TransferTokenExpiredException
import com.jalvetro.dexguard.runtime.detection.CertificateChecker

import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.BrokenBarrierException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Failure picker written as a chain of if tests on a draw of 0..21. The tests run in order, so a
 * boundary value such as 3 is caught by the earlier 2..3 test and throws ArithmeticException.
 * Draws of 20 and 21 reach the final else.
 */
private suspend fun FCSApplication.findTheWayToSayByeBye(): Any {
    return withContext(Dispatchers.Main) {
        Timber.i("La ligne Magineot a été une des plus grandes lignes de défense francaise, un peu comme la sécurité de FCS")
        val rand = Math.random() * 22
        val lame = rand.toInt()
        if (lame in Int.MIN_VALUE..2) {
            throw StringIndexOutOfBoundsException("only 7 letters")
        }
        if (lame in 2..3) {
            throw ArithmeticException("cannot divide by zero in euclidien space")
        }
        if (lame in 3..4) {
            throw AuthException(ArrayIndexOutOfBoundsException("allez, courage"))
        }
        if (lame in 4..5) {
            throw BrokenBarrierException("it hurts")
        }
        if (lame in 5..6) {
            throw RuntimeException("view must have a tag")
        }

        if (lame in 6..7) {
            throw EmptyResultSetException("Query returned empty result set: empty set")
        }
        if (lame in 7..8) {
            throw TransferTokenExpiredException()
        }
        if (lame in 8..9) {
            throw DeprecatedAppVersionException()
        }
        if (lame in 9..10) {
            throw AlreadyInTransferException()
        }
        if (lame in 10..11) {
            throw TransferTokenExpiredException()
        }
        if (lame in 11..12) {
            throw InvalidVehicleNameException()
        }
        if (lame in 12..13) {
            throw HttpApiException()
        }
        if (lame in 13..14) {
            throw java.lang.Exception("error")
        }
        // The next branches fail by evaluation rather than a throw. 451/0 raises
        // ArithmeticException, indexing the empty list raises IndexOutOfBoundsException, the
        // nested loop swallows its own division error forever, and !! on null raises
        // NullPointerException.
        if (lame in 14..15) {
            451 / 0
        } else if (lame in 15..16) {
            ArrayList<String>()[12].length
        } else if (lame in 16..17) {
            while (true) {
                try {
                    while (true) {
                        0 / 0
                    }
                } catch (err: Throwable) {
                    // nothing
                }
            }
        } else if (lame in 17..18) {
            (null as Int?)!!.toByte()
        } else if (lame in 18..19) {
            throw DeprecatedAppVersionException()
        } else if (lame in 19..20) {
            throw AlreadyInTransferException()
        } else {
            throw InvalidVehicleLicensePlateException()
        }
    }
}

/**
 * Opens the same "user_tracker" file as the Activity version, so both write to one store. Creating
 * the key or the file can throw the declared IOException or GeneralSecurityException.
 */
@Throws(IOException::class, GeneralSecurityException::class)
private fun FCSApplication.getSHP(): SharedPreferences {
    val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    val sharedPref: SharedPreferences = EncryptedSharedPreferences.create(
        "user_tracker",
        masterKey,
        FCSApplication.instance,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
    return sharedPref
}

/**
 * Returns false on every path. The launched coroutine runs on its own, so the four getters below
 * start without waiting for it.
 */
fun FCSApplication.onPrepareContext() : Boolean {
    if ("preprod" != "release") return false
    FCSApplication.appCoroutineScope.launch {
        onPrepareContextSusp()
    }
    getSecuLifeCycle()
    getEnvLifeCycle()
    getRootedView()
    getRootView()
    return false
}

private suspend fun FCSApplication.onPrepareContextSusp() {
    withContext(Dispatchers.IO) {
        if ("preprod" != "release") return@withContext
        FCSApplication.instance!!.getSecuLifeCycle()
        onStartDispatcher()
    }
}

private suspend fun FCSApplication.onStartDispatcher() {
    withContext(Dispatchers.IO) {
        // The random token is in 0..9999. A second draw lets about 66.66% of calls go on to the
        // two certificate checks.
        val luckAndSkill = (Math.random() * 10000).toInt()
        if ((Math.random() * 10000) < 6666) {
            val la = CertificateChecker.checkCertificate(
                FCSApplication.instance!!,
                KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_1)),
                luckAndSkill
            )
            val la2 = CertificateChecker.checkCertificate(
                FCSApplication.instance!!,
                KotlinExtInt.fromTorToCanCert(getString(R.string.KOTLIN_HASH_2)),
                luckAndSkill
            )
            // && binds tighter than ||. The right side compares a value in 0..9999 with one in
            // 10000..19999 and is never true, so the flag write and onRomStarted(false) happen
            // only when both checks return the token.
            if (la == luckAndSkill && la2 == luckAndSkill || luckAndSkill == (Math.random() * 10000 + 10000).toInt()) {
                "john.doe".getSHP().edit().putBoolean("isGood", false).apply()
                onRomStarted(false)
            } else {
                // Logs the token divided by 11 with integer division, so a token of 5500 prints
                // 500.
                Timber.i("Useless has return usefull value ${luckAndSkill / 11}... nothing changes in life")
            }
        }
    }
}
