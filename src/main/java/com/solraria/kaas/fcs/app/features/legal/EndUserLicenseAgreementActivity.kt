/*
 * Shows legal pages in a WebView with a row of tabs, and lets EndUserLicenseAgreementViewModel
 * decide which asset URL to show. Tab selections flow from the two TabLayouts into the view model,
 * and its LiveData flows back to load the URL and to show or hide the licences sub-tabs. The
 * WebView client sends links to the same view model, so pages outside the bundled assets leave the
 * WebView.
 */
package com.solraria.kaas.fcs.app.features.legal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityEndUserLicenseAgreementBinding
import com.google.android.material.tabs.TabLayout

class EndUserLicenseAgreementActivity : IKeyActionBarActivity() {
    private lateinit var endUserLicenseAgreementViewModel: EndUserLicenseAgreementViewModel
    private lateinit var binding: ActivityEndUserLicenseAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEndUserLicenseAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        endUserLicenseAgreementViewModel = ViewModelProvider(this)[EndUserLicenseAgreementViewModel::class.java]
        binding.webView.webViewClient = CustomWebViewClient(endUserLicenseAgreementViewModel)
        endUserLicenseAgreementViewModel.isLicencesTabVisible.observe(this) {
            binding.tabLayoutLicenses.visibility = if (it) View.VISIBLE else View.GONE
        }
        // LiveData delivers its current value once the activity starts, so the terms of use page
        // loads even before any tab callback fires.
        endUserLicenseAgreementViewModel.webViewUrl.observe(this) {
            binding.webView.loadUrl(it)
        }
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    endUserLicenseAgreementViewModel.setTabSelected(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
        // This runs after the listener above is attached, so the requested tab reaches the view
        // model; without the extra, index 0 selects terms of use.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(intent.getIntExtra(CURRENT_TAB, 0)))
        // The view model maps sub-tab positions 0 to 4 to licence pages; this row is only visible
        // while main tab 2 is selected.
        binding.tabLayoutLicenses.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    endUserLicenseAgreementViewModel.setLicencesTabSelected(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions = IkeyActionBarActions.Back

    override fun onLeftActionButtonClick() {
        onBackPressed()
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions? = null

    override fun onRightActionButtonClick() { }

    override fun getActionBarTitle() = getString(R.string.terms_and_conditions)

    companion object {
        private const val CURRENT_TAB = "currentTab"
        // These indices match the positions that setTabSelected maps to the terms of use and
        // privacy policy pages.
        const val TERMS_OF_USE_TAB_INDEX = 0
        const val PRIVACY_POLICY_TAB_INDEX = 1
        fun getInstance(context: Context) = Intent(context, EndUserLicenseAgreementActivity::class.java)
        fun getInstance(context: Context, currentTab: Int) = Intent(context, EndUserLicenseAgreementActivity::class.java).apply {
            putExtra(CURRENT_TAB, currentTab)
        }
    }
}
