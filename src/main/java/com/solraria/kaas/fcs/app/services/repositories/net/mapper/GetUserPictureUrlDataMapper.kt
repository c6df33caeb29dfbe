/*
 * Copies a user picture response's presigned URL, HTTP verb and expiration into a UserPictureUrl,
 * returning null when the response is null.
 */
package com.solraria.kaas.fcs.app.services.repositories.net.mapper

import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.services.repositories.net.response.GetUserPictureJsonResponse

object GetUserPictureUrlDataMapper {
    fun transform(userPictureJson: GetUserPictureJsonResponse?): UserPictureUrl? =
            userPictureJson?.let {
                UserPictureUrl(
                        presignedUrl = it.presignedUrl,
                        httpVerb = it.httpVerb,
                        expiration = it.expiration
                )
            }
}
