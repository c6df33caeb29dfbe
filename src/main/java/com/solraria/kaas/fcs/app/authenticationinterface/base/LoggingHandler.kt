package com.solraria.kaas.fcs.app.authenticationinterface.base

/**
 * Interface to define logging operations
 */
interface LoggingHandler {
    /**
     * Updates the user uuid used for logging
     */
    fun updateUuid(userUuid: String)

}
