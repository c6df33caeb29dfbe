/*
 * Shows a one-button alert with the browser_not_supported message. Pressing OK dismisses it and
 * then hands the dialog to the optional listener given to newInstance or show.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.solraria.kaas.fcs.app.R

class SupportedBrowserNotFoundDialog() : DialogFragment() {
    
    /**
     * The listener is held only in this field, not in arguments. A fragment that the system
     * recreates has none, so OK then only dismisses.
     */
    private var onClickListener: ((SupportedBrowserNotFoundDialog) -> Unit)? = null
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let{ 
            AlertDialog.Builder(it)
                .setMessage(getString(R.string.browser_not_supported))
                .setPositiveButton(R.string.ok) { dialog, id ->
                    dialog.dismiss()
                    // this refers to the fragment, not to the DialogInterface passed in as dialog.
                    onClickListener?.invoke(this)
                }.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
    
    companion object {
        fun newInstance(onClickListener: (SupportedBrowserNotFoundDialog) -> Unit):SupportedBrowserNotFoundDialog {
            return SupportedBrowserNotFoundDialog().also { it.onClickListener = onClickListener }
        }
        
        fun show(fragmentManager: FragmentManager, onClickListener: (SupportedBrowserNotFoundDialog) -> Unit = { }) {
            val dialog = newInstance(onClickListener)
            
            dialog.show(fragmentManager, "SupportedBrowserNotFoundDialog")
        }
    }
}
