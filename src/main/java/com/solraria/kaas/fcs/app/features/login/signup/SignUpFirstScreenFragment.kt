/*
 * First sign-up step. It shows given name, family name, phone number and country fields, and
 * writes every change into the activity-scoped SignUpViewModel, which decides when the next button
 * is enabled. On view creation it copies stored sign-up data into the fields, then attaches
 * listeners and pushes the current values once. After that it observes the button state and sends
 * the phone number to the view model when next is tapped. Because the view model belongs to the
 * host activity, values entered here outlive this fragment's view and are visible to the
 * activity's other fragments.
 */
package com.solraria.kaas.fcs.app.features.login.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.databinding.FragmentSignUpFirstScreenBinding
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel
import com.solraria.kaas.fcs.app.utils.StringUtils
import com.solraria.kaas.fcs.app.utils.extensions.setAlphaValue

class SignUpFirstScreenFragment : Fragment() {

    private lateinit var binding: FragmentSignUpFirstScreenBinding

    /**
     * Scoped to the host activity, so every fragment there that uses activityViewModels gets this
     * same instance and its signUpData.
     */
    private val signUpViewModel: SignUpViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If getComponent returns null, the inject call is skipped and the fragment carries on
        // without injection.
        Injector.getComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_sign_up_first_screen, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the watchers are attached. Otherwise the first setText would fire
        // updateScreenData while the other fields are still empty, and that would overwrite the
        // stored family name and phone number with empty text.
        initScreenData()
        StringUtils.addMandatoryFieldIndicator(binding.givenNameTextView)
        StringUtils.addMandatoryFieldIndicator(binding.familyNameTextView)
        StringUtils.addMandatoryFieldIndicator(binding.phoneNumberTextView)
        // One watcher is shared by all three fields, so any edit re-reads every field and the
        // country picker, not just the one that changed.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateScreenData()
            }
        }
        binding.givenNameEditText.addTextChangedListener(textWatcher)
        binding.familyNameEditText.addTextChangedListener(textWatcher)
        binding.phoneNumberEditText.addTextChangedListener(textWatcher)
        binding.countryCodePicker.setOnCountryChangeListener { updateScreenData() }
        // Pushes the values once before any edit, so the view model holds the restored fields and
        // the picker's current country from the start.
        updateScreenData()

        signUpViewModel.nextButtonStateLiveData.observe(viewLifecycleOwner) {
            binding.nextButton.apply {
                isEnabled = it
                setAlphaValue(it)
            }
        }
        binding.nextButton.setOnClickListener {
            // Reads the field again at click time, trimmed, so next receives exactly what is
            // shown. The view model's stored copy is not used here.
            signUpViewModel.next(binding.phoneNumberEditText.text.toString().trim())
        }
    }

    private fun initScreenData() {
        signUpViewModel.signUpData.run {
            binding.givenNameEditText.setText(givenName)
            binding.familyNameEditText.setText(familyName)
            binding.phoneNumberEditText.setText(phoneNumber)
            // A stored code such as "+44" becomes 44 for the picker. A blank or non-numeric code
            // gives null from toIntOrNull, and the picker keeps its current country.
            phoneCountryCode.removePrefix("+").toIntOrNull()?.let { binding.countryCodePicker.setCountryForPhoneCode(it) }
        }
    }

    private fun updateScreenData() {
        signUpViewModel.setFirstScreenData(
            phoneCountryCode = binding.countryCodePicker.selectedCountryCodeWithPlus,
            phoneNumber = binding.phoneNumberEditText.text?.toString()?.trim(),
            givenName = binding.givenNameEditText.text?.toString()?.trim(),
            familyName = binding.familyNameEditText.text?.toString()?.trim()
        )
    }

    companion object {
        fun getInstance(): SignUpFirstScreenFragment = SignUpFirstScreenFragment()
    }
}
