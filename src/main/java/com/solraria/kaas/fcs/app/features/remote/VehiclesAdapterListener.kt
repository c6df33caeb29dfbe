/*
 * Receives a chosen vehicle or a row position to scroll to.
 */
package com.solraria.kaas.fcs.app.features.remote

import com.solraria.kaas.fcs.app.models.Vehicle

interface VehiclesAdapterListener {
    fun onVehicleChosen(vehicle: Vehicle)
    fun scrollToVehicle(position: Int)
}
