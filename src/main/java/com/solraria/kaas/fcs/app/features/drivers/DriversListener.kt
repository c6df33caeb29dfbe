/*
 * Receives the driver whose cell the user tapped in the drivers grid.
 */
package com.solraria.kaas.fcs.app.features.drivers

import com.solraria.kaas.fcs.app.models.Driver

interface DriversListener {

    fun onDriverChosen(driver: Driver)

}
