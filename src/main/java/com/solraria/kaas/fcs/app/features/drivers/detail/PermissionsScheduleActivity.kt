/*
 * Lets the user edit when a Sharing applies (always or within a temporary start/end window) and
 * hands the edited Sharing back as an activity result. onCreate passes the launching intent to the
 * view model, whose currentSharing LiveData drives displaySharing. Spinner choices and the
 * date-then-time picker chain write changes back into the view model. Save returns the view
 * model's current sharing with RESULT_OK under the same "SHARING_EXTRA" key getInstance uses; back
 * and the left action button return RESULT_CANCELED.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityPermissionsScheduleBinding
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import java.io.Serializable
import java.util.Calendar

class PermissionsScheduleActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivityPermissionsScheduleBinding
    private lateinit var permissionsScheduleViewModel: PermissionsScheduleViewModel

    companion object {
        /**
         * Builds the launch intent; the caller should read the result under "SHARING_EXTRA" too,
         * since save() writes the edited Sharing under that same key.
         */
        fun getInstance(context: Context, sharing: Sharing): Intent {
            val intent = Intent(context, PermissionsScheduleActivity::class.java)
            intent.putExtra("SHARING_EXTRA", sharing as Serializable)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Because the view model comes from ViewModelProvider it survives configuration changes
        // such as rotation, while onCreate, and so checkIntentExtra, runs again on each
        // recreation.
        permissionsScheduleViewModel = ViewModelProvider(this).get(PermissionsScheduleViewModel::class.java)

        permissionsScheduleViewModel.checkIntentExtra(intent)
        // Null values are ignored; every non-null emission re-renders the whole schedule section
        // from the sharing's type.
        permissionsScheduleViewModel.currentSharing.observe(this) { sharing ->
            sharing?.let { displaySharing(sharing) }
        }

        setUpDropdownMenu()

        binding.temporaryStartButton.setOnClickListener { createDateTimePicker(R.id.temporaryStartButton) }
        binding.temporaryEndButton.setOnClickListener { createDateTimePicker(R.id.temporaryEndButton) }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun setUpDropdownMenu() {
        // Position 0 is always and position 1 is temporary; displaySharing and the listener below
        // depend on this same order.
        val items = arrayOf(getString(R.string.always), getString(R.string.temporary))
        val customizedAdapter = ArrayAdapter<String>(this, R.layout.sharing_type_list_item, items)
        binding.permissionsScheduleSpinner.adapter = customizedAdapter
        // Tapping anywhere on the surrounding layout opens the spinner, not only the spinner
        // itself.
        binding.permissionsScheduleLayout.setOnClickListener { binding.permissionsScheduleSpinner.performClick() }
        binding.permissionsScheduleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> permissionsScheduleViewModel.setPermanent()
                    // Position 1 stands for both TEMPORARY and RECURRING. When displaySharing
                    // selects 1 for a recurring sharing, this listener fires, and the guard keeps
                    // it from turning that sharing into a temporary one.
                    1 -> if (permissionsScheduleViewModel.currentSharing.value?.sharingDetail?.type != SharingDetail.SharingType.RECURRING) permissionsScheduleViewModel.setTemporary()
                }
            }
        }
    }

    /**
     * Maps the type to a spinner position, an info text and which detail layout is visible. For
     * example, TEMPORARY selects position 1, shows temporaryLayout and hides recurringLayout. Any
     * other type leaves the screen as it was.
     */
    private fun displaySharing(sharing: Sharing) {
        when (sharing.sharingDetail.type) {
            SharingDetail.SharingType.PERMANENT -> {
                binding.permissionsScheduleSpinner.setSelection(0)
                binding.infoTextView.text = getString(R.string.always_info)
                binding.recurringLayout.visibility = GONE
                binding.temporaryLayout.visibility = GONE
            }
            SharingDetail.SharingType.RECURRING -> {
                binding.permissionsScheduleSpinner.setSelection(1)
                binding.infoTextView.text = getString(R.string.recurring_info)
                binding.recurringLayout.visibility = VISIBLE
                binding.temporaryLayout.visibility = GONE
            }
            SharingDetail.SharingType.TEMPORARY -> {
                binding.permissionsScheduleSpinner.setSelection(1)
                binding.infoTextView.text = getString(R.string.temporary_info)
                binding.recurringLayout.visibility = GONE
                binding.temporaryLayout.visibility = VISIBLE
                // The labels are filled only when the view model holds a date; otherwise they keep
                // whatever text they already had.
                if (permissionsScheduleViewModel.temporaryStartDate != null) {
                    binding.startTimeTemporaryTextView.text = PermissionsFragment.timeFormat.format(permissionsScheduleViewModel.temporaryStartDate!!.time)
                    binding.startDateTemporaryTextView.text = PermissionsFragment.dateFormat.format(permissionsScheduleViewModel.temporaryStartDate!!.time)
                }
                if (permissionsScheduleViewModel.temporaryEndDate != null) {
                    binding.endTimeTemporaryTextView.text = PermissionsFragment.timeFormat.format(permissionsScheduleViewModel.temporaryEndDate!!.time)
                    binding.endDateTemporaryTextView.text = PermissionsFragment.dateFormat.format(permissionsScheduleViewModel.temporaryEndDate!!.time)
                }
            }
            else -> Unit
        }
    }

    /**
     * Opens the date dialog first; the time dialog follows from its listener. Both start from the
     * stored calendar for that button, or from the current time.
     */
    private fun createDateTimePicker(id: Int) {
        val calendar = getCalendarForSelectedButton(id)
        createDatePickerDialog(id, calendar).show()
    }

    private fun createDatePickerDialog(id: Int, calendar: Calendar): DatePickerDialog {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Created before the date dialog, with hour and minute from the same calendar, so both
        // dialogs open on the stored value.
        val timePickerDialog = createTimePickerDialog(id, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])

        // After the date is picked, the time picker opens
        val dateListener = DatePickerDialog.OnDateSetListener { _: DatePicker, year, month, dayOfMonth ->
            val c = Calendar.getInstance()
            // This Calendar only formats the label. DatePicker and Calendar both use zero-based
            // months, so picking 5 March passes month 2 to both the label and the view model.
            c.set(year, month, dayOfMonth)
            val timeString = PermissionsFragment.dateFormat.format(c.time)

            when (id) {
                R.id.temporaryStartButton -> {
                    binding.startDateTemporaryTextView.text = timeString
                    permissionsScheduleViewModel.setTemporaryStartDate(year, month, dayOfMonth)
                }
                R.id.temporaryEndButton -> {
                    binding.endDateTemporaryTextView.text = timeString
                    permissionsScheduleViewModel.setTemporaryEndDate(year, month, dayOfMonth)
                }
            }
            // The time dialog opens only after the date has been stored, so the date is always
            // written before the time.
            timePickerDialog.show()
        }

        return DatePickerDialog(this, dateListener, year, month, day)
    }

    private fun createTimePickerDialog(id: Int, hour: Int, minute: Int): TimePickerDialog {
        // The false flag gives a 12-hour picker, but hourOfDay still arrives in the 0–23 range.
        return TimePickerDialog(this, { _, hourOfDay: Int, minute: Int ->
            val c = Calendar.getInstance()
            // Today's date with the picked hour and minute; only the time part is used, by
            // timeFormat for the label.
            c[Calendar.HOUR_OF_DAY] = hourOfDay
            c[Calendar.MINUTE] = minute

            val timeString = PermissionsFragment.timeFormat.format(c.time)
            when (id) {
                R.id.temporaryStartButton -> {
                    binding.startTimeTemporaryTextView.text = timeString
                    permissionsScheduleViewModel.setTemporaryStartTime(hourOfDay, minute)
                }
                R.id.temporaryEndButton -> {
                    binding.endTimeTemporaryTextView.text = timeString
                    permissionsScheduleViewModel.setTemporaryEndTime(hourOfDay, minute)
                }
            }
        }, hour, minute, false)
    }

    /**
     * When a date is present, the view model's own Calendar object is returned rather than a copy;
     * otherwise it returns a new Calendar set to now.
     */
    private fun getCalendarForSelectedButton(id: Int): Calendar {
        var calendar = Calendar.getInstance()

        when (id) {
            R.id.temporaryStartButton -> {
                if (permissionsScheduleViewModel.temporaryStartDate != null) {
                    calendar = permissionsScheduleViewModel.temporaryStartDate!!
                }
            }
            R.id.temporaryEndButton -> {
                if (permissionsScheduleViewModel.temporaryEndDate != null) {
                    calendar = permissionsScheduleViewModel.temporaryEndDate!!
                }
            }
        }
        return calendar
    }

    /**
     * Going through onBackPressed means the left button also sets RESULT_CANCELED before
     * finishing.
     */
    override fun onLeftActionButtonClick() = onBackPressed()

    override fun onRightActionButtonClick() = save()

    private fun save() {
        val intent = Intent()
        // If currentSharing holds no value, the extra is null but the result is still RESULT_OK.
        intent.putExtra("SHARING_EXTRA", permissionsScheduleViewModel.currentSharing.value as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getActionBarTitle(): String = getString(R.string.permissions_schedule)

    /**
     * Together with the right action below, these tell the base activity which actions its buttons
     * show; clicks come back through onLeftActionButtonClick and onRightActionButtonClick.
     */
    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Back

    override fun getRightActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Save
}
