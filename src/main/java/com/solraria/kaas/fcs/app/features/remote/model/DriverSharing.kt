/*
 * Pairs one Driver with one Sharing; equality and hashCode compare both properties.
 */
package com.solraria.kaas.fcs.app.features.remote.model

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.Sharing

data class DriverSharing(val driver: Driver, val sharing: Sharing)
