package com.solraria.kaas.fcs.app.features.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.core.AppConstants
import com.solraria.kaas.fcs.app.core.di.Injector
import com.solraria.kaas.fcs.app.core.ui.dialogs.PrivacyPolicyDialog
import com.solraria.kaas.fcs.app.databinding.ActivityMainBinding
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import com.solraria.kaas.fcs.app.utils.AppVersionHelper
import com.solraria.kaas.fcs.app.utils.PrivacyPolicyCache
import javax.inject.Inject

/**
 * Main launcher screen; displays the app version, asks for privacy policy agreement
 * when needed, and continues to [RemoteActivity].
 */
class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var authenticationInterface: AuthenticationInterface

    @Inject
    lateinit var privacyPolicyCache: PrivacyPolicyCache

    private lateinit var binding: ActivityMainBinding

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate; after it, the splash
        // theme is not handled correctly.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before privacyPolicyCache is read below. If component is null, the injected
        // lateinit fields stay unset and reading them throws.
        Injector.component?.inject(this)

        binding.versionTextView.text = AppVersionHelper.getAppVersionString(this)

        if (privacyPolicyCache.hasPrivacyPolicyChanged) {
            showPrivacyPolicyDialog()
        } else {
            startRemoteActivity()
        }
    }

    /** Shows privacy dialog, caches agreement, then starts main flow. */
    private fun showPrivacyPolicyDialog() {
        PrivacyPolicyDialog.show(supportFragmentManager) {
            it.dismiss()
            privacyPolicyCache.updatePrivacyPolicyVersion()
            // The delay is zero here. The default 500 ms applies only when no dialog was shown.
            startRemoteActivity(0)
        }
    }

    /**
     * Starts [RemoteActivity], forwarding the VIN and event type if the launch
     * intent carries an event type or a nested bundle.
     */
    private fun startRemoteActivity(delayMillis: Long = 500) {
        // The bundle is always sent. It starts from the one nested by getInstance, if any, and
        // an "eventType" extra adds the VIN and type to it. The VIN inside it may be null.
        val data = intent.getBundleExtra("BUNDLE_EXTRA") ?: Bundle()
        intent.extras?.getString("eventType")
            ?.let { strEventType ->
                data.putString("VIN_EXTRA", intent.extras?.getString("vin"))
                // This stores the enum ordinal, so reordering EventType changes what a stored int
                // means.
                data.putInt("TYPE_EXTRA", AppConstants.EventType.parseEventType(strEventType).ordinal)
            }

        handler.postDelayed({
            startActivity(RemoteActivity.getInstance(this, data))
            // Finishing here removes this screen from the back stack, so Back from RemoteActivity
            // does not return to it.
            finish()
        }, delayMillis)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        /** Builds an explicit [Intent] for [MainActivity] with optional extras bundle. */
        fun getInstance(context: Context, extras: Bundle? = null): Intent {
            // The extras go nested under "BUNDLE_EXTRA", not merged into the intent's top-level
            // extras.
            return Intent(context, MainActivity::class.java)
                .putExtra("BUNDLE_EXTRA", extras)
        }
    }
}
