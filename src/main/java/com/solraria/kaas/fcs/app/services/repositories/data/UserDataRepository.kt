/*
 * Passes profile refresh, user deletion and profile picture URL requests to the cloud user store,
 * adding only null handling for the uuid.
 */
package com.solraria.kaas.fcs.app.services.repositories.data

import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.services.repositories.UserRepository
import com.solraria.kaas.fcs.app.services.repositories.data.datasource.CloudUserDataStore

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserDataRepository @Inject constructor(private val cloudUserDataStore: CloudUserDataStore) : UserRepository {

    override fun refreshProfile(): Single<Boolean> {
        return this.cloudUserDataStore.refreshProfile()
    }

    override fun deleteUser(uuid: String): Single<Boolean> {
        return this.cloudUserDataStore.deleteUser(uuid)
    }

    override fun getUserPictureUrl(uuid: String?, op: UserPictureUrl.UserPictureOperation): Single<UserPictureUrl> {
        // orEmpty turns a null uuid into an empty string, so the store always receives a non-null
        // value.
        return this.cloudUserDataStore.getUserPictureUrl(uuid.orEmpty(), op)
    }
}
