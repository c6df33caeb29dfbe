/*
 * Ties a VIN and a UUID to a SharingDetail.
 */
package com.solraria.kaas.fcs.app.models

import java.io.Serializable

data class Sharing(
    var vin: String,
    var uuid: String,
    var sharingDetail: SharingDetail
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it stays
     * null until assigned.
     */
    var id: Long? = null
}
