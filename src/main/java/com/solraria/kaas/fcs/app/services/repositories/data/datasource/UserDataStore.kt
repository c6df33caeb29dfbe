/*
 * Declares user operations as Singles: refreshing the profile, getting a picture URL for a uuid
 * and operation, and deleting a user.
 */
package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.UserPictureUrl
import io.reactivex.Single

interface UserDataStore {

    fun refreshProfile(): Single<Boolean>

    fun getUserPictureUrl(
        uuid: String,
        userPictureOperation: UserPictureUrl.UserPictureOperation
    ): Single<UserPictureUrl>

    fun deleteUser(uuid: String): Single<Boolean>
}
