/*
 * Opens the remote, dealership, change-password and edit-profile screens from the activity held as
 * the base class's lifecycleOwner. registerActivityLaunchers must run first, because
 * openDealershipList and openEditProfile launch through launchers it creates. Those launchers stay
 * null, and launching does nothing, until registration runs or whenever activityResultRegistry is
 * null. A successful dealership pick leads on to openRemote, and a successful profile edit is
 * reported through uiCallback.
 */
package com.solraria.kaas.fcs.app.features.login

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthNavigator
import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface
import com.solraria.kaas.fcs.app.authenticationinterface.base.EditProfileCallback
import com.solraria.kaas.fcs.app.features.dealership.SelectDealershipActivity
import com.solraria.kaas.fcs.app.features.profile.ChangePasswordActivity
import com.solraria.kaas.fcs.app.features.profile.EditProfileActivity
import com.solraria.kaas.fcs.app.features.remote.RemoteActivity
import javax.inject.Inject

class AuthingNavigator @Inject constructor(
    private val authenticationInterface: AuthenticationInterface
): AuthNavigator() {
    companion object {
        const val EDIT_PROFILE_LAUNCHER_KEY = "edit-profile"
    }

    private var selectDealershipForResult: ActivityResultLauncher<Intent>? = null
    private var editProfileForResult: ActivityResultLauncher<Intent>? = null

    /**
     * AndroidX requires registering with a LifecycleOwner before it reaches STARTED. Registering a
     * key again replaces the earlier launcher. A result counts only when RESULT_OK arrives while
     * the owner is at least CREATED.
     */
    override fun registerActivityLaunchers(lifecycleOwner: LifecycleOwner) {
        selectDealershipForResult = activityResultRegistry?.register(
            SELECT_DEALERSHIP_LAUNCHER_KEY,
            lifecycleOwner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && lifecycleOwner.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
                openRemote()
            }
        }

        editProfileForResult = activityResultRegistry?.register(
            EDIT_PROFILE_LAUNCHER_KEY,
            lifecycleOwner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && lifecycleOwner.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
                uiCallback?.onEditProfileResultSuccessful()
            }
        }
    }

    /**
     * Throws ClassCastException if lifecycleOwner is not an Activity. Finishing the current
     * activity means pressing back does not return to it.
     */
    override fun openRemote() {
        val activity = lifecycleOwner as Activity
        activity.startActivity(RemoteActivity.getInstance(activity))
        activity.finish()
    }

    override fun openChangePassword() {
        val activity = lifecycleOwner as Activity
        activity.startActivity(ChangePasswordActivity.getInstance(activity))
    }

    override fun openDealershipList() {
        val activity = lifecycleOwner as Activity
        selectDealershipForResult?.launch(SelectDealershipActivity.getStartIntent(activity))
    }

    /**
     * The passed callback is not invoked here. Success reaches
     * uiCallback.onEditProfileResultSuccessful through the launcher registered above.
     */
    override fun openEditProfile(editProfileCallback: EditProfileCallback) {
        editProfileForResult?.launch(EditProfileActivity.getInstance(lifecycleOwner as Activity))
    }
}
