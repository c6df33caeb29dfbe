/*
 * Holds the transferOwnerships array parsed from a JSON response; Gson leaves it null when that
 * key is absent.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.response

import com.solraria.kaas.fcs.app.services.repositories.net.pojo.TransferOwnershipJson
import com.google.gson.annotations.SerializedName

data class TransferOwnershipsResponse(@SerializedName("transferOwnerships") val transferOwnerships: List<TransferOwnershipJson>?)
