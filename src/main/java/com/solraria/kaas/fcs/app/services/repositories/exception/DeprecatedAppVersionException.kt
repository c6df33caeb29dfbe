/*
 * Unchecked exception with no message, cause or data of its own.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class DeprecatedAppVersionException : RuntimeException()
