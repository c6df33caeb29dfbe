/*
 * Pairs a delay with a display label; toString returns only the label.
 */
package com.solraria.kaas.fcs.app.models

class ReminderValue(
    val delay: Long,
    val stringValue: String
) {
    override fun toString() = stringValue
}
