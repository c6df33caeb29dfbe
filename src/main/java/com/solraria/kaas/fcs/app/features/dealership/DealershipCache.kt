/*
 * Holds the selected dealership in memory and stores its id and name in the injected user
 * preferences. As a singleton, every injection point shares one in-memory value, and only
 * saveSelectedDealership changes it.
 */
package com.solraria.kaas.fcs.app.features.dealership

import android.content.SharedPreferences
import com.solraria.kaas.fcs.app.models.Dealership
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class DealershipCache @Inject constructor(
    @Named(
        "UserSharedPreference"
    ) private val userSharedPreferences: SharedPreferences
) {
    var selectedDealership: Dealership? = null
        private set

    fun saveSelectedDealership(dealership: Dealership?) {
        selectedDealership = dealership
        // A null argument clears the in-memory value but leaves the stored id and name as they
        // were.
        if (dealership != null) {
            userSharedPreferences
                .edit()
                .putString(KEY_SELECTED_DEALERSHIP_ID, dealership.id)
                .apply()

            // Each key gets its own editor, and apply writes to disk in the background.
            userSharedPreferences
                .edit()
                .putString(KEY_SELECTED_DEALERSHIP_NAME, dealership.name)
                .apply()
        }
    }

    companion object {
        private const val KEY_SELECTED_DEALERSHIP_ID = "selected_dealership_id"
        private const val KEY_SELECTED_DEALERSHIP_NAME = "selected_dealership_name"
    }
}
