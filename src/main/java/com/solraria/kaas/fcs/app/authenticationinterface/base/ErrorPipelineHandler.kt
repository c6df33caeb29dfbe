package com.solraria.kaas.fcs.app.authenticationinterface.base

import com.solraria.kaas.fcs.app.authenticationinterface.base.data.model.UserAttributes

/**
 * Interface responsible to set data that must be reactive to sign in and sign out
 *
 */
interface ErrorPipelineHandler {

    /**
     * Suggestion to be called just after Sign in is successful
     */
    fun afterSignIn()

    /**
     * Suggestion to be called just after user Sign out
     */
    fun afterSignOut()

    /**
     * Suggestion to put any relevant data fetched to populate data set
     */
    fun populateDataSet(userAttributes: UserAttributes)
}
