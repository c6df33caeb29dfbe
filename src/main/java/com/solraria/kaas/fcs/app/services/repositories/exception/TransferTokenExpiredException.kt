/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class TransferTokenExpiredException : RuntimeException()
