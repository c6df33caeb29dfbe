/*
 * Keeps the user's four reminder durations and fetches the user's sharings for the settings
 * screen. setAppRemindersSettings loads the reminders from the "IKEY_REMINDERS" preferences into
 * public fields and keeps a snapshot of them. hasChanged compares the fields against that
 * snapshot, and saveSettings writes the fields back. The user's uuid is read once at construction
 * and used by getSharings, which posts either the sharings or a mapped error code to LiveData on
 * the main thread. Call setAppRemindersSettings before hasChanged, because both sets of fields
 * start at zero.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.FcsSchedulers
import com.solraria.kaas.fcs.app.models.ReminderValue
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository
import com.solraria.kaas.fcs.app.services.repositories.exception.DeprecatedAppVersionException
import com.solraria.kaas.fcs.app.services.repositories.exception.NetworkConnectionException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class AppSettingsViewModel @Inject constructor(
    authenticationInterface: AuthenticationInterface,
    private val sharingRepository: SharingRepository
) : ViewModel() {

    /**
     * Codes posted to errorData. getSharings maps every failure to exactly one of them.
     */
    enum class ErrorData {
        SHARINGS_RECEPTION_FAILED,
        NETWORK_CONNECTION_ERROR,
        APP_DEPRECATED_ERROR
    }

    /**
     * Kept so that a repeated getSharings call and onCleared can cancel a request that is still
     * running.
     */
    private var sharingDisposable: Disposable? = null

    private val _userSharings = MutableLiveData<List<Sharing>?>(null)
    val userSharings get() = _userSharings as LiveData<List<Sharing>?>

    private var userUuid = ""

    /**
     * Snapshot of the values as loaded, read only by hasChanged.
     */
    private var initialReminder1 = 0L
    private var initialReminder2 = 0L
    private var initialReminder3 = 0L
    private var initialReminder4 = 0L

    /**
     * Public so the screen can edit them directly. They hold milliseconds, on the same scale as
     * the values from getReminderValues.
     */
    var reminder1 = 0L
    var reminder2 = 0L
    var reminder3 = 0L
    var reminder4 = 0L

    private val _errorData = MutableLiveData<ErrorData?>(null)
    val errorData get() = _errorData as LiveData<ErrorData?>

    init {
        userUuid = authenticationInterface.getUserAttributes().uuid
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscription here stops its callbacks from posting to a ViewModel that has
        // been cleared.
        sharingDisposable?.dispose()
    }

    fun setAppRemindersSettings(context: Context) {
        val sharedPref = context.getSharedPreferences("IKEY_REMINDERS", Context.MODE_PRIVATE)
        // The default of 86400000 ms is 24 hours, the last choice in getReminderValues. The other
        // reminders default to 0, the "none" choice.
        reminder1 = sharedPref.getLong("REMINDER_1", 86400000L)
        // Each snapshot is taken right after its load, so hasChanged returns false until the user
        // edits something.
        initialReminder1 = reminder1
        reminder2 = sharedPref.getLong("REMINDER_2", 0L)
        initialReminder2 = reminder2
        reminder3 = sharedPref.getLong("REMINDER_3", 0L)
        initialReminder3 = reminder3
        reminder4 = sharedPref.getLong("REMINDER_4", 0L)
        initialReminder4 = reminder4
    }

    /**
     * Builds the picker choices in ascending order: none (0), then 15 and 30 minutes, then 1 to 24
     * hours, giving 27 entries. For example, i = 2 gives 7200000 ms, labelled with the plural
     * "hour" string for 2.
     */
    fun getReminderValues(context: Context): List<ReminderValue> {
        val reminderValues = ArrayList<ReminderValue>()

        reminderValues.add(ReminderValue(0L, context.getString(R.string.none)))

        reminderValues.add(ReminderValue(900000L,
            String.format(context.getString(R.string.min), 15)))
        reminderValues.add(ReminderValue(1800000L,
            String.format(context.getString(R.string.min), 30)))

        for (i in 1..24) {
            reminderValues.add(ReminderValue(3600000L * i,
                context.resources.getQuantityString(R.plurals.hour, i, i
            )))
        }

        return reminderValues
    }

    /**
     * Returns true if any reminder differs from its loaded value. Setting a reminder back to its
     * original value makes it false again.
     */
    fun hasChanged(): Boolean {
        return initialReminder1 != reminder1
                || initialReminder2 != reminder2
                || initialReminder3 != reminder3
                || initialReminder4 != reminder4
    }

    fun saveSettings(context: Context) {
        val sharedPref = context.getSharedPreferences("IKEY_REMINDERS", Context.MODE_PRIVATE)
        with (sharedPref.edit()) {
            putLong("REMINDER_1", reminder1)
            putLong("REMINDER_2", reminder2)
            putLong("REMINDER_3", reminder3)
            putLong("REMINDER_4", reminder4)
            // apply writes asynchronously. The snapshot is not refreshed here, so after a save
            // hasChanged still compares against the values as first loaded.
            apply()
        }
    }

    fun getSharings() {
        // Dropping the previous subscription means only the latest request posts results.
        sharingDisposable?.dispose()
        // The fetch runs on repositoryScheduler, and results come back on the main thread so
        // LiveData.value can be set directly.
        sharingDisposable = sharingRepository.endUserGetAllSharings(userUuid)
            .subscribeOn(FcsSchedulers.repositoryScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sharings ->
                Timber.d("Retrieved ${sharings.size} sharings")
                _userSharings.value = sharings
            }, { throwable ->
                Timber.e(throwable, "Error retrieving sharings")
                // Network failures and deprecated-version failures get their own codes, and any
                // other throwable becomes SHARINGS_RECEPTION_FAILED. A later success does not
                // reset errorData, so an earlier error stays posted.
                if (throwable is NetworkConnectionException) {
                    _errorData.value = ErrorData.NETWORK_CONNECTION_ERROR
                } else if (throwable is DeprecatedAppVersionException) {
                    _errorData.value = ErrorData.APP_DEPRECATED_ERROR
                } else {
                    _errorData.value = ErrorData.SHARINGS_RECEPTION_FAILED
                }
            })
    }
}
