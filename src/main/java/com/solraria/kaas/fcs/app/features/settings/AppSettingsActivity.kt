/*
 * Settings screen where the user picks four reminder delays from spinners and sees the app
 * version. The view model holds the current delays in reminder1 to reminder4; they are loaded
 * first, then used to preselect the spinners, and each spinner selection writes its delay back.
 * Saving stores the settings and requests the user's sharings. When the sharings arrive, the
 * activity cancels all notifications, reschedules them for each temporary sharing using the chosen
 * delays, and then closes. Errors arrive through errorData, and backing out with unsaved changes
 * asks for confirmation first.
 */
package com.solraria.kaas.fcs.app.features.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.vehicle.VehicleManager
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmCloseDialog
import com.solraria.kaas.fcs.app.databinding.ActivityAppSettingsBinding
import com.solraria.kaas.fcs.app.models.ReminderValue
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.utils.AppVersionHelper
import javax.inject.Inject
import timber.log.Timber

class AppSettingsActivity : IKeyActionBarActivity() {
    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory

    @Inject
    lateinit var vehicleManager: VehicleManager

    /**
     * The lazy delegate reads viewModelFactory only on first access, so the view model must not be
     * touched before the inject call in onCreate.
     */
    private val appSettingsViewModel: AppSettingsViewModel by viewModels { viewModelFactory }

    lateinit var binding: ActivityAppSettingsBinding

    companion object {
        fun getInstance(context: Context): Intent {
            return Intent(context, AppSettingsActivity::class.java)
        }

        private const val CONFIRM_CLOSE_DIALOG = "confirm_close_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The call is skipped if component is null; viewModelFactory then stays uninitialized and
        // the first view model access below throws UninitializedPropertyAccessException.
        Injector.component?.inject(this)

        appSettingsViewModel.errorData.observe(
            this,
            { errorData -> showErrorData(errorData) }
        )

        // Once the sharings are received, reschedule reminders for temporary sharings and close
        appSettingsViewModel.userSharings.observe(this) { sharings ->
            sharings?.let {
                // Everything is cleared first, so reminders from earlier delays or for sharings
                // that are no longer temporary do not stay scheduled next to the new ones.
                vehicleManager.cancelAllNotifications(this)
                it.forEach { sharing ->
                    if (sharing.sharingDetail.type == SharingDetail.SharingType.TEMPORARY)
                        vehicleManager.scheduleNotifications(
                            context = this,
                            sharing = sharing,
                            reminder1 = appSettingsViewModel.reminder1,
                            reminder2 = appSettingsViewModel.reminder2,
                            reminder3 = appSettingsViewModel.reminder3,
                            reminder4 = appSettingsViewModel.reminder4
                        )
                }
                // The screen closes only after a non-null sharing list has been handled, so a null
                // emission leaves it open.
                finish()
            }
        }

        binding.appVersionTextView.text = AppVersionHelper.getAppVersionString(this)

        // Must run before setUpNotificationReminders, because the spinner preselection is matched
        // against reminder1 to reminder4.
        appSettingsViewModel.setAppRemindersSettings(this)
        setUpNotificationReminders()
    }

    override fun onBackPressed() {
        // Only asks for confirmation when the view model reports a change; otherwise it closes
        // normally.
        if (appSettingsViewModel.hasChanged())
            displayCloseConfirmation()
        else super.onBackPressed()
    }

    private fun setUpNotificationReminders() {
        val notificationDisabled: List<ReminderValue> = appSettingsViewModel.getReminderValues(this)

        val spinnerArrayAdapter =
            ArrayAdapter(this, R.layout.notification_reminder_list_item, notificationDisabled)
        // A single adapter backs all four spinners, so a given position means the same
        // ReminderValue in every spinner.
        binding.firstNotificationSpinner.adapter = spinnerArrayAdapter
        binding.secondNotificationSpinner.adapter = spinnerArrayAdapter
        binding.thirdNotificationSpinner.adapter = spinnerArrayAdapter
        binding.fourthNotificationSpinner.adapter = spinnerArrayAdapter
        // Each button opens its spinner's dropdown by simulating a tap on the spinner.
        binding.firstNotificationButton.setOnClickListener {
            binding.firstNotificationSpinner.performClick()
        }
        binding.secondNotificationButton.setOnClickListener {
            binding.secondNotificationSpinner.performClick()
        }
        binding.thirdNotificationButton.setOnClickListener {
            binding.thirdNotificationSpinner.performClick()
        }
        binding.fourthNotificationButton.setOnClickListener {
            binding.fourthNotificationSpinner.performClick()
        }

        // Positions default to 0, so a stored delay that matches no entry shows the first entry.
        // If two entries share a delay, the later index wins; for example, matches at 1 and 3 give
        // position 3.
        var spinner1Position = 0
        var spinner2Position = 0
        var spinner3Position = 0
        var spinner4Position = 0
        notificationDisabled.forEachIndexed { index, reminderValue ->
            if (reminderValue.delay == appSettingsViewModel.reminder1)
                spinner1Position = index
            if (reminderValue.delay == appSettingsViewModel.reminder2)
                spinner2Position = index
            if (reminderValue.delay == appSettingsViewModel.reminder3)
                spinner3Position = index
            if (reminderValue.delay == appSettingsViewModel.reminder4)
                spinner4Position = index
        }

        // One listener serves all four spinners and tells them apart by reference identity of the
        // parent view.
        val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Timber.d("onItemSelected")
                // The position indexes notificationDisabled directly, which works because that
                // list is what the shared adapter shows.
                val delay = notificationDisabled[position].delay
                if (parent === binding.firstNotificationSpinner)
                    appSettingsViewModel.reminder1 = delay
                else if (parent === binding.secondNotificationSpinner)
                    appSettingsViewModel.reminder2 = delay
                else if (parent === binding.thirdNotificationSpinner)
                    appSettingsViewModel.reminder3 = delay
                else if (parent === binding.fourthNotificationSpinner)
                    appSettingsViewModel.reminder4 = delay
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The listeners are attached before setSelection. The initial selections can therefore
        // call onItemSelected and write the preselected delay back, which is the first entry's
        // delay when no match was found.
        binding.firstNotificationSpinner.onItemSelectedListener = onItemSelectedListener
        binding.secondNotificationSpinner.onItemSelectedListener = onItemSelectedListener
        binding.thirdNotificationSpinner.onItemSelectedListener = onItemSelectedListener
        binding.fourthNotificationSpinner.onItemSelectedListener = onItemSelectedListener

        binding.firstNotificationSpinner.setSelection(spinner1Position)
        binding.secondNotificationSpinner.setSelection(spinner2Position)
        binding.thirdNotificationSpinner.setSelection(spinner3Position)
        binding.fourthNotificationSpinner.setSelection(spinner4Position)
    }

    private fun showErrorData(errorData: AppSettingsViewModel.ErrorData?) {
        // A null value or any other error is ignored.
        when (errorData) {
            AppSettingsViewModel.ErrorData.SHARINGS_RECEPTION_FAILED -> {
                displayError(R.string.error_receive_sharing_2)
            }
            AppSettingsViewModel.ErrorData.NETWORK_CONNECTION_ERROR -> {
                displayNetworkConnectionError()
            }
            else -> {}
        }
    }

    private fun displayCloseConfirmation() {
        // An existing dialog found under the tag is shown again instead of adding a second copy.
        var dialog =
            supportFragmentManager.findFragmentByTag(CONFIRM_CLOSE_DIALOG)
        if (dialog == null) {
            dialog = ConfirmCloseDialog()
            supportFragmentManager.beginTransaction()
                .add(dialog, CONFIRM_CLOSE_DIALOG)
                .commit()
        } else {
            supportFragmentManager.beginTransaction().show(dialog).commit()
        }
    }

    override fun onLeftActionButtonClick() {
        // The cancel button follows the same path as the system back press, including the
        // unsaved-changes check.
        onBackPressed()
    }

    override fun onRightActionButtonClick() {
        // Settings are saved before the sharings are requested. The userSharings observer then
        // reschedules notifications with the saved delays and finishes the activity.
        appSettingsViewModel.saveSettings(this)
        appSettingsViewModel.getSharings()
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.app_settings)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Save
    }
}
