package com.solraria.kaas.fcs.app.authenticationinterface.base

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Class responsible to define new navigator screens in AuthenticationInterface
 * All navigators must extend [AuthNavigator] and register their launchers in [registerActivityLaunchers]
 */
abstract class AuthNavigator : LifecycleObserver {

    /**
     * Register [ActivityResultLauncher]
     *
     * @property lifecycleOwner - Owner that the launchers are registered for
     */
    abstract fun registerActivityLaunchers(lifecycleOwner: LifecycleOwner)

    /**
     * Stays null until the first ON_CREATE reaches this observer, so subclasses can only rely on
     * it from onCreate onward.
     */
    protected var lifecycleOwner: LifecycleOwner? = null
    /**
     * Null until init runs; subclasses register their launchers on this registry in
     * registerActivityLaunchers.
     */
    protected var activityResultRegistry: ActivityResultRegistry? = null
    protected var uiCallback: Callback? = null

    /**
     * Initialize [AuthNavigator] for given Activity
     *
     * [lifecycle] will be used to observe for [LifecycleOwner] state
     * [ActivityResultRegistry] will be used to register sub activities while it returns result
     *
     * @property lifecycle - Lifecycle of LifeCycleOwner
     * @property activityResultRegistry - [ActivityResultRegistry] related to Activity
     */
    open fun init(
        lifecycle: Lifecycle,
        activityResultRegistry: ActivityResultRegistry,
        uiCallback: Callback? = null
    ) {
        this.activityResultRegistry = activityResultRegistry
        this.uiCallback = uiCallback
        // Adding an observer replays events up to the owner's current state. If the owner is
        // already created, onCreate and registerActivityLaunchers run inside this call, so the two
        // fields above are assigned first.
        lifecycle.addObserver(this)
    }

    /**
     * Define default behaviour when [LifecycleOwner] is created
     *
     * All launchers registered in [activityResultRegistry] should be done here
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate(lifecycleOwner: LifecycleOwner) {
        // Launchers tied to a LifecycleOwner must be registered before it reaches STARTED, or the
        // registry throws; ON_CREATE is the last safe point.
        this.lifecycleOwner = lifecycleOwner
        registerActivityLaunchers(lifecycleOwner)
    }

    /**
     * Default implementation for when [LifecycleOwner] is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Only the UI callback is dropped, so a destroyed screen is not called back. Launchers
        // registered with the owner are removed by the registry itself on ON_DESTROY.
        uiCallback = null
    }

    /**
     * Launch EditProfileScreen
     */
    open fun openEditProfile(editProfileCallback: EditProfileCallback) { /*OPEN EDIT PROFILE*/
    }

    /**
     * Launch Change Password Screen
     */
    open fun openChangePassword() {
        /*OPEN CHANGE PASSWORD*/
    }

    /**
     * Launch Verification Code Screen for sign up
     *
     * @property email - Email that confirmation code was sent.
     */
    open fun openConfirmationCodeForSignUp(email: String = "") {
        /*OPEN CHALLENGE*/
    }

    /**
     * Launch Verification Code Screen for new email
     *
     * @property email - New Email that confirmation code was sent.
     */
    open fun openConfirmationCodeForEmailVerification(email: String = "") {
        /*OPEN CHALLENGE*/
    }

    /**
     * Launch remote screen
     */
    abstract fun openRemote()

    /**
     * Launch dealership list screen
     */
    abstract fun openDealershipList()

    /**
     * Launch screen to require new password at first login
     */
    open fun openNewPasswordRequiredScreen() { /*OPEN NEW PASSWORD*/
    }

    /**
     * Interface to give callback when subactivities are launched and return result with success
     */
    interface Callback {
        /**
         * Empty default bodies let implementers override only the results their screen handles.
         */
        fun onConfirmationCodeResultSuccess() {}
        fun onNewPasswordRequiredResultSuccessful() {}
        fun onEditProfileResultSuccessful() {}
    }

    companion object {
        /**
         * The registry matches results to launchers by key, so this string must stay the same
         * across recreation and be unique within one registry.
         */
        const val SELECT_DEALERSHIP_LAUNCHER_KEY = "select-dealership"
    }
}
