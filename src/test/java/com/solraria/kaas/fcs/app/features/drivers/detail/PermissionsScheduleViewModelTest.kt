/*
 * Checks that start and end dates set on the schedule view model are stored in the current sharing
 * as the local midnight of each picked day.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.content.Intent
import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PermissionsScheduleViewModelTest {

    @Test
    fun aPickedDateIsKeptWhenTheTimePickerIsDismissed() {
        val viewModel = PermissionsScheduleViewModel()
        val detail = SharingDetail(SharingDetail.SharingType.TEMPORARY, false, Permissions(true, false, false, false, false))
        // The view model takes its sharing from this extra, and currentSharing must hold a value
        // before the dates can be written into it.
        viewModel.checkIntentExtra(Intent().putExtra("SHARING_EXTRA", Sharing("VIN", "uuid", detail)))

        viewModel.setTemporaryStartDate(2030, Calendar.MARCH, 4)
        viewModel.setTemporaryEndDate(2030, Calendar.MARCH, 5)

        // clear() zeroes every field, so this gives milliseconds for 00:00:00.000 of the given day
        // in the default time zone, the value the view model must store.
        val midnight = { day: Int -> Calendar.getInstance().apply { clear(); set(2030, Calendar.MARCH, day) }.timeInMillis }
        assertEquals(midnight(4), viewModel.currentSharing.value!!.sharingDetail.startDate)
        assertEquals(midnight(5), viewModel.currentSharing.value!!.sharingDetail.endDate)
    }
}
