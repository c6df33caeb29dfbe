/*
 * Holds a nullable vehicle beside an observable, mutable BLE status; copy() shares that same
 * LiveData instance.
 */
package com.solraria.kaas.fcs.app.features.remote.model

import androidx.lifecycle.MutableLiveData
import com.solraria.kaas.fcs.app.models.Vehicle

data class RemoteCurrentVehicle(val vehicle: Vehicle?, val bleConnectionStatus: MutableLiveData<BleConnectionStatus>)
