/*
 * Holds the sharing being edited on the schedule screen and keeps its type and start and end
 * millis in step with two working Calendar values. checkIntentExtra loads the Sharing and must run
 * first, since the date and time setters dereference it with !!. The type setters mutate that
 * Sharing in place and then reassign the LiveData value to itself so observers are notified. The
 * date setters fix a day at midnight, and the time setters then fill in the hour and minute on the
 * same Calendar.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail

import java.util.Calendar
import java.util.Date

class PermissionsScheduleViewModel : ViewModel() {
    /**
     * Setters mutate the held Sharing object rather than replacing it, so a self-assignment is
     * what triggers observers.
     */
    private val mutableCurrentSharing = MutableLiveData<Sharing>()
    val currentSharing: LiveData<Sharing>
        get() = mutableCurrentSharing

    /**
     * Working end value while the type is TEMPORARY, and null after a switch to permanent or
     * recurring.
     */
    var temporaryEndDate: Calendar? = null
        private set
    var temporaryStartDate: Calendar? = null
        private set

    /**
     * A missing extra leaves the value null, and setDates then does nothing because the type check
     * fails.
     */
    fun checkIntentExtra(intent: Intent) {
        val sharing = intent.getSerializableExtra("SHARING_EXTRA") as Sharing?
        mutableCurrentSharing.value = sharing

        setDates()
    }

    fun setPermanent() {
        mutableCurrentSharing.value?.sharingDetail?.type = SharingDetail.SharingType.PERMANENT

        temporaryStartDate = null
        temporaryEndDate = null

        mutableCurrentSharing.value?.sharingDetail?.startDate = null
        mutableCurrentSharing.value?.sharingDetail?.endDate = null

        mutableCurrentSharing.value = mutableCurrentSharing.value
    }

    fun setRecurring() {
        mutableCurrentSharing.value?.sharingDetail?.type = SharingDetail.SharingType.RECURRING

        temporaryStartDate = null
        temporaryEndDate = null

        mutableCurrentSharing.value?.sharingDetail?.startDate = null
        mutableCurrentSharing.value?.sharingDetail?.endDate = null

        mutableCurrentSharing.value = mutableCurrentSharing.value
    }

    /**
     * Keeps any stored start or end and fills only the missing ones through setDates.
     */
    fun setTemporary() {
        mutableCurrentSharing.value?.sharingDetail?.type = SharingDetail.SharingType.TEMPORARY

        setDates()

        mutableCurrentSharing.value = mutableCurrentSharing.value
    }

    /**
     * The month is the zero-based Calendar.MONTH value that a date picker supplies. A null current
     * sharing throws here.
     */
    fun setTemporaryStartDate(year: Int, month: Int, dayOfMonth: Int) {
        temporaryStartDate = Calendar.getInstance()
        temporaryStartDate!!.set(Calendar.YEAR, year)
        temporaryStartDate!!.set(Calendar.MONTH, month)
        temporaryStartDate!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // The date picker writes a midnight value to sharingDetail, so a dismissed time picker
        // still keeps the date shown. The time setters complete it.
        temporaryStartDate?.set(Calendar.HOUR_OF_DAY, 0)
        temporaryStartDate?.set(Calendar.MINUTE, 0)
        temporaryStartDate?.set(Calendar.SECOND, 0)
        temporaryStartDate?.set(Calendar.MILLISECOND, 0)

        mutableCurrentSharing.value!!.sharingDetail.startDate = temporaryStartDate!!.timeInMillis
    }

    fun setTemporaryEndDate(year: Int, month: Int, dayOfMonth: Int) {
        temporaryEndDate = Calendar.getInstance()
        temporaryEndDate!!.set(Calendar.YEAR, year)
        temporaryEndDate!!.set(Calendar.MONTH, month)
        temporaryEndDate!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        temporaryEndDate?.set(Calendar.HOUR_OF_DAY, 0)
        temporaryEndDate?.set(Calendar.MINUTE, 0)
        temporaryEndDate?.set(Calendar.SECOND, 0)
        temporaryEndDate?.set(Calendar.MILLISECOND, 0)

        mutableCurrentSharing.value!!.sharingDetail.endDate = temporaryEndDate!!.timeInMillis
    }

    /**
     * Needs temporaryStartDate set by setTemporaryStartDate or setDates first, or the !! throws.
     * Seconds stay as those callers left them, which is zero.
     */
    fun setTemporaryStartTime(hourOfDay: Int, minute: Int) {
        temporaryStartDate!!.set(Calendar.HOUR_OF_DAY, hourOfDay)
        temporaryStartDate!!.set(Calendar.MINUTE, minute)

        mutableCurrentSharing.value!!.sharingDetail.startDate = temporaryStartDate!!.timeInMillis
    }

    /**
     * If temporaryEndDate is null, the ?. calls are skipped and the final !! throws.
     */
    fun setTemporaryEndTime(hourOfDay: Int, minute: Int) {
        temporaryEndDate?.set(Calendar.HOUR_OF_DAY, hourOfDay)
        temporaryEndDate?.set(Calendar.MINUTE, minute)

        mutableCurrentSharing.value!!.sharingDetail.endDate = temporaryEndDate!!.timeInMillis
    }

    /**
     * Acts only for TEMPORARY. Stored millis are copied into fresh Calendars, and a missing start
     * or end is created and written back. For example, at 14:37:22.500 the start becomes
     * 14:37:00.000 and the end becomes 15:37:00.000.
     */
    private fun setDates() {
        if (mutableCurrentSharing.value?.sharingDetail?.type == SharingDetail.SharingType.TEMPORARY) {
            if (mutableCurrentSharing.value!!.sharingDetail.startDate != null) {
                val startDate = Date(mutableCurrentSharing.value!!.sharingDetail.startDate!!)
                temporaryStartDate = Calendar.getInstance()
                temporaryStartDate!!.time = startDate
            } else {
                temporaryStartDate = Calendar.getInstance()
                temporaryStartDate?.set(Calendar.SECOND, 0)
                temporaryStartDate?.set(Calendar.MILLISECOND, 0)

                mutableCurrentSharing.value!!.sharingDetail.startDate =
                    temporaryStartDate!!.timeInMillis
            }

            if (mutableCurrentSharing.value!!.sharingDetail.endDate != null) {
                val endDate = Date(mutableCurrentSharing.value!!.sharingDetail.endDate!!)
                temporaryEndDate = Calendar.getInstance()
                temporaryEndDate!!.time = endDate
            } else {
                temporaryEndDate = Calendar.getInstance()
                // add carries into larger fields, so 23:30 becomes 00:30 on the next day.
                temporaryEndDate!!.add(Calendar.HOUR_OF_DAY, 1)
                temporaryEndDate?.set(Calendar.SECOND, 0)
                temporaryEndDate?.set(Calendar.MILLISECOND, 0)

                mutableCurrentSharing.value!!.sharingDetail.endDate =
                    temporaryEndDate!!.timeInMillis
            }
        }
    }
}
