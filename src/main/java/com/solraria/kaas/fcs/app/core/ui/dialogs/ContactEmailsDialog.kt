/*
 * Shows a list of email addresses and reports the picked one to a ContactEmailsListener read from
 * the fragment arguments. The list itself is not in the arguments. setEmails must be called before
 * onCreateDialog, because the adapter is created there over whatever list is held at that moment.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solraria.kaas.fcs.app.R

private const val CONTACTS_EMAILS_LISTENER_ARG = "CONTACTS_EMAILS_LISTENER_ARG"

class ContactEmailsDialog : DialogFragment() {

    companion object {
        fun newInstance(contactEmailsListener: ContactEmailsListener): ContactEmailsDialog {
            return ContactEmailsDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(CONTACTS_EMAILS_LISTENER_ARG, contactEmailsListener)
                }
            }
        }
    }

    /**
     * Starts empty, so a dialog shown without a call to setEmails lists no addresses.
     */
    private var emails: List<String> = mutableListOf()

    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contactEmailsListener =
            requireArguments().getSerializable(CONTACTS_EMAILS_LISTENER_ARG) as ContactEmailsListener

        val alertDialog = activity?.let{ safeActivity ->
            AlertDialog.Builder(safeActivity).apply {

                adapter = ArrayAdapter<String>(
                    safeActivity,
                    android.R.layout.simple_list_item_1,
                    emails
                )

                // The row position which is used directly as the list index, so tapping the third
                // row reports emails[2]. The listener is called before the dialog is dismissed.
                setAdapter(
                    adapter
                ) { dialog, which ->
                    contactEmailsListener.onEmailSelected(emails[which])
                    dialog.dismiss()
                }

                setTitle(R.string.choose_an_email_address)
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
        }
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Replaces the held list. Call this before the dialog is created so the rows show these
     * addresses.
     */
    fun setEmails(emails: List<String>) {
        this.emails = emails
    }
}
