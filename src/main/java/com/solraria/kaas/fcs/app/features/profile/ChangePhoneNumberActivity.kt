/*
 * Lets the user replace their phone number. The launching intent supplies the current number,
 * which fills the old-number field. Each send-code button disables itself, starts its own
 * one-minute countdown and asks the view model for a code for its number, while the action bar's
 * right button submits both numbers with their codes. The view model reports progress and results
 * as states on its LiveData, and the observer turns them into a progress dialog, a message or a
 * success dialog. Confirming success returns RESULT_OK with the new number under the same extra
 * key used to launch the screen.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivityChangePhoneNumberBinding
import javax.inject.Inject

class ChangePhoneNumberActivity : IKeyActionBarActivity() {

    /**
     * countDownTimer1 drives the old-number button and countDownTimer2 the new-number button; both
     * are created in onCreate and cancelled in onDestroy.
     */
    private lateinit var countDownTimer1: CountDownTimer
    private lateinit var countDownTimer2: CountDownTimer
    internal lateinit var binding: ActivityChangePhoneNumberBinding

    /**
     * The viewModels delegate is lazy, so the factory is read only on first access, which must
     * come after injection has set fcsViewModelFactory.
     */
    private val changePhoneNumberViewModel: ChangePhoneNumberViewModel by viewModels { fcsViewModelFactory }
    @Inject
    lateinit var fcsViewModelFactory: FcsViewModelFactory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to run before observeChangePhoneNumberState, which is the first code to
        // touch the view model and therefore its factory.
        Injector.component?.inject(this)
        actionBarBinding.actionBarRightButton.visibility = View.INVISIBLE
        binding.oldPhoneNumberEditText.setText(intent.getStringExtra(PHONE_NUMBER))
        observeChangePhoneNumberState()
        // One-minute countdown shown on the send-code buttons
        countDownTimer1 = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 42,700 ms remaining shows as "42 s".
                val seconds = millisUntilFinished / 1000
                binding.sendOldPhoneCodeBtn.text = "$seconds s"
            }

            override fun onFinish() {
                // This is the only place the button is enabled again, so it stays locked for the
                // whole minute.
                binding.sendOldPhoneCodeBtn.text = getString(R.string.send_code)
                binding.sendOldPhoneCodeBtn.isEnabled = true
            }
        }
        countDownTimer2 = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding.sendNewPhoneCodeBtn.text = "$seconds s"
            }

            override fun onFinish() {
                binding.sendNewPhoneCodeBtn.text = getString(R.string.send_code)
                binding.sendNewPhoneCodeBtn.isEnabled = true
            }
        }
        binding.sendOldPhoneCodeBtn.setOnClickListener {
            // The button is disabled and the timer started before sendCode runs, whatever the
            // result, so even a SEND_CODE_ERROR leaves it locked until the countdown ends.
            binding.sendOldPhoneCodeBtn.isEnabled = false
            countDownTimer1.start()
            // No check is made here, so an empty field is passed on as an empty string.
            changePhoneNumberViewModel.sendCode(binding.oldPhoneNumberEditText.text.toString().trim())
        }
        binding.sendNewPhoneCodeBtn.setOnClickListener {
            binding.sendNewPhoneCodeBtn.isEnabled = false
            countDownTimer2.start()
            changePhoneNumberViewModel.sendCode(binding.newPhoneNumberEditText.text.toString().trim())
        }
    }

    override fun onDestroy() {
        // Cancelling keeps pending ticks from writing to the views of a destroyed activity.
        countDownTimer1.cancel()
        countDownTimer2.cancel()
        super.onDestroy()
    }

    override fun onLeftActionButtonClick() {
            onBackPressed()
    }

    override fun onRightActionButtonClick() {
        changePhoneNumber()
    }

    /**
     * All four fields are read and trimmed when the right action button is pressed, in the order
     * old number, old code, new number, new code.
     */
    private fun changePhoneNumber() {
        changePhoneNumberViewModel.changePhoneNumber(
            binding.oldPhoneNumberEditText.text.toString().trim(),
            binding.oldPhoneCodeEditText.text.toString().trim(),
            binding.newPhoneNumberEditText.text.toString().trim(),
            binding.newPhoneCodeEditText.text.toString().trim()
        )
    }

    private fun observeChangePhoneNumberState() {
        // Observation is bound to this activity's lifecycle, so updates stop once it is destroyed.
        changePhoneNumberViewModel.changePhoneNumberState.observe(this) { state ->
                when (state) {
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.ON_GOING -> {
                        // Only the two in-progress states show the dialog, this one with a title
                        // and SEND_CODE_ON_GOING without; every other handled state hides it
                        // first.
                        showDialog(getString(R.string.change_phone_number))
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.FINISHED -> {
                        hideDialog()
                        ConfirmationDialog.newInstance(
                            R.string.change_phone_number,
                            getString(R.string.change_phone_number_successfully),
                            R.string.ok,
                            confirmationListener = object : ConfirmationListener {
                                override fun onConfirm() {
                                    // The new number is read from its field again at confirm time
                                    // and stored under the same PHONE_NUMBER key that getInstance
                                    // uses.
                                    setResult(
                                        Activity.RESULT_OK,
                                        Intent().putExtra(PHONE_NUMBER, binding.newPhoneNumberEditText.text.toString().trim())
                                    )
                                    finish()
                                }

                                // Declining only closes the dialog, so the activity stays open.
                                override fun onDecline() {}

                            }).show(supportFragmentManager, null)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.PHONE_INVALID -> {
                        hideDialog()
                        displayError(R.string.phone_number_not_valid)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.PHONE_SAME_ERROR -> {
                        hideDialog()
                        displayError(R.string.phone_number_same_error)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.SEND_CODE_FINISHED -> {
                        hideDialog()
                        // The success message for a sent code is shown through displayError like
                        // the failures.
                        displayError(R.string.send_code_successfully)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.AUTHING_CODE_EXPIRED -> {
                        hideDialog()
                        displayError(R.string.authing_code_expired)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.SEND_CODE_ERROR -> {
                        hideDialog()
                        displayError(R.string.send_code_error)
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.SEND_CODE_ON_GOING -> {
                        showDialog()
                    }
                    ChangePhoneNumberViewModel.ChangePhoneNumberState.ERROR -> {
                        hideDialog()
                        displayError(R.string.change_phone_number_error)
                    }
                    else -> {}
                }
            }
    }

    override fun getActionBarTitle(): String = getString(R.string.change_phone_number)

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Cancel

    override fun getRightActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Done

    companion object {
        private const val PHONE_NUMBER = "phone_number"

        /**
         * The number given here fills the old-number field in onCreate.
         */
        fun getInstance(context: Context, phoneNumber: String): Intent {
            return Intent(context, ChangePhoneNumberActivity::class.java).putExtra(PHONE_NUMBER, phoneNumber)
        }
    }

}
