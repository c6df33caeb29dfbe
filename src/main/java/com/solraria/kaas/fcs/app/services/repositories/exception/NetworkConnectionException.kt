/*
 * Unchecked exception that RestApiImpl raises in place of an IOException, keeping the IOException
 * as its cause.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class NetworkConnectionException(cause: Throwable? = null) : RuntimeException(cause)
