/*
 * Opens the terms screen, steps through its four tabs and records the URL each one loads into the
 * WebView. It then checks that each URL names an existing asset, and that the page's client sends
 * an outside link to a browser. Last, it checks that the FAQ search keeps only matching questions.
 */
package com.solraria.kaas.fcs.app.features.legal

import com.solraria.kaas.fcs.app.features.login.signIn
import com.solraria.kaas.fcs.app.features.support.CustomerSupportActivity
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppHost.Runner::class)
@Config(qualifiers = AppHost.PHONE)
class LegalAndSupportJobTest {
    private val phone = AppHost()

    /**
     * Commands run one after another, with no dialog handling.
     */
    private fun run(vararg cmds: String) = cmds.forEach { phone.command(it) }

    @Test
    fun aUserReadsTheLegalPagesAndSearchesTheFaq() {
        phone.startApp()
        phone.signIn("13800000001")
        run("menu Terms and conditions", "wait 1")
        assertEquals(EndUserLicenseAgreementActivity::class.java, phone.top().javaClass)
        val web = phone.find("webView") as android.webkit.WebView
        // lastLoadedUrl after each tab tap gives one URL per tab, in tab order.
        val pages = listOf("Terms of use", "Privacy policy", "Licences", "Radio").map { tab ->
            run("tap $tab", "wait 0.5")
            shadowOf(web).lastLoadedUrl
        }
        assertEquals(listOf(EulaUrls.termsOfConditionUrl, EulaUrls.privacyPolicyUrl, EulaUrls.fcsOpenSourceLicensesUrl,
            EulaUrls.radioDisclosureUrl), pages)
        // assets.open throws if the file is missing, so each tab must point at an existing file
        // under android_asset.
        pages.forEach { url -> phone.top().assets.open(url.removePrefix("file:///android_asset/")).close() }

        // a link out of the assets goes to the browser, an asset link stays in the page
        val link = android.net.Uri.parse("https://www.example.com/licence")
        // A minimal main-frame GET request with a gesture, enough for the client's routing
        // decision.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the client took the load away from the WebView.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        // That handling must have started a VIEW intent carrying the same link.
        val browser = shadowOf(phone.top().application).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, browser.action)
        assertEquals(link, browser.data)

        // Typing "share" in the search must keep the sharing question and drop the unrelated one.
        run("back", "menu FAQ", "wait 1", "type searchQuestionEditText share", "wait 1")
        assertEquals(CustomerSupportActivity::class.java, phone.top().javaClass)
        val screen = phone.screen()
        assertTrue(screen, screen.contains("How do I share my vehicle with another driver?"))
        assertFalse(screen, screen.contains("How do I add a vehicle to my account?"))
    }
}
