/*
 * Starts the app through MainActivity using Robolectric directly rather than AppHost commands. It
 * checks that the start set up the application, dependency injection and the KAAS library, then
 * accepts the privacy dialog. It then follows the started activities until LoginActivity is
 * launched, and requires that no exception was logged along the way.
 */
package com.solraria.kaas.fcs.app.features.splash

import android.os.Looper
import com.solraria.kaas.fcs.app.core.FCSApplication
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.dialogs.PrivacyPolicyDialog
import com.solraria.kaas.fcs.app.features.login.LoginActivity
import com.solraria.kaas.library.KAAS
import com.solraria.kaas.library.exception.AlreadyInitializedException
import com.solraria.kaas.stubs.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(AppHost.Runner::class)
class AppStartTest {

    @Test
    fun startsThroughTheApplicationToTheConsentThenTheLoginScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs what the start posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(FCSApplication.instance.applicationContext === main.applicationContext)
        assertTrue(Injector.getComponent() != null)
        // A second init must throw, which shows that the application already initialised KAAS.
        assertThrows(AlreadyInitializedException::class.java) { KAAS.shared.init(KAAS.Config(main.application)) }
        val consent = main.supportFragmentManager.fragments.filterIsInstance<PrivacyPolicyDialog>().single()
        consent.dialog!!.findViewById<android.view.View>(com.solraria.kaas.fcs.app.R.id.check_agree).performClick()
        consent.dialog!!.findViewById<android.view.View>(com.solraria.kaas.fcs.app.R.id.ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val remote = shadowOf(main).nextStartedActivity
        // The next activity is built from its own intent by class name, because the test only
        // knows it through that intent.
        val login = Robolectric.buildActivity(Class.forName(remote.component!!.className) as Class<android.app.Activity>, remote).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // Fails if any log entry carries a throwable, listing each one as tag and throwable.
        assertTrue(ShadowLog.getLogs().filter { it.throwable != null }.joinToString { "${it.tag}: ${it.throwable}" },
            ShadowLog.getLogs().none { it.throwable != null })
    }
}
