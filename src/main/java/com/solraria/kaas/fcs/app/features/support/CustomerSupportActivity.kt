/*
 * Shows a list of FAQ questions that narrows as the user types and, when
 * AppFlavorHelper.isChineseFlavor() is false, lets a tap on the call layout open the phone dialer.
 * Each edit of the search box goes to the view model through setQuery, and list updates come back
 * through the questions observer to the adapter. The view model has to be fetched before the
 * observer and the text watcher are set up, because both use it.
 */
package com.solraria.kaas.fcs.app.features.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityCustomerSupportBinding
import com.solraria.kaas.fcs.app.utils.AppFlavorHelper
import java.util.Locale

/**
 * Shows searchable FAQ content and an optional call-support action on non-Chinese flavors.
 */
class CustomerSupportActivity : IKeyActionBarActivity() {

    private val questionListAdapter = QuestionListAdapter()

    private lateinit var customerSupportViewModel: CustomerSupportViewModel
    private lateinit var binding: ActivityCustomerSupportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCustomerSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change, so the query and the list survive rotation.
        customerSupportViewModel = ViewModelProvider(this)
            .get(CustomerSupportViewModel::class.java)

        // Configure FAQ list with its layout manager and adapter.
        val layoutManager = LinearLayoutManager(this)
        with(binding.questionsListView) {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = questionListAdapter
        }

        // The activity is the lifecycle owner here, so the list is delivered only while the screen
        // is started.
        customerSupportViewModel.questions.observe(this) {
            questionListAdapter.submitList(it)
        }

        // Search box passes the query to the view model as the user types.
        binding.searchQuestionEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only afterTextChanged acts on the text. A null Editable is skipped, but an empty
                // string is still sent, so clearing the box passes "" to setQuery.
                s?.toString()?.let { query ->
                    customerSupportViewModel.setQuery(query)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Call support is only wired up outside the Chinese flavor.
        if (!AppFlavorHelper.isChineseFlavor()) {
            findViewById<View>(R.id.callLayout).setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the CALL_PHONE permission is not needed.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:+15555550100")
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Locale.ROOT keeps the uppercase title the same whatever the device language is.
     */
    override fun getActionBarTitle(): String = getString(R.string.faq).uppercase(Locale.ROOT)

    override fun onLeftActionButtonClick() = onBackPressed()

    override fun onRightActionButtonClick() = Unit

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Back

    /**
     * With a null action the right button has nothing assigned, and onRightActionButtonClick
     * ignores clicks.
     */
    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    companion object {
        /** Creates a launch intent for [CustomerSupportActivity]. */
        fun getInstance(context: Context): Intent {
            return Intent(context, CustomerSupportActivity::class.java)
        }
    }
}
