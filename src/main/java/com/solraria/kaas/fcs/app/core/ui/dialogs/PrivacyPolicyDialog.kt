/*
 * Shows the privacy policy full screen in a dialog the user cannot cancel, and lets the user
 * accept it or leave the app. onCreateDialog inflates the layout, loads the policy page into the
 * WebView and wires the controls, but it returns a bare AlertDialog. onResume then puts the
 * inflated layout in as content and stretches the window, so binding must already exist by the
 * first resume.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.DialogPrivacyPolicyBinding

class PrivacyPolicyDialog() : DialogFragment() {
    
    private var onClickListener: (PrivacyPolicyDialog) -> Unit = { }
    private lateinit var binding: DialogPrivacyPolicyBinding
    
    private var dialogViewInited: Boolean = false
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        
        binding = DialogPrivacyPolicyBinding.inflate(activity.layoutInflater)
        binding.webView.loadUrl(getString(R.string.privacy_policy_file))

        // OK is enabled only while the agreement box is checked. Its starting state comes from the
        // layout.
        binding.checkAgree.setOnCheckedChangeListener { compoundButton, b ->
            binding.okButton.isEnabled = b
        }
        
        // The dialog does not dismiss itself. The listener gets this dialog and decides what
        // happens next.
        binding.okButton.setOnClickListener {
            onClickListener(this)
        }
        
        binding.rejectButton.setOnClickListener {
            val confirmationDialog = ConfirmationDialog.newInstance(
                message = getString(R.string.reject_privacy_policy_message),
                confirmButtonLabel = R.string.yes,
                declineButtonLabel = R.string.no,
                confirmationListener = object : ConfirmationListener {
                    override fun onConfirm() {
                        activity.finish()
                    }

                    override fun onDecline() {
                    }

                }
            )
            // The confirmation is added as a separate fragment on the activity's manager, so this
            // dialog stays beneath it. Declining leaves this dialog unchanged, and confirming
            // finishes the activity.
            activity.supportFragmentManager.beginTransaction()
                .add(confirmationDialog, "confirm_close_dialog")
                .commit()
        }

        isCancelable = false
        
        return AlertDialog.Builder(activity)
            .setCancelable(false)
            .create().apply {
                setOnShowListener {
                    setPositiveButtonEnabled(false)
                }
            }
    }
    
    override fun onResume() {
        super.onResume()
        
        // The full-screen layout and content view are applied only once
        if (dialogViewInited) {
            return
        }

        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        dialog!!.setContentView(binding.root)
        
        // The flag is kept per instance, so later resumes of the same fragment skip the layout and
        // content setup.
        dialogViewInited = true
    }
    
    companion object {
        fun newInstance(onClickListener: (PrivacyPolicyDialog) -> Unit): PrivacyPolicyDialog {
            return PrivacyPolicyDialog().also {
                it.onClickListener = onClickListener
            } 
        }
        
        fun show(fragmentManager: FragmentManager, onClickListener: (PrivacyPolicyDialog) -> Unit = { }) {
            val dialog = newInstance(onClickListener)
            
            dialog.show(fragmentManager, "PrivacyPolicyDialog")
        }
    }
    
    private fun AlertDialog.isPositiveButtonEnabled(): Boolean {
        return getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled ?: false
    }

    private fun AlertDialog.setPositiveButtonEnabled(value: Boolean) {
        getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = value
    }
    
}
