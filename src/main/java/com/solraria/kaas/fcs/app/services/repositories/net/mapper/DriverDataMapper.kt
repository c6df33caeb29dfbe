/*
 * Maps driver JSON to Driver models, one at a time or as a list. The picture URL is the presigned
 * URL of the profile picture, and it is null when there is no profile picture.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.DriverJson

object DriverDataMapper {
    fun transform(driverJson: DriverJson?): Driver? {
        return driverJson?.let { driverJson ->
            Driver(
                    uuid = driverJson.uuid,
                    email = driverJson.email,
                    firstName = driverJson.firstName,
                    lastName = driverJson.lastName,
                    phoneNumber = driverJson.phoneNumber,
                    pictureUrl = driverJson.profilePicture?.presignedUrl
            )
        }
    }

    /**
     * A null list gives an empty mutable list. The single-item overload returns null only for null
     * input, so every element of a non-null list is kept.
     */
    fun transform(driverJsonList: List<DriverJson>?): List<Driver> {
        return driverJsonList?.let {
            driverJsonList.mapNotNull { transform(it) }
        }?.toMutableList() ?: mutableListOf()
    }
}
