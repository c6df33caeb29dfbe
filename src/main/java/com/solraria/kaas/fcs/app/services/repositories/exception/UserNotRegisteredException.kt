/*
 * Unchecked exception without message, cause or fields; only its type distinguishes it.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class UserNotRegisteredException : RuntimeException()
