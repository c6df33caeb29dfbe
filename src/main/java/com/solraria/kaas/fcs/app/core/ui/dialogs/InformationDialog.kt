/*
 * Shows a title and message from string resources with a single OK button that can also finish the
 * host activity. The companion factories put resource ids into the arguments. onCreateDialog
 * copies them into the public fields and builds the dialog, and onResume applies those fields to
 * the shown dialog on each resume. A title or message of 0, including keys that the preset
 * factories leave out, is shown as empty.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solraria.kaas.fcs.app.R

class InformationDialog : DialogFragment() {

    companion object {

        private const val DIALOG_TITLE = "dialog_title"
        private const val DIALOG_MESSAGE = "dialog_message"
        private const val DIALOG_FINISH_ACTIVITY = "dialog_finish_activity"

        /**
         * message is required. A title of 0 means no title, and finishActivity false means OK only
         * dismisses the dialog.
         */
        fun newInstance(
            message: Int,
            title: Int = 0,
            finishActivity: Boolean = false
        ): InformationDialog {
            val args = Bundle()
            args.putInt(DIALOG_TITLE, title)
            args.putInt(DIALOG_MESSAGE, message)
            args.putBoolean(DIALOG_FINISH_ACTIVITY, finishActivity)
            val fragment = InformationDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets only the message, so the title reads as 0 and finishActivity as false from the
         * Bundle defaults.
         */
        fun createDataSavedDialog(): InformationDialog {
            val fragment = InformationDialog()
            fragment.arguments = Bundle().apply {
                putInt(DIALOG_MESSAGE, R.string.information_saved)
            }
            return fragment
        }

        fun createNetworkConnectionErrorDialog(): InformationDialog {
            val fragment = InformationDialog()
            fragment.arguments = Bundle().apply {
                putInt(DIALOG_TITLE, R.string.network_error_title)
                putInt(DIALOG_MESSAGE, R.string.network_error_message)
            }
            return fragment
        }

        fun createDeprecatedAppErrorDialog(): InformationDialog {
            val fragment = InformationDialog()
            fragment.arguments = Bundle().apply {
                putInt(DIALOG_TITLE, R.string.deprecated_app_error_title)
                putInt(DIALOG_MESSAGE, R.string.deprecated_app_error_message)
            }
            return fragment
        }
    }

    var customTitle: Int? = null
    var customMessage: Int? = null
    var finishActivity: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getInt returns 0 for a missing key, so these fields are never null after this point.
        // Null only means onCreateDialog has not run yet.
        customTitle = requireArguments().getInt(DIALOG_TITLE)
        customMessage = requireArguments().getInt(DIALOG_MESSAGE)
        finishActivity = requireArguments().getBoolean(DIALOG_FINISH_ACTIVITY)

        val alertDialog = activity?.let {
            AlertDialog.Builder(it).apply {
                customTitle?.let {
                    if (it != 0) {
                        setTitle(it)
                    }
                }
                customMessage?.let {
                    if (it != 0) {
                        setMessage(it)
                    }
                }
                // activity is read when OK is pressed, so a detached fragment skips finishing
                // instead of failing.
                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    if (finishActivity) {
                        activity?.finish()
                    }
                }
            }.create()
        }
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Runs after onCreateDialog on every resume and replaces the title and message with the field
     * values. Any change made to the fields between creation and a resume is what the user sees.
     */
    override fun onResume() {
        super.onResume()
        val dialog = requireDialog()
        if (customTitle != null && customTitle != 0) {
            dialog.setTitle(customTitle!!)
        } else {
            dialog.setTitle("")
        }
        // Only AlertDialog offers setMessage, so the message is applied only for that type; the
        // title uses the Dialog base method.
        if (dialog is AlertDialog) {
            if (customMessage != null && customMessage != 0) {
                dialog.setMessage(getString(customMessage!!))
            } else {
                dialog.setMessage("")
            }
        }
    }
}
