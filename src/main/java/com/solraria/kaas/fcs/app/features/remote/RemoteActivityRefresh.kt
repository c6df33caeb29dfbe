/*
 * Refreshes the authentication token first, then runs setUpUserInfo once refreshToken has
 * returned.
 */
package com.solraria.kaas.fcs.app.features.remote

suspend fun RemoteActivity.refreshUserInfo() {
    authenticationInterface.refreshToken()
    setUpUserInfo()
}
