package com.solraria.kaas.fcs.app.features.seller

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.models.Vehicle

/**
 * ViewModel for the End of Sales Screen
 * Holds the vehicle and new owner name passed to the screen
 */
class SellEndViewModel : ViewModel() {
    //Define Error Data
    private var _errorData: MutableLiveData<ErrorData> = MutableLiveData(null)
    val errorData: LiveData<ErrorData>
        get() {
            return _errorData
        }

    //Define current vehicle data
    private var _currentVehicle: MutableLiveData<Vehicle> = MutableLiveData(null)
    val currentVehicle: LiveData<Vehicle>
        get() = _currentVehicle

    //Define New Owner Name
    var newOwnerName: String? = null
        private set

    /**
     * Create Data sources for Error
     */
    enum class ErrorData {
        VEHICLE_RECEPTION_FAILED
    }

    /**
     * Used for dynamically checking the intent extras
     */
    fun checkIntentExtra(intent: Intent) {
        // The owner name is read first, so it is already set when the vehicle observer fires.
        if (intent.hasExtra("NEW_OWNER_EXTRA")) {
            newOwnerName = intent.getStringExtra("NEW_OWNER_EXTRA")
        }
        // A missing vehicle extra raises the error. A value of another type under this key makes
        // the cast throw.
        if (intent.hasExtra("VEHICLE_EXTRA")) {
            _currentVehicle.value = intent.getSerializableExtra("VEHICLE_EXTRA") as Vehicle
        } else {
            _errorData.value = ErrorData.VEHICLE_RECEPTION_FAILED
        }
    }
}
