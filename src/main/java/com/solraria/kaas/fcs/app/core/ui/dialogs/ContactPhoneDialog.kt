/*
 * Shows a list of phone numbers and reports the picked one to a ContactPhoneListener read from the
 * fragment arguments. The numbers are not in the arguments. setPhoneList must be called before
 * onCreateDialog, because the adapter is created there over whatever list the field holds at that
 * moment.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solraria.kaas.fcs.app.R

private const val CONTACTS_PHONE_LISTENER_ARG = "CONTACTS_PHONE_LISTENER_ARG"

class ContactPhoneDialog : DialogFragment() {

    companion object {
        fun newInstance(contactPhoneListener: ContactPhoneListener): ContactPhoneDialog {
            return ContactPhoneDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(CONTACTS_PHONE_LISTENER_ARG, contactPhoneListener)
                }
            }
        }
    }

    /**
     * Starts empty, so a dialog shown without a call to setPhoneList lists no numbers.
     */
    private var phoneList: List<String> = mutableListOf()

    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contactPhoneListener =
            requireArguments().getSerializable(CONTACTS_PHONE_LISTENER_ARG) as ContactPhoneListener

        val alertDialog = activity?.let { safeActivity ->
            AlertDialog.Builder(safeActivity).apply {

                adapter = ArrayAdapter<String>(
                    safeActivity,
                    android.R.layout.simple_list_item_1,
                    phoneList
                )

                // The row position which is used directly as the index into phoneList, so tapping
                // the first row reports phoneList[0]. The listener is called before the dialog is
                // dismissed.
                setAdapter(
                    adapter
                ) { dialog, which ->
                    contactPhoneListener.onPhoneSelected(phoneList[which])
                    dialog.dismiss()
                }

                setTitle(R.string.choose_a_phone_number)
                setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
        }
        return alertDialog ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Replaces the held list. Call this before the dialog is created so its rows show these
     * numbers.
     */
    fun setPhoneList(phoneList: List<String>) {
        this.phoneList = phoneList
    }
}
