/*
 * Converts between the app's sharing models and the JSON used to share a vehicle. A SharingDetail
 * goes out as SharingDetailJson, and the server's EndUserShareVehicleResponse comes back as a
 * Sharing. Outgoing dates are sent as whole seconds in string form and incoming dates are turned
 * back into milliseconds, so a round trip drops any sub-second part. Only TEMPORARY sharings carry
 * dates in either direction; for other types the date fields are left untouched.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Permissions
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.PermissionsJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.SharingDetailJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserShareVehicleResponse

object EndUserShareVehicleDataMapper {

    /**
     * The type is sent as its toString form, and the model's lockUnlock is written to the JSON
     * lock field.
     */
    fun transform(sharingDetail: SharingDetail): SharingDetailJson = SharingDetailJson(
            type = sharingDetail.type.toString(),
            locationEnabled = sharingDetail.locationEnabled,
            permissions = PermissionsJson(
                    lock = sharingDetail.permissions.lockUnlock,
                    enableStart = sharingDetail.permissions.enableStart,
                    remoteStart = sharingDetail.permissions.remoteStart,
                    trunkRelease = sharingDetail.permissions.trunkRelease,
                    hatchRelease = sharingDetail.permissions.hatchRelease
            ),
            notify = sharingDetail.notify,
    ).apply {
        // A TEMPORARY detail must have both dates set, or the !! throws NullPointerException.
        // Integer division truncates, so 90500 ms is sent as "90".
        if (sharingDetail.type == SharingDetail.SharingType.TEMPORARY) {
            startDate = (sharingDetail.startDate!! / 1000).toString()
            endDate = (sharingDetail.endDate!! / 1000).toString()
        }
    }

    fun transform(response: EndUserShareVehicleResponse): Sharing = Sharing(
            vin = response.vin,
            uuid = response.uuid,
            sharingDetail = SharingDetail(
                    type = SharingDetail.SharingType.fromString(response.sharingDetail.type),
                    locationEnabled = response.sharingDetail.locationEnabled,
                    permissions = Permissions(
                            lockUnlock = response.sharingDetail.permissions.lock,
                            enableStart = response.sharingDetail.permissions.enableStart,
                            remoteStart = response.sharingDetail.permissions.remoteStart,
                            trunkRelease = response.sharingDetail.permissions.trunkRelease,
                            hatchRelease = response.sharingDetail.permissions.hatchRelease
                            ),
                    notify = response.sharingDetail.notify)).apply {
        // For non-TEMPORARY types, dates in the response are ignored. For TEMPORARY ones, each
        // date is converted only when present; for example, 90 becomes 90000.
        if (sharingDetail.type == SharingDetail.SharingType.TEMPORARY) {
            response.sharingDetail.startDate?.let {
                sharingDetail.startDate = it.toLong() * 1000
            }
            response.sharingDetail.endDate?.let {
                sharingDetail.endDate = it.toLong() * 1000
            }
        }
    }
}
