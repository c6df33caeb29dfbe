/*
 * Translates ownership-transfer tokens between the server's Base64-wrapped JSON and the app's
 * models. Inbound, a token string is Base64-decoded to UTF-8 JSON and parsed by Gson into
 * TransferTokenJson. Its status text is then mapped to TransferTokenStatus to build a
 * TransferToken, which the public overloads wrap in TransferOwnership. Outbound, a TransferToken
 * or InitTransferToken is copied into its JSON class, serialized by Gson and Base64-encoded. An
 * unrecognised status throws HttpApiException, which escapes both inbound public methods.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import android.util.Base64
import com.solraria.kaas.fcs.app.models.InitTransferToken
import com.solraria.kaas.fcs.app.models.TransferOwnership
import com.solraria.kaas.fcs.app.models.TransferToken
import com.solraria.kaas.fcs.app.models.UserData
import com.solraria.kaas.fcs.app.services.repositories.exception.HttpApiException
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.InitTransferTokenJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.TransferOwnershipJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.TransferTokenJson
import com.solraria.kaas.fcs.app.services.repositories.net.pojo.UserDataJson
import com.solraria.kaas.fcs.app.services.repositories.net.response.TransferOwnershipResponse
import com.google.gson.Gson

object TransferTokenJsonDataMapper {

    fun transform(response: TransferOwnershipResponse?): TransferOwnership? {
        // Resolves to the private String decoder, so a missing token or one that parses to null
        // yields null, and vehicle is left null because this response carries none.
        return transform(response?.transferToken)?.let {
            TransferOwnership(
                transferToken = it,
                signature = response?.signature,
                vehicle = null
            )
        }
    }

    fun transform(transferOwnershipJsonList: List<TransferOwnershipJson>?): List<TransferOwnership>? {
        // Elements whose token decodes to null are dropped, and one bad status throws and aborts
        // the whole list.
        return transferOwnershipJsonList?.mapNotNull { transferOwnershipJson ->
            val transferToken = transform(transferOwnershipJson.transferToken)
            val vehicle = EndUserVehicleJsonDataMapper.transform(transferOwnershipJson.vehicle)
            transferToken?.let {
                TransferOwnership(
                    transferToken = it,
                    signature = transferOwnershipJson.signature,
                    vehicle = vehicle
                )
            }
        }
    }

    private fun transform(transferTokenJsonEncodedString: String?): TransferToken? {
        return if (transferTokenJsonEncodedString != null) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            val transferTokenJsonString = String(
                Base64.decode(transferTokenJsonEncodedString, Base64.DEFAULT),
                Charsets.UTF_8
            )
            val gson = Gson()
            val transferTokenJson = gson.fromJson(transferTokenJsonString, TransferTokenJson::class.java)
            transferTokenJson?.let {
                // Matching is exact and case-sensitive: "In-progress" maps to IN_PROGRESS, but
                // "in-progress" or "IN_PROGRESS" fall through to else and throw.
                val status = when {
                    transferTokenJson.status == "Initialization" -> TransferToken.TransferTokenStatus.INITIALIZATION
                    transferTokenJson.status == "In-progress" -> TransferToken.TransferTokenStatus.IN_PROGRESS
                    transferTokenJson.status == "Completed" -> TransferToken.TransferTokenStatus.COMPLETED
                    else -> throw HttpApiException()
                }

                TransferToken(
                    id = transferTokenJson.id,
                    buyerUUID = transferTokenJson.buyerUUID,
                    sellerUUID = transferTokenJson.sellerUUID,
                    buyerData = transform(transferTokenJson.buyerData),
                    sellerData = transform(transferTokenJson.sellerData),
                    vin = transferTokenJson.vin,
                    status = status,
                    createdAt = transferTokenJson.createdAt
                )
            }

        } else {
            null
        }

    }

    /**
     * Inverse of the private decoder for a full token: the status field is written from the enum's
     * toString(), and the result is Base64 of the UTF-8 JSON.
     */
    fun transform(transferToken: TransferToken): String {
        val gson = Gson()
        val jsonString = gson.toJson(
            TransferTokenJson(
                id = transferToken.id,
                buyerUUID = transferToken.buyerUUID,
                sellerUUID = transferToken.sellerUUID,
                buyerData = transform(transferToken.buyerData),
                sellerData = transform(transferToken.sellerData),
                vin = transferToken.vin,
                status = transferToken.status.toString(),
                createdAt = transferToken.createdAt
            )
        )

        // Base64.DEFAULT wraps the output with a line break every 76 characters and ends it with a
        // newline.
        return Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    }

    /**
     * Builds the opening request of a transfer, using the same JSON-then-Base64 encoding as the
     * full-token overload.
     */
    fun transform(initTransferToken: InitTransferToken): String {
        val gson = Gson()
        val transferTokenJsonString = gson.toJson(
            InitTransferTokenJson(
                vin = initTransferToken.vin,
                buyerTransferCode = initTransferToken.buyerTransferCode,
                sellerIdToken = initTransferToken.sellerIdToken
            )
        )
        return Base64.encodeToString(transferTokenJsonString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    }


    /**
     * Plain name copies, used for buyer and seller data in both directions.
     */
    private fun transform(userData: UserData): UserDataJson {
        return UserDataJson(
            firstName = userData.firstName,
            lastName = userData.lastName
        )
    }

    private fun transform(userDataJson: UserDataJson): UserData {
        return UserData(
            firstName = userDataJson.firstName,
            lastName = userDataJson.lastName
        )
    }
}
