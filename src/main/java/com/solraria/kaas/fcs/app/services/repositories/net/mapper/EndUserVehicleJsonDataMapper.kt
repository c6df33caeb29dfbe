/*
 * Maps vehicle JSON from the end-user endpoints into Vehicle models and converts vehicle settings
 * in both directions. The two single-vehicle overloads do the same field copy for two different
 * JSON types, and the list overload passes each entry of a vehicles response through the matching
 * one. Fields nested under settings are flattened into the Vehicle, and keyfob capabilities are
 * attached after construction. Settings read from the server keep their nulls, while settings sent
 * to the server have nulls replaced by empty strings.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.Keyfob
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.models.VehicleSettings
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.VehicleSettingsJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehicleJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserGetVehiclesJsonResponse
import com.solraria.kaas.fcs.app.services.repositories.net.response.EndUserUpdateVehicleSettingsResponse

object EndUserVehicleJsonDataMapper {
    /**
     * A null settings object leaves name, license plate and color null. The keyfob is assigned
     * only when the JSON has one; otherwise the Vehicle keeps the value its constructor gave it.
     */
    fun transform(vehicleJson: EndUserGetVehicleJsonResponse?): Vehicle? = vehicleJson?.let { vehicleJson ->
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
        ).apply {
            if (vehicleJson.keyfob != null) {
                keyfob = Keyfob(
                        lock = vehicleJson.keyfob.lock,
                        unlock = vehicleJson.keyfob.unlock,
                        enableStart = vehicleJson.keyfob.enableStart,
                        remoteStart = vehicleJson.keyfob.remoteStart,
                        trunkRelease = vehicleJson.keyfob.trunkRelease,
                        hatchRelease = vehicleJson.keyfob.hatchRelease,
                        panic = vehicleJson.keyfob.panic
                )
            }
        }
    }

    /**
     * Copies the same fields as the EndUserGetVehicleJsonResponse overload. A mapping change made
     * in one has to be mirrored in the other to keep both endpoints consistent.
     */
    fun transform(vehicleJson: VehicleJson?): Vehicle? = vehicleJson?.let { vehicleJson ->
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
        ).apply {
            if (vehicleJson.keyfob != null) {
                keyfob = Keyfob(
                        lock = vehicleJson.keyfob.lock,
                        unlock = vehicleJson.keyfob.unlock,
                        enableStart = vehicleJson.keyfob.enableStart,
                        remoteStart = vehicleJson.keyfob.remoteStart,
                        trunkRelease = vehicleJson.keyfob.trunkRelease,
                        hatchRelease = vehicleJson.keyfob.hatchRelease,
                        panic = vehicleJson.keyfob.panic
                )
            }
        }
    }

    /**
     * A null response or null vehicles list gives an empty list. Any entry that maps to null is
     * skipped, and the order of the rest is preserved.
     */
    fun transform(vehicleJsonList: EndUserGetVehiclesJsonResponse?): List<Vehicle> =
            mutableListOf<Vehicle>().also { result ->
                vehicleJsonList?.vehicles?.forEach { vehicleJson ->
                    transform(vehicleJson)?.let { vehicle ->
                        result.add(vehicle)
                    }
                }
            }

    /**
     * run makes the response the receiver, so name, licensePlate and color here are the response's
     * own values, copied as they are, nulls included.
     */
    fun transform(endUserUpdateVehicleSettingsResponse: EndUserUpdateVehicleSettingsResponse?): VehicleSettings? =
            endUserUpdateVehicleSettingsResponse?.run {
                VehicleSettings(
                        name = name,
                        licensePlate = licensePlate,
                        color = color
                )
            }

    /**
     * Each null setting becomes an empty string, so a VehicleSettings with only a name is sent
     * with licensePlate and color as "". A null argument still returns null.
     */
    fun transform(vehicleSettings: VehicleSettings?): VehicleSettingsJson? =
            vehicleSettings?.run {
                VehicleSettingsJson(
                        name = name ?: "",
                        licensePlate = licensePlate ?: "",
                        color= color ?: ""
                )
            }

}
