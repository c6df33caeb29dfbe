/*
 * Runs a countdown, one minute by default, that publishes remaining milliseconds through timeLeft
 * and a running flag through timerIsRunning, firing callbacks near and at zero. As a
 * LifecycleEventObserver it saves the end time to private SharedPreferences on ON_STOP while
 * running, and on ON_START either restarts the countdown with the time still left or finishes if
 * that time has passed. Both stopCountdown and a natural finish remove the stored end time.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

private const val IKEY_REMOTE = "IKEY_REMOTE"
private const val REMOTE_TIMER_END_TIME = "REMOTE_TIMER_END_TIME"

class RemoteTimer(
    val context: Context,
    private val onTimerFinished: () -> Unit,
    private val onTimerElapsed: () -> Unit,
    private val onTimerHalfDone: () -> Unit
) : LifecycleEventObserver {
    private var countDownTimer: CountDownTimer? = null
    private val _timerIsRunning = MutableLiveData<Boolean?>(null)
    val timerIsRunning: LiveData<Boolean?> = _timerIsRunning

    private val _timeLeft = MutableLiveData<Long?>(null)
    val timeLeft: LiveData<Long?> = _timeLeft

    private val preferences: SharedPreferences = context.getSharedPreferences(IKEY_REMOTE, Context.MODE_PRIVATE)

    fun startCountdown(duration: Long = TIMER) {
        Timber.d("Start countdown")
        _timeLeft.value = duration
        countDownTimer?.cancel()
        // The timer runs TIMER_EXTRA_TIME (2000 ms) longer than the duration and onTick subtracts
        // it back, so the shown count can reach 0 and call onTimerElapsed before onFinish; for
        // example, duration 60000 gives 62000 ms, and a tick at 31000 shows 29000 and calls
        // onTimerHalfDone, as every tick at 30000 or below does.
        countDownTimer = object : CountDownTimer(_timeLeft.value!! + TIMER_EXTRA_TIME, COUNTDOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                val timeLeft = millisUntilFinished - TIMER_EXTRA_TIME
                if (timeLeft >= 0)
                    _timeLeft.value = timeLeft
                if (timeLeft <= 0)
                    onTimerElapsed.invoke()
                else if (timeLeft <= 30000) {
                    onTimerHalfDone.invoke()
                }
            }

            override fun onFinish() {
                onTimerFinished.invoke()
                // Active observers see a one-off false, then the value returns to null, its state
                // before any start.
                _timerIsRunning.value = false
                _timerIsRunning.value = null
                clearStoredTimer()
            }
        }.apply { start() }
        _timerIsRunning.value = true
    }

    fun stopCountdown() {
        Timber.d("Stop countdown")
        countDownTimer?.cancel()
        onTimerFinished.invoke()
        _timerIsRunning.value = false
        _timerIsRunning.value = null
        clearStoredTimer()
    }

    private fun onStop() {
        Timber.d("RemoteFragment Lifecycle onStop")
        putTimerInfoInPrefs()
    }

    private fun onStart() {
        Timber.d("RemoteFragment Lifecycle onStart")
        getTimerInfoFromPrefs()
    }

    private fun putTimerInfoInPrefs() {
        if (_timerIsRunning.value == true) {
            val editor = preferences.edit()
            // Saves an absolute end time, now plus the last published timeLeft, so ON_START can
            // subtract the time spent stopped.
            editor.putLong(REMOTE_TIMER_END_TIME, System.currentTimeMillis() + _timeLeft.value!!)
            editor.apply()
        }
    }

    private fun clearStoredTimer() {
        val editor = preferences.edit()
        editor.remove(REMOTE_TIMER_END_TIME)
        editor.apply()
    }

    private fun getTimerInfoFromPrefs() {
        // A missing key reads as 0, which makes timeLeft negative, so with nothing stored this
        // takes the finish path.
        val timerEndTime = preferences.getLong(REMOTE_TIMER_END_TIME, 0L)
        val timeLeft = (timerEndTime - System.currentTimeMillis())
        if (timeLeft <= 0) {
            onTimerFinished.invoke()
            _timerIsRunning.value = false
            _timerIsRunning.value = null
            clearStoredTimer()
        } else {
            startCountdown(timeLeft)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStart()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            else -> {
                Timber.d("Received lifecycle event $event")
            }
        }
    }

    companion object {
        private const val TIMER_EXTRA_TIME = 2_000L
        private const val TIMER = 1000 * 60L
        private const val COUNTDOWN_INTERVAL = 1000L
    }
}
