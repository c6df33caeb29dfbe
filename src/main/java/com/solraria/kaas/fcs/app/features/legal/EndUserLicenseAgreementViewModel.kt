/*
 * Holds which legal page is shown and turns tab positions into asset URLs. The main tab position
 * picks a page. Position 2 defers to the remembered licences sub-tab and is the only position that
 * shows the sub-tab row. External links are started as a browsable view intent from the
 * application context, with a Chrome custom tab as the fallback when no handler exists.
 */
package com.solraria.kaas.fcs.app.features.legal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.bleOpenSourceLicensesUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.coreOpenSourceLicensesUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.fcsOpenSourceLicensesUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.hsmOpenSourceLicensesUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.privacyPolicyUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.radioDisclosureUrl
import com.solraria.kaas.fcs.app.features.legal.EulaUrls.termsOfConditionUrl
import timber.log.Timber

class EndUserLicenseAgreementViewModel : ViewModel() {
    private val currentUrl: MutableLiveData<String> = MutableLiveData(termsOfConditionUrl)
    val webViewUrl: LiveData<String> = currentUrl
    var currentTab: Int = 0
        private set
    var currentLicencesTab: Int = 0
        private set
    private val _isLicencesTabVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLicencesTabVisible: LiveData<Boolean> = _isLicencesTabVisible
    /**
     * Positions outside 0 to 3 still update currentTab and hide the sub-tabs, but keep the current
     * URL.
     */
    fun setTabSelected(position: Int) {
        currentTab = position
        when(position) {
            0 -> currentUrl.value = termsOfConditionUrl
            1 -> currentUrl.value = privacyPolicyUrl
            // Reloads the last chosen sub-tab: picking core (1), leaving to tab 0 and returning to
            // 2 shows the core licences again.
            2 -> {
                setLicencesTabSelected()
            }
            3 -> currentUrl.value = radioDisclosureUrl
        }
        _isLicencesTabVisible.value = position == 2
    }
    /**
     * Positions 3 and 4 both load the BLE licences page; any other unknown position is stored but
     * changes nothing shown.
     */
    fun setLicencesTabSelected(position: Int) {
        currentLicencesTab = position
        when(position) {
            0 -> currentUrl.value = fcsOpenSourceLicensesUrl
            1 -> currentUrl.value = coreOpenSourceLicensesUrl
            2 -> currentUrl.value = hsmOpenSourceLicensesUrl
            3 -> currentUrl.value = bleOpenSourceLicensesUrl
            4 -> currentUrl.value = bleOpenSourceLicensesUrl
        }
    }
    fun setLicencesTabSelected() {
        when(currentLicencesTab) {
            0 -> currentUrl.value = fcsOpenSourceLicensesUrl
            1 -> currentUrl.value = coreOpenSourceLicensesUrl
            2 -> currentUrl.value = hsmOpenSourceLicensesUrl
            3 -> currentUrl.value = bleOpenSourceLicensesUrl
            4 -> currentUrl.value = bleOpenSourceLicensesUrl
        }
    }
    /**
     * Null is ignored; URLs without "android_asset" open outside the app, while asset URLs replace
     * the WebView page.
     */
    fun setOpenExternalUrl(externalUrl: Uri?) {
        externalUrl?.let {
            if (!it.toString().contains("android_asset")) {
                openInBrowser(it)
            } else {
                currentUrl.value = externalUrl.toString()
            }
        }
    }
    private fun openInBrowser(externalUrl: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, externalUrl)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The application context is not an activity, so a new task is needed for
            // startActivity to succeed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            FCSApplication.instance.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            activityNotFoundException.let(Timber::e)
            openInCustomTabs(externalUrl)
        }
    }
    private fun openInCustomTabs(uri: Uri?) = uri?.let {
        val intent = CustomTabsIntent.Builder().build()
        // The intent is pinned to Chrome, so without Chrome the launch throws, the error is
        // logged, and the link is not opened at all.
        intent.intent.setPackage("com.android.chrome")
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            intent.launchUrl(FCSApplication.instance, uri)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            activityNotFoundException.let(Timber::e)
        }
    }
}
