package com.solraria.kaas.fcs.app.features.legal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebViewClient(var endUserLicenseAgreementViewModel: EndUserLicenseAgreementViewModel) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        var shouldOverrideUrlLoading = false
        // Only bundled asset pages load in the WebView; anything else is handed to the view model
        if (!request?.url.toString().contains("android_asset")) {
            endUserLicenseAgreementViewModel.setOpenExternalUrl(request?.url)
            shouldOverrideUrlLoading = true
        }
        // Returning true stops the WebView from loading the URL itself.
        return shouldOverrideUrlLoading
    }
}
