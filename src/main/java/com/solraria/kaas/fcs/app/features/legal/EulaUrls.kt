/*
 * Asset file URLs for each legal page shown in the WebView. Every value contains "android_asset",
 * which is the check that keeps these pages inside the WebView instead of handing them to a
 * browser.
 */
package com.solraria.kaas.fcs.app.features.legal

internal object EulaUrls {
    const val termsOfConditionUrl = "file:///android_asset/terms_of_use.html"
    const val privacyPolicyUrl = "file:///android_asset/privacy_policy.html"
    const val fcsOpenSourceLicensesUrl = "file:///android_asset/licenses.html"
    const val coreOpenSourceLicensesUrl = "file:///android_asset/licenses-core.html"
    const val hsmOpenSourceLicensesUrl = "file:///android_asset/licenses-hsm.html"
    const val bleOpenSourceLicensesUrl = "file:///android_asset/licenses-ble.html"
    const val openSourceLicensesUrl = "file:///android_asset/index.html"
    const val radioDisclosureUrl = "file:///android_asset/radio_disclosure.html"
}
