/*
 * Shows a modal loading dialog with no title, a transparent window background and no way to cancel
 * it, whose message text comes from the argument set by newInstance.
 */
package com.solraria.kaas.fcs.app.core.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.solraria.kaas.fcs.app.databinding.LoadingLayoutBinding

class LoadingDialog : DialogFragment() {
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {        
        var binding = LoadingLayoutBinding.inflate(inflater, container, false)
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        
        // requireArguments throws when arguments were never set, so build instances through
        // newInstance. A null text leaves the layout's own message in place.
        requireArguments().getString("LOADING_TEXT_ARG")?.let {
            binding.loadingMessageTextView.text = it 
        }
        
        return binding.root
    }
    
    companion object {
        fun newInstance(loadingText: String? = null): LoadingDialog {
            val dialog = LoadingDialog()
            dialog.arguments = bundleOf(Pair("LOADING_TEXT_ARG",loadingText))
            return dialog
        }
    }
}
