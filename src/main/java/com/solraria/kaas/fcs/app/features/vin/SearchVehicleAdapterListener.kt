/*
 * Callback the vehicle list uses when a row is tapped.
 */
package com.solraria.kaas.fcs.app.features.vin

import com.solraria.kaas.fcs.app.models.Vehicle

interface SearchVehicleAdapterListener {
    fun transferVehicle(vehicle: Vehicle)
}
