/*
 * Asks the user to confirm closing: Yes dismisses the dialog and then finishes the host activity,
 * and No only dismisses it. The dialog is built in onCreateDialog against the attached activity.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solraria.kaas.fcs.app.R

class ConfirmCloseDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Yes handler finishes the same activity that the dialog was built with.
        val alertDialog = activity?.let { safeActivity ->
            AlertDialog.Builder(safeActivity)
                .setMessage(R.string.close_confirmation)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    safeActivity.finish()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        }
        // With no activity attached there is nothing to build against, so creation fails with
        // IllegalStateException.
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
