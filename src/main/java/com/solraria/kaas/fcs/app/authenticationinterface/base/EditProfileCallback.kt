/*
 * Callback handed to openEditProfile on both AuthNavigator and AuthenticationInterface, with one
 * completion method.
 */
package com.solraria.kaas.fcs.app.authenticationinterface.base

interface EditProfileCallback {
    fun onComplete()
}
