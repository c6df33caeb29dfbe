/*
 * Declares an empty class with no members or behaviour.
 */
package com.solraria.kaas.fcs.app.business.secu

class KotlinExtFcsApp
