/*
 * Turns sharing JSON from the server into Sharing models, nesting the sharing type, location flag,
 * permissions and notify flag inside a SharingDetail. The public list overload calls the private
 * single-item one and drops null results. Start and end dates arrive in seconds and are stored in
 * milliseconds, which are the same millisecond values that EndUserShareVehicleDataMapper divides
 * back down before sending.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.SharingJson

object EndUserGetSharingsDataMapper {
    /**
     * The JSON lock permission fills the model's lockUnlock field. Dates are set after
     * construction and only when present, so a sharing without dates keeps the date values the
     * SharingDetail constructor gave it.
     */
    private fun transform(sharingJson: SharingJson?): Sharing? =
            sharingJson?.let { sharingResponse ->
                Sharing(
                        vin = sharingResponse.vin,
                        uuid = sharingResponse.uuid,
                        sharingDetail = SharingDetail(
                                type = SharingDetail.SharingType.fromString(sharingResponse.sharingDetail.type),
                                locationEnabled = sharingResponse.sharingDetail.locationEnabled,
                                permissions = Permissions(
                                        lockUnlock = sharingResponse.sharingDetail.permissions.lock,
                                        enableStart = sharingResponse.sharingDetail.permissions.enableStart,
                                        remoteStart = sharingResponse.sharingDetail.permissions.remoteStart,
                                        trunkRelease = sharingResponse.sharingDetail.permissions.trunkRelease,
                                        hatchRelease = sharingResponse.sharingDetail.permissions.hatchRelease
                                ),
                                notify = sharingResponse.sharingDetail.notify),
                ).apply {
                    // Convert dates from seconds to milliseconds
                    sharingResponse.sharingDetail.startDate?.let { startDate ->
                        sharingDetail.startDate = startDate.toLong() * 1000
                    }
                    // As with the start date, an end of 90 seconds becomes 90000. Here the
                    // conversion runs for every sharing type, while EndUserShareVehicleDataMapper
                    // converts dates only for TEMPORARY sharings.
                    sharingResponse.sharingDetail.endDate?.let { endDate ->
                        sharingDetail.endDate = endDate.toLong() * 1000
                    }
                }
            }

    /**
     * A null list gives an empty mutable list, and null elements are skipped.
     */
    fun transform(sharingJsonList: List<SharingJson>?): List<Sharing> = sharingJsonList?.mapNotNull {
        transform(it)
    }?.toMutableList() ?: mutableListOf()
}
