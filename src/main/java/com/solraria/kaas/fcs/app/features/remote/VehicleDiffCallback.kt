/*
 * Compares an old and a new vehicle list for DiffUtil, matching rows by VIN and then deciding
 * whether a matched row must be rebound.
 */
package com.solraria.kaas.fcs.app.features.remote

import androidx.recyclerview.widget.DiffUtil
import com.solraria.kaas.fcs.app.models.Vehicle

class VehicleDiffCallback(
    private val oldVehicleList: List<Vehicle>,
    private val newVehicleList: List<Vehicle>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldVehicleList[oldItemPosition].vin == newVehicleList[newItemPosition].vin
    }

    override fun getOldListSize(): Int = oldVehicleList.size

    override fun getNewListSize(): Int = newVehicleList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses Vehicle's equals, so a car with the same VIN that is not equal is rebound in place
        // rather than removed and reinserted.
        return oldVehicleList[oldItemPosition] == newVehicleList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
