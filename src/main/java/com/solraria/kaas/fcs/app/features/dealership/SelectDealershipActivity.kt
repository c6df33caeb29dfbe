/*
 * Shows the dealership list, lets the user pick one, and then either opens the remote screen or
 * returns RESULT_OK to the caller, depending on an intent flag. onCreate injects dependencies,
 * lets the view model read the flag, builds the action bar and list, requests the list, and then
 * renders each view state the view model emits. A row tap goes through the adapter listener to the
 * view model, and the result comes back as a new view state. Errors appear as confirmation dialogs
 * tagged with the error name.
 */
package com.solraria.kaas.fcs.app.features.dealership

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.secu.isSecuredPrime
import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.ActivitySelectDealershipBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.models.Dealership
import javax.inject.Inject

class SelectDealershipActivity : IKeyActionBarActivity() {

    private lateinit var binding: ActivitySelectDealershipBinding
    private lateinit var dealershipListAdapter: DealershipListAdapter

    @Inject
    lateinit var viewModelFactory: FcsViewModelFactory
    /**
     * Created lazily on first access, so it must not be read before inject sets viewModelFactory
     * in onCreate.
     */
    private val selectDealershipViewModel: SelectDealershipViewModel by viewModels { viewModelFactory }

    private val dealershipListAdapterListener = object : DealershipListAdapterListener {
        override fun onDealershipChosen(dealership: Dealership) {
            setChosenDealership(dealership)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_dealership)
        // Must run before the first view model access below, because the viewModels delegate reads
        // viewModelFactory. If getComponent returns null, the factory stays uninitialized and the
        // next line throws.
        Injector.getComponent()?.inject(this)
        // Runs before setupScreen, which reads isFromRemote to pick the action bar buttons.
        selectDealershipViewModel.checkIntentExtra(intent)
        setupScreen()
        initAdapter()
        selectDealershipViewModel.fetchDealershipList()

        // With the activity as owner, states arrive only while it is started, and the observer is
        // removed on destroy.
        selectDealershipViewModel.viewStateLiveData.observe(this) {
            setViewState(it)
        }

        this::class.java.simpleName.length.isSecuredPrime()
    }

    private fun setViewState(viewState: SelectDealershipViewState) {
        // The progress dialog follows the flag on every state.
        if (viewState.progress) showDialog() else (hideDialog())
        viewState.errorData?.let { showErrorData(it) }
        // A success state skips the list update, because the screen is about to finish either way.
        if (viewState.selectDealershipSuccess) {
            if (selectDealershipViewModel.isFromRemote) {
                openRemote()
            } else setResultAndExit()
            return
        }
        // Replaces the whole list on every state that is not a success, even when the list has not
        // changed.
        dealershipListAdapter.setDealerships(viewState.dealerships)

    }

    private fun setupScreen() {
        // Opened from remote, the left button goes back. Otherwise both buttons lose their action
        // and their click handler.
        if (selectDealershipViewModel.isFromRemote) {
            actionBarBinding.leftAction = IkeyActionBarActions.Back
            actionBarBinding.rightAction = null
            actionBarBinding.actionBarLeftButton.setOnClickListener { onBackPressed() }
            actionBarBinding.actionBarRightButton.setOnClickListener(null)
        } else {
            actionBarBinding.leftAction = null
            actionBarBinding.rightAction = null
            actionBarBinding.actionBarLeftButton.setOnClickListener(null)
            actionBarBinding.actionBarRightButton.setOnClickListener(null)
        }
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? {
        return null
    }

    override fun getLeftActionButtonAction() = IkeyActionBarActions.Back

    override fun onRightActionButtonClick() {
    }

    override fun onLeftActionButtonClick() = onBackPressed()

    override fun getActionBarTitle() = getString(R.string.dealership_list)

    private fun initAdapter() {
        dealershipListAdapter = DealershipListAdapter(dealershipListAdapterListener)
        binding.selectDealershipListView.apply {
            // Row changes are taken not to change the list view's own size.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = dealershipListAdapter
        }
    }

    private fun showErrorData(errorData: SelectDealershipViewModel.ErrorData) {
        when (errorData) {
            SelectDealershipViewModel.ErrorData.GET_DEALERSHIP_GENERIC_ERROR -> {
                // From remote, the dialog offers Retry, which reloads the list, and a cancel
                // button. In any other case it offers only OK, which leaves with RESULT_OK.
                if (selectDealershipViewModel.isFromRemote) {
                    displayConfirmDialog(
                        tag = errorData.name,
                        message = getString(R.string.get_dealership_error_message_generic),
                        confirmButtonLabelStringResId = R.string.retry,
                        showDeclineButton = true,
                        onConfirm = { selectDealershipViewModel.fetchDealershipList() }
                    )
                } else {
                    displayConfirmDialog(
                        tag = errorData.name,
                        message = getString(R.string.get_dealership_error_message_from_login),
                        confirmButtonLabelStringResId = R.string.ok,
                        onConfirm = { setResultAndExit() })
                }
            }

            SelectDealershipViewModel.ErrorData.SELECT_DEALERSHIP_GENERIC_ERROR -> {
                // A failed selection reloads the list so the user can pick again.
                displayConfirmDialog(
                    tag = errorData.name,
                    message = getString(R.string.error_occurred_try_again),
                    confirmButtonLabelStringResId = R.string.ok,
                    onConfirm = { selectDealershipViewModel.fetchDealershipList() })
            }

            SelectDealershipViewModel.ErrorData.NETWORK_ERROR -> {
                // A network error always leaves with RESULT_OK, even when opened from remote.
                displayConfirmDialog(
                    tag = errorData.name,
                    message = getString(R.string.network_error_message),
                    confirmButtonLabelStringResId = R.string.ok,
                    title = R.string.network_error_title,
                    onConfirm = { setResultAndExit() })
            }
        }
    }

    private fun setChosenDealership(dealership: Dealership) {
        selectDealershipViewModel.selectDealership(dealership)
    }

    private fun setResultAndExit() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openRemote() {
        startActivity(RemoteActivity.getInstance(this))
        finish()
    }

    private fun displayConfirmDialog(
        tag: String,
        message: String,
        confirmButtonLabelStringResId: Int,
        showDeclineButton: Boolean = false,
        onConfirm: () -> Unit,
        onDecline: (() -> Unit)? = null,
        title: Int = 0,
    ) {
        // Looking up by tag keeps a second dialog for the same error from stacking. An existing
        // one is shown again rather than rebuilt, so it keeps the message and callbacks of the
        // first call.
        val frag = supportFragmentManager.findFragmentByTag(tag)
        if (frag == null) {
            // A title of 0 is passed when the caller gives none, as every error here does except
            // the network error.
            val dialog = ConfirmationDialog.newInstance(
                title = title,
                message = message,
                confirmButtonLabel = confirmButtonLabelStringResId,
                declineButtonLabel = if (showDeclineButton) R.string.cancel else 0,
                confirmationListener = object : ConfirmationListener {
                    override fun onConfirm() {
                        onConfirm.invoke()
                    }

                    override fun onDecline() {
                        // Does nothing when no decline callback was given, which is the case for
                        // every call in this activity.
                        onDecline?.invoke()
                    }
                })
            // commit is asynchronous, so the dialog is added after this method returns.
            supportFragmentManager.beginTransaction().add(dialog, tag).commit()
        } else {
            supportFragmentManager.beginTransaction().show(frag).commit()
        }
    }

    companion object {
        const val IS_FROM_REMOTE_EXTRA = "IS_FROM_REMOTE_EXTRA"
        /**
         * isFromRemote decides whether a successful pick opens the remote screen or returns to the
         * caller. It defaults to returning to the caller.
         */
        fun getStartIntent(context: Context, isFromRemote: Boolean = false): Intent {
            val mIntent = Intent(context, SelectDealershipActivity::class.java)
            val bundle = Bundle()
            bundle.apply {
                // The flag is put straight on the intent, so the bundle stays empty and putExtras
                // adds nothing.
                mIntent.putExtra(IS_FROM_REMOTE_EXTRA, isFromRemote)
            }
            mIntent.putExtras(bundle)
            return mIntent
        }
    }
}
