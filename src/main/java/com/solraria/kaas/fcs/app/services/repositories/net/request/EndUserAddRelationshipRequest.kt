/*
 * Gives two request bodies for adding a relationship; Gson writes only the fields of the chosen
 * subclass, since the sealed parent has none.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.request

import com.google.gson.annotations.SerializedName

sealed class EndUserAddRelationshipRequest {
    data class EndUserAddRelationshipPhoneNumberRequest(@SerializedName(value = "phoneNumber") val phoneNumber: String) :
        EndUserAddRelationshipRequest()

    /**
     * This variant keeps its value in a property named phoneNumber, but it goes out as JSON key
     * "email".
     */
    data class EndUserAddRelationshipEmailRequest(@SerializedName(value = "email") val phoneNumber: String) :
        EndUserAddRelationshipRequest()
}
