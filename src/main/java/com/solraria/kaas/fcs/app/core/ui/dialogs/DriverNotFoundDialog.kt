/*
 * Shows a fixed error message with two buttons. Share calls the DriverNotFoundListener's
 * onInviteUser and then dismisses the dialog, and Cancel only dismisses it. newInstance stores the
 * listener as a Serializable in the arguments, and onCreateDialog reads it back from there.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solraria.kaas.fcs.app.R

private const val DRIVER_NOT_FOUND_LISTENER_ARG = "DRIVER_NOT_FOUND_LISTENER_ARG"

class DriverNotFoundDialog : DialogFragment() {

    companion object {
        fun newInstance(driverNotFoundListener: DriverNotFoundListener): DriverNotFoundDialog {
            return DriverNotFoundDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(DRIVER_NOT_FOUND_LISTENER_ARG, driverNotFoundListener)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val driverNotFoundListener =
            requireArguments().getSerializable(DRIVER_NOT_FOUND_LISTENER_ARG) as DriverNotFoundListener

        val alertDialog = activity?.let { safeActivity ->
            AlertDialog.Builder(safeActivity)
                .setMessage(R.string.error_get_user)
                .setPositiveButton(R.string.share) { dialog, _ ->
                    driverNotFoundListener.onInviteUser()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
        }
        // Throws IllegalStateException if no activity is attached.
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
