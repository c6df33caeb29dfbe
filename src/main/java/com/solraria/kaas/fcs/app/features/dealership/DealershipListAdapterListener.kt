/*
 * Callback through which a tapped row reports its dealership to the screen.
 */
package com.solraria.kaas.fcs.app.features.dealership

import com.solraria.kaas.fcs.app.models.Dealership

interface DealershipListAdapterListener {
    fun onDealershipChosen(dealership: Dealership)
}
