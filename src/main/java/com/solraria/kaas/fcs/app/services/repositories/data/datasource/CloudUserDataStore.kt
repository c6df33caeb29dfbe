package com.solraria.kaas.fcs.app.services.repositories.data.datasource

import com.solraria.kaas.fcs.app.models.UserPictureUrl
import com.solraria.kaas.fcs.app.services.repositories.net.RestApi

import io.reactivex.Single

/**
 * Provides setup and configuration data for the user sessions, user profile, etc.
 *
 * @see UserDataStore
 */
class CloudUserDataStore(private val restApi: RestApi) : UserDataStore {

    /**
     * Profile refresh, user deletion and picture URL lookups all go straight to the REST API.
     */
    override fun refreshProfile(): Single<Boolean> = restApi.refreshProfile()

    override fun deleteUser(uuid: String): Single<Boolean> = restApi.deleteUser(uuid)

    /**
     * The op value selects which picture operation the REST API prepares a URL for.
     */
    override fun getUserPictureUrl(uuid: String, op: UserPictureUrl.UserPictureOperation): Single<UserPictureUrl> = restApi.getUserPictureUrl(uuid, op)
}
