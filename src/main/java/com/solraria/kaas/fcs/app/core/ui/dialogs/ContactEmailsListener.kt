/*
 * Receives the address picked in ContactEmailsDialog; Serializable for fragment arguments.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import java.io.Serializable

interface ContactEmailsListener : Serializable {
    fun onEmailSelected(email: String)
}
