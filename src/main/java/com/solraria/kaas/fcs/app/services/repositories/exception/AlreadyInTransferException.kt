/*
 * Unchecked exception with no message or cause; only its type distinguishes it.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class AlreadyInTransferException : RuntimeException()
