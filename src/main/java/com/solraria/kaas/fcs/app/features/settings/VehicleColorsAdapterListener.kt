/*
 * Callbacks from VehicleColorsAdapter on a swatch tap: scroll first, then the chosen color.
 */
package com.solraria.kaas.fcs.app.features.settings

import com.solraria.kaas.fcs.app.models.VehicleColor

interface VehicleColorsAdapterListener {
    fun onColorChosen(vehicleColor: VehicleColor)
    fun scrollToColor(position: Int)
}
