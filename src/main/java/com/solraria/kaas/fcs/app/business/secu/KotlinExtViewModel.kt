package com.solraria.kaas.fcs.app.business.secu

/**
 * Declares no members, state or behaviour.
 */
class KotlinExtViewModel
