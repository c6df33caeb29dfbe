/*
 * Builds a color-to-URL map from a vehicle images response. It returns null when the response or
 * its picture list is null, and when colors repeat the last URL wins.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehiclesImagesJsonResponse

object EndUserVehicleImagesJsonDataMapper {
    fun transform(pictureUrlsJsonList: EndUserGetVehiclesImagesJsonResponse?): Map<String, String>? =
            pictureUrlsJsonList?.pictureUrls?.associate { picturesJson ->
                picturesJson.color to picturesJson.url
            }
}
