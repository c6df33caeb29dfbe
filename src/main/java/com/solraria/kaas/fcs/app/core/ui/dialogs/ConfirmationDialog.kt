/*
 * Builds a yes/no AlertDialog whose title, message and button labels all travel in the fragment
 * arguments, so the fragment can be recreated with the same setup. newInstance packs them into the
 * arguments together with a Serializable ConfirmationListener. onCreateDialog unpacks them and
 * adds only the parts that were given, and each button dismisses the dialog before calling back
 * the listener.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Bundle keys shared by newInstance and onCreateDialog; each value must be written and read under
 * the same key.
 */
private const val CONFIRMATION_TITLE_ARG = "CONFIRMATION_TITLE_ARG"
private const val CONFIRMATION_MESSAGE_ARG = "CONFIRMATION_MESSAGE_ARG"
private const val CONFIRMATION_BUTTON_LABEL_ARG = "CONFIRMATION_BUTTON_LABEL_ARG"
private const val DECLINE_BUTTON_LABEL_ARG = "DECLINE_BUTTON_LABEL_ARG"
private const val CONFIRMATION_LISTENER_ARG = "CONFIRMATION_LISTENER_ARG"

class ConfirmationDialog : DialogFragment() {

    companion object {
        /**
         * A title or label of 0 means that part is left out. The listener has no default and must
         * be serializable into the Bundle.
         */
        fun newInstance(
            title: Int = 0,
            message: String = "",
            confirmButtonLabel: Int = 0,
            declineButtonLabel: Int = 0,
            confirmationListener: ConfirmationListener
        ): ConfirmationDialog {
            return ConfirmationDialog().apply {
                arguments = Bundle().apply {
                    putInt(CONFIRMATION_TITLE_ARG, title)
                    putString(CONFIRMATION_MESSAGE_ARG, message)
                    putInt(CONFIRMATION_BUTTON_LABEL_ARG, confirmButtonLabel)
                    putInt(DECLINE_BUTTON_LABEL_ARG, declineButtonLabel)
                    putSerializable(CONFIRMATION_LISTENER_ARG, confirmationListener)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt(CONFIRMATION_TITLE_ARG)
        val message = requireArguments().getString(CONFIRMATION_MESSAGE_ARG)
        val confirmButtonLabel = requireArguments().getInt(CONFIRMATION_BUTTON_LABEL_ARG)
        val declineButtonLabel = requireArguments().getInt(DECLINE_BUTTON_LABEL_ARG)
        val confirmationListener: ConfirmationListener =
            requireArguments().getSerializable(CONFIRMATION_LISTENER_ARG) as ConfirmationListener

        val alertDialog = activity?.let { safeActivity ->
            AlertDialog.Builder(safeActivity).apply {
                // A resource id of 0 counts as absent. For example, newInstance(message = text,
                // confirmButtonLabel = R.string.yes) shows a message and one button with no title.
                if (title != 0) {
                    setTitle(title)
                }
                if (!message.isNullOrEmpty()) {
                    setMessage(message)
                }
                // A button whose label is 0 is never added, so its listener callback can never
                // fire.
                if (confirmButtonLabel != 0) {
                    setPositiveButton(confirmButtonLabel) { dialog, _ ->
                        dialog.dismiss()
                        confirmationListener.onConfirm()
                    }
                }
                if (declineButtonLabel != 0) {
                    setNegativeButton(declineButtonLabel) { dialog, _ ->
                        dialog.dismiss()
                        confirmationListener.onDecline()
                    }
                }
            }.create()
        }
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
