/*
 * Holds the dealership screen state as an immutable value that the view model replaces with
 * copies; the defaults describe an idle, empty screen.
 */
package com.solraria.kaas.fcs.app.features.dealership

import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipViewModel.ErrorData
import com.solraria.kaas.fcs.app.models.Dealership

data class SelectDealershipViewState constructor(
    val dealerships: List<Dealership> = emptyList(),
    val selectedDealership: Dealership? = null,
    val selectDealershipSuccess: Boolean = false,
    val progress: Boolean = false,
    val errorData: ErrorData? = null
)
