package com.solraria.kaas.fcs.app.authenticationinterface.authing.data.model

/**
 * The Authing configuration resource is missing, unreadable or lacks a required value.
 */
class InvalidConfigurationException(message: String, cause: Throwable? = null) : Exception(message, cause)
