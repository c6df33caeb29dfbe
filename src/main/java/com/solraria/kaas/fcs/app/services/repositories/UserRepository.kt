/*
 * Declares user account operations: refreshing the profile, getting a picture URL for a given
 * picture operation with a nullable uuid, and deleting a user by uuid.
 */
package com.solraria.kaas.fcs.app.services.repositories

import com.solraria.kaas.fcs.app.models.UserPictureUrl

import io.reactivex.Single

interface UserRepository {

    fun refreshProfile(): Single<Boolean>

    fun getUserPictureUrl(uuid: String?,
                          op: UserPictureUrl.UserPictureOperation): Single<UserPictureUrl>

    fun deleteUser(uuid: String): Single<Boolean>

}
