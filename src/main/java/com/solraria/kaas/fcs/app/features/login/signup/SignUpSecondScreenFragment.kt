/*
 * Runs the second sign-up step, which collects a password, its confirmation and acceptance of the
 * terms, and keeps them in the activity-scoped SignUpViewModel. When the view is created, the
 * stored values are put back into the widgets before any listener is attached. After that, each
 * password edit rebuilds the requirements text and writes all three values back through
 * setSecondScreenData. The view model's button-state LiveData decides whether the sign-up button
 * is enabled, and a click asks the view model to send an SMS code.
 */
package com.solraria.kaas.fcs.app.features.login.signup

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.databinding.FragmentSignUpSecondScreenBinding
import com.solraria.kaas.fcs.app.features.legal.EndUserLicenseAgreementActivity
import com.solraria.kaas.fcs.app.features.login.SignUpViewModel
import com.solraria.kaas.fcs.app.utils.StringUtils
import com.solraria.kaas.fcs.app.utils.extensions.setAlphaValue

class SignUpSecondScreenFragment : Fragment() {

    private lateinit var binding: FragmentSignUpSecondScreenBinding

    /**
     * activityViewModels scopes this view model to the host activity, so values entered here
     * outlive this fragment and are shared with other fragments of that activity.
     */
    private val signUpViewModel: SignUpViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips injection when getComponent() returns null.
        Injector.getComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_sign_up_second_screen, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the text watchers are attached. Otherwise, restoring the password
        // would call updateScreenData while the confirmation is still empty and the box unchecked,
        // and pass those values on before they are restored.
        initScreenData()
        observeErrorStates()
        StringUtils.addMandatoryFieldIndicator(binding.passwordTextView)
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })
        StringUtils.addMandatoryFieldIndicator(binding.passwordConfirmationTextView)
        binding.passwordConfirmationEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkEnteredPasswords()
            }
        })

        // The checkbox listener is attached here, after initScreenData, so restoring isChecked
        // does not fire it.
        handleTermsAndConditionsCheckBox()
        // No text change has fired yet, so one explicit call renders the requirements for the
        // restored values.
        checkEnteredPasswords()

        // The button's enabled state and alpha come only from this LiveData; this fragment never
        // decides it itself.
        signUpViewModel.createAccountButtonStateLiveData.observe(viewLifecycleOwner) {
            binding.signUpButton.apply {
                isEnabled = it
                setAlphaValue(it)
            }
        }
        binding.signUpButton.setOnClickListener {
            signUpViewModel.sendSmsCode()
        }
    }

    private fun initScreenData() {
        // run makes signUpData the receiver, so password, passwordConfirmation and
        // termsAndConditionsChecked are read from it.
        signUpViewModel.signUpData.run {
            binding.passwordEditText.setText(password)
            binding.passwordConfirmationEditText.setText(passwordConfirmation)
            binding.termsAndConditionsCheckBox.isChecked = termsAndConditionsChecked
        }
    }

    private fun updateScreenData() {
        // text may be null, so either value passed on may be null.
        val password = binding.passwordEditText.text?.toString()
        val confirmPassword = binding.passwordConfirmationEditText.text?.toString()

        signUpViewModel.setSecondScreenData(
            password = password,
            passwordConfirmation = confirmPassword,
            termsAndConditionsChecked = binding.termsAndConditionsCheckBox.isChecked
        )
    }

    private fun observeErrorStates() {
        signUpViewModel.signUpState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Once the policies become available, the requirements text is rebuilt for
                // whatever is already typed.
                SignUpViewModel.SignUpState.PASSWORD_POLICIES_AVAILABLE -> {
                    checkEnteredPasswords()
                }
                else -> {
                    // no-op.
                }
            }
        }
    }

    /**
     * Checks the entered passwords on client side in order to change the password requirements view properly
     * (it adapts it according to invalid data which is entered in UI).
     */
    private fun checkEnteredPasswords() {
        val displayablePasswordPolicies = signUpViewModel.getDisplayablePasswordPolicies(
            context = binding.root.context,
            password = binding.passwordEditText.text.toString(),
            passwordConfirmation = binding.passwordConfirmationEditText.text.toString()
        )
        // SPANNABLE keeps any spans carried by the returned text.
        binding.passwordRequirements.setText(displayablePasswordPolicies, TextView.BufferType.SPANNABLE)
        // Each check also pushes the current field values and the checkbox state into the view
        // model.
        updateScreenData()
    }


    private fun handleTermsAndConditionsCheckBox() {
        val ppClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The privacy-policy link opens the agreement screen at tab index 1; the terms
                // link below uses 0.
                openTermsAndConditions(1)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link colour and underline are not applied;
                // only the checkbox colour is.
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorCheckbox)
            }
        }
        val spannablePP = SpannableString(getString(R.string.privacy_policy)).apply {
            // The span covers the whole string, from 0 to length.
            setSpan(ppClickableSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val tocClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsAndConditions(0)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorCheckbox)
            }
        }
        val spannableTOC = SpannableString(getString(R.string.terms_of_use)).apply {
            setSpan(tocClickableSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // expandTemplate puts the two spanned strings in place of ^1 and ^2 and keeps their spans,
        // which plain string concatenation would drop.
        binding.termsAndConditionsCheckBox.text = TextUtils.expandTemplate(
            "${getString(R.string.agree_with)} ^1 ${getString(R.string.and)} ^2",
            spannablePP,
            spannableTOC
        )
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        binding.termsAndConditionsCheckBox.movementMethod = LinkMovementMethod.getInstance()
        // Both listener arguments are ignored; updateScreenData reads the box's current state
        // itself.
        binding.termsAndConditionsCheckBox.setOnCheckedChangeListener { _, _ ->
            updateScreenData()
        }
    }

    private fun openTermsAndConditions(tabIndex: Int = 0) {
        val intent = EndUserLicenseAgreementActivity.getInstance(requireContext(), tabIndex)
        startActivity(intent)
    }

    companion object {
        fun getInstance(): SignUpSecondScreenFragment = SignUpSecondScreenFragment()
    }

}
