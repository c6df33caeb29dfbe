/*
 * Converts sales-API vehicle payloads, single or in lists, into the app's Vehicle model. Two
 * response shapes, SalesGetVehicleJsonResponse and VehicleJson, are copied field by field in the
 * same way. Each list overload hands every element to the matching single-item transform. A null
 * input at any level yields null rather than an empty result.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.SalesGetVehicleJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.SalesGetVehiclesJsonResponse

object SalesVehicleJsonDataMapper {

    /**
     * Settings are optional: when they are absent, name, licensePlate and color all become null,
     * and keyfob is never filled from the payload.
     */
    fun transform(vehicleJson: SalesGetVehicleJsonResponse?) : Vehicle? {
        return if (vehicleJson != null) {
            Vehicle(
                make = vehicleJson.make,
                model = vehicleJson.model,
                year = vehicleJson.year,
                vin = vehicleJson.vin,
                owned = vehicleJson.owned,
                keycoreId = vehicleJson.keycoreId,
                pictureUrl = vehicleJson.pictureUrl,
                name = vehicleJson.settings?.name,
                licensePlate = vehicleJson.settings?.licensePlate,
                color = vehicleJson.settings?.color,
                modelMetadataUrl = vehicleJson.modelMetadataUrl,
                keyfob = null
            )
        } else {
            null
        }
    }

    fun transform(vehicleJsonList: List<SalesGetVehicleJsonResponse>?) : List<Vehicle>? {
        // mapNotNull drops any element whose transform returns null, so the output can be shorter
        // than the input, and a null list returns null.
        return vehicleJsonList?.mapNotNull { vehicleJson -> transform(vehicleJson) }
    }

    fun transform(vehicleJson: VehicleJson?) : Vehicle? {
        return if (vehicleJson != null) {
            Vehicle(
                make = vehicleJson.make,
                model = vehicleJson.model,
                year = vehicleJson.year,
                vin = vehicleJson.vin,
                owned = vehicleJson.owned,
                keycoreId = vehicleJson.keycoreId,
                pictureUrl = vehicleJson.pictureUrl,
                name = vehicleJson.settings?.name,
                licensePlate = vehicleJson.settings?.licensePlate,
                color = vehicleJson.settings?.color,
                modelMetadataUrl = vehicleJson.modelMetadataUrl,
                keyfob = null
            )
        } else {
            null
        }
    }

    fun transform(vehicleJsonList: SalesGetVehiclesJsonResponse?) : List<Vehicle>? {
        // Returns null if either the response or its vehicles field is null.
        return vehicleJsonList?.vehicles?.mapNotNull { vehicleJson -> transform(vehicleJson) }
    }
}
