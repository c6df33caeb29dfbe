/*
 * Unchecked exception with no message or cause; callers match on its type.
 */
package com.solraria.kaas.fcs.app.services.repositories.exception

class VehicleAlreadySharedException : RuntimeException()
