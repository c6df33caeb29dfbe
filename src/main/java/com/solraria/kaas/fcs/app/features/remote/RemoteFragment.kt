/*
 * Shows the remote-control screen for one vehicle: lock, enable-start, a slide-to-unlock gesture,
 * and up to three optional command slots built from the vehicle's keyfob. Every command goes to
 * the activity-scoped RemoteViewModel. Its LiveData (BLE status, sharing, start-engine status,
 * timer and sending flag) is observed from onResume to onPause and drives enable state, alpha and
 * text. Buttons are enabled only once the connection is CONNECTED and a sharing with a matching
 * vin has arrived, and then each permission gates its own button. onCreateView must fill the
 * slot-to-command map before enableRemote reads it, and the drag fields set on ACTION_DOWN are
 * read on MOVE and UP.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.AppConstants
import com.solraria.kaas.fcs.app.databinding.FragmentRemoteBinding
import com.solraria.kaas.fcs.app.features.remote.model.BleConnectionStatus
import com.solraria.kaas.fcs.app.features.remote.model.EnableStartEngineStatus
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.utils.DebugUtils
import com.solraria.kaas.library.external.Command
import timber.log.Timber
import kotlin.math.abs

class RemoteFragment : Fragment() {

    /**
     * The vin goes into the arguments bundle and may be null, in which case the currentSharing
     * observer accepts only a sharing whose vin is also null.
     */
    companion object {
        @JvmStatic
        fun newInstance(vin: String?) = RemoteFragment().apply { arguments = bundleOf(AppConstants.VIN_EXTRA to vin) }
    }

    /**
     * Kept in the arguments, so a fragment that the system recreates still has it.
     */
    val vin: String?
        get() = arguments?.getString(AppConstants.VIN_EXTRA)

    /**
     * Scoped to the activity, so this fragment shares the instance with its host and keeps it when
     * the fragment is recreated.
     */
    private val remoteViewModel: RemoteViewModel by activityViewModels()

    /**
     * Assigned in onCreateView, and every view method reads it, so calling them before the view
     * exists throws.
     */
    private lateinit var binding: FragmentRemoteBinding
    /**
     * The latest sharing whose vin matches this fragment; while it is null, enableRemote keeps
     * every button disabled.
     */
    private var sharing: Sharing? = null
    /**
     * True only while the BLE status is CONNECTED; set in updateBleConnectionStatus.
     */
    private var isEnabled: Boolean = false
    /**
     * Touch offset inside the unlock button at ACTION_DOWN, so the button keeps the same point
     * under the finger: a touch at x=130 on a button whose left is 100 stores 30, and a later move
     * to x=180 places the button at 150.
     */
    private var unlockLeft: Float? = null
    /**
     * eventTime of the last ACTION_DOWN on the unlock button, in milliseconds, measured against
     * the 200 ms tap window on MOVE and UP.
     */
    private var startTime: Long = 0
    /**
     * Horizontal gap from the unlock button to its background view, so the background follows the
     * drag at the same distance.
     */
    private var unlockBackgroundMargin: Int? = null
    /**
     * Left edge of the unlock button at ACTION_DOWN, used as the lower bound of the drag.
     */
    private var initialUnlockLeft: Int? = null
    /**
     * Set while the dragged button touches the start button; handleActionUp reads it to send the
     * combined unlock-and-start command.
     */
    private var isMaxReached: Boolean = false
    /**
     * Views of whichever slot was given the remote engine command, kept so checkCommandsStatus can
     * swap start and stop icon and label; both stay null when no slot has it.
     */
    var imvRemoteEngine: ImageView? = null
    var txvRemoteEngine: TextView? = null

    /**
     * Keys are this binding's slot views, so onCreateView clears the map for each new binding;
     * enableOptionalCommand picks the permission to apply from the stored command.
     */
    val optionalCommandLayerToComandName = HashMap<ViewGroup, Command>()

    /**
     * Read from a dimen resource on first use, which needs the fragment attached to a context.
     */
    private val enabledAlpha: Float by lazy {
        ResourcesCompat.getFloat(
            resources,
            R.dimen.enabled_alpha_value
        )
    }

    private val disabledAlpha: Float by lazy {
        ResourcesCompat.getFloat(
            resources,
            R.dimen.disabled_alpha_value
        )
    }

    /**
     * Order matters here: the binding is inflated, the engine view references and slot map from an
     * earlier view are cleared, then the gesture and button listeners are set and the slots are
     * built from the keyfob.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRemoteBinding.inflate(inflater)
        // Button labels are hidden only when the flavor check in DebugUtils returns true.
        binding.showRemoteButtonText = !DebugUtils.isFordFlavor()
        imvRemoteEngine = null
        txvRemoteEngine = null
        optionalCommandLayerToComandName.clear()
        initializeStartUnlockView()
        binding.lockButton.setOnClickListener { sendCommand(Command.LOCK) }
        binding.startButton.setOnClickListener { sendCommand(Command.DISABLE_IMMOBILIZER) }
        // The timer observes the fragment's own lifecycle rather than the view's, so it follows
        // the fragment's start, stop and destroy events.
        lifecycle.addObserver(remoteViewModel.remoteTimer)
        updateKeyFob()
        // Tapping the not-connected overlay asks the model to connect to remoteCurrentVehicle
        // again.
        binding.notConnectedLayout.setOnClickListener {
            remoteViewModel.connectToVehicle(remoteViewModel.remoteCurrentVehicle)
        }
        return binding.root
    }

    private fun updateKeyFob() {
        Timber.i("${remoteViewModel.currentVehicle.value} number of commands: ${remoteViewModel.currentVehicle.value?.keyfob?.numberOfOptionalCommands()}")
        // The optional command count sets how many slots are shown. INVISIBLE keeps the hidden
        // slots' space in the layout, and a null keyfob or a count above three falls to else.
        when (remoteViewModel.currentVehicle.value?.keyfob?.numberOfOptionalCommands()) {
            0 -> {
                binding.cslOptionalCommand1.visibility = View.INVISIBLE
                binding.cslOptionalCommand2.visibility = View.INVISIBLE
                binding.cslOptionalCommand3.visibility = View.INVISIBLE
            }
            1 -> {
                binding.cslOptionalCommand1.visibility = View.VISIBLE
                binding.cslOptionalCommand2.visibility = View.INVISIBLE
                binding.cslOptionalCommand3.visibility = View.INVISIBLE
                // With a single slot each matching command writes slot 1 in turn, overwriting the
                // map entry, icon, label and listener, so panic wins over trunk or hatch, which
                // wins over remote start.
                if (remoteViewModel.currentVehicle.value?.keyfob!!.remoteStart) {
                    setOptionalCommandToStartStopRemoteEngine(binding.cslOptionalCommand1, binding.imvOptionalCommand1, binding.txvOptionalCommand1)
                }
                if (remoteViewModel.currentVehicle.value?.keyfob!!.trunkRelease || remoteViewModel.currentVehicle.value?.keyfob!!.hatchRelease) {
                    setOptionalCommandToReleaseTrunkOrHatch(binding.cslOptionalCommand1, binding.imvOptionalCommand1, binding.txvOptionalCommand1)
                }
                if (remoteViewModel.currentVehicle.value?.keyfob!!.panic) {
                    setOptionalCommandToStartStopPanic(binding.cslOptionalCommand1, binding.imvOptionalCommand1, binding.txvOptionalCommand1)
                }

            }
            2 -> {
                binding.cslOptionalCommand1.visibility = View.VISIBLE
                binding.cslOptionalCommand2.visibility = View.VISIBLE
                binding.cslOptionalCommand3.visibility = View.INVISIBLE
                // The target slot moves to slot 2 after each assigned command. With remoteStart
                // false and both trunkRelease and panic true, trunk goes to slot 1 and panic to
                // slot 2.
                var currentCsl: ConstraintLayout = binding.cslOptionalCommand1
                var currentImv: ImageView = binding.imvOptionalCommand1
                var currentTxv: TextView = binding.txvOptionalCommand1
                if (remoteViewModel.currentVehicle.value?.keyfob!!.remoteStart) {
                    setOptionalCommandToStartStopRemoteEngine(currentCsl, currentImv, currentTxv)
                    currentCsl = binding.cslOptionalCommand2
                    currentImv = binding.imvOptionalCommand2
                    currentTxv = binding.txvOptionalCommand2
                }
                if (remoteViewModel.currentVehicle.value?.keyfob!!.trunkRelease || remoteViewModel.currentVehicle.value?.keyfob!!.hatchRelease) {
                    setOptionalCommandToReleaseTrunkOrHatch(currentCsl, currentImv, currentTxv)
                    currentCsl = binding.cslOptionalCommand2
                    currentImv = binding.imvOptionalCommand2
                    currentTxv = binding.txvOptionalCommand2
                }

                if (remoteViewModel.currentVehicle.value?.keyfob!!.panic) {
                    setOptionalCommandToStartStopPanic(currentCsl, currentImv, currentTxv)
                }
            }
            // With three commands the order is fixed (engine, trunk or hatch, panic), and the
            // keyfob flags are not checked.
            3 -> {
                binding.cslOptionalCommand1.visibility = View.VISIBLE
                binding.cslOptionalCommand2.visibility = View.VISIBLE
                binding.cslOptionalCommand3.visibility = View.VISIBLE
                setOptionalCommandToStartStopRemoteEngine(
                    binding.cslOptionalCommand1,
                    binding.imvOptionalCommand1,
                    binding.txvOptionalCommand1
                )
                setOptionalCommandToReleaseTrunkOrHatch(
                    binding.cslOptionalCommand2,
                    binding.imvOptionalCommand2,
                    binding.txvOptionalCommand2
                )
                setOptionalCommandToStartStopPanic(
                    binding.cslOptionalCommand3,
                    binding.imvOptionalCommand3,
                    binding.txvOptionalCommand3
                )
            }
            else -> {
                binding.cslOptionalCommand1.visibility = View.INVISIBLE
                binding.cslOptionalCommand2.visibility = View.INVISIBLE
                binding.cslOptionalCommand3.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The click handler reads engineIsActivated at click time, so the one slot sends
     * START_REMOTE_ENGINE or STOP_REMOTE_ENGINE depending on the current engine state. The stored
     * views let checkCommandsStatus relabel it later.
     */
    private fun setOptionalCommandToStartStopRemoteEngine(currentCsl: ViewGroup, currentImv: ImageView, currentTxv: TextView) {
        optionalCommandLayerToComandName[currentCsl] = Command.START_REMOTE_ENGINE
        currentImv.setImageResource(R.drawable.btn_remote_start_selector)
        currentTxv.setText(R.string.remote_start)
        imvRemoteEngine = currentImv
        txvRemoteEngine = currentTxv
        currentCsl.setOnClickListener {
            if (!remoteViewModel.engineIsActivated) {
                remoteViewModel.sendCommand(Command.START_REMOTE_ENGINE)
            } else {
                remoteViewModel.sendCommand(Command.STOP_REMOTE_ENGINE)
            }
        }
    }

    /**
     * Trunk and hatch both send RELEASE_TRUNK and differ only in icon and label. Trunk takes
     * precedence when both flags are set, and if neither is set the slot keeps its previous icon
     * and label.
     */
    private fun setOptionalCommandToReleaseTrunkOrHatch(currentCsl: ViewGroup, currentImv: ImageView, currentTxv: TextView) {
        optionalCommandLayerToComandName[currentCsl] = Command.RELEASE_TRUNK
        if (remoteViewModel.currentVehicle.value?.keyfob!!.trunkRelease){
            currentImv.setImageResource(R.drawable.btn_trunk_release_selector)
            currentTxv.setText(R.string.trunk_release)
        } else if (remoteViewModel.currentVehicle.value?.keyfob!!.hatchRelease) {
            currentImv.setImageResource(R.drawable.btn_hatch_release_selector)
            currentTxv.setText(R.string.hatch_release)
        }
        currentCsl.setOnClickListener {
            sendCommand(Command.RELEASE_TRUNK)
        }
    }

    /**
     * Toggles like the engine slot, choosing START_PANIC or STOP_PANIC from panicIsActivated when
     * clicked. The map records START_PANIC either way, which is what enableOptionalCommand matches
     * on.
     */
    private fun setOptionalCommandToStartStopPanic(currentCsl: ViewGroup, currentImv: ImageView, currentTxv: TextView) {
        optionalCommandLayerToComandName[currentCsl] = Command.START_PANIC
        currentImv.setImageResource(R.drawable.btn_panic_selector)
        currentTxv.setText(R.string.panic)
        currentCsl.setOnClickListener {
            if (!remoteViewModel.panicIsActivated) {
                remoteViewModel.sendCommand(Command.START_PANIC)
            } else {
                remoteViewModel.sendCommand(Command.STOP_PANIC)
            }
        }
    }

    /**
     * The parent is told not to intercept, so an enclosing scroll view cannot take over the
     * horizontal drag. With the unlock button disabled, every event goes to the root view. When
     * enabled, DOWN and UP are consumed by their handlers. A MOVE inside the tap window returns
     * false, and other MOVEs and actions such as CANCEL fall through to the root.
     */
    private fun initializeStartUnlockView() {
        binding.startUnlockLayout.setOnTouchListener { fragment, motionEvent ->
            fragment.parent.requestDisallowInterceptTouchEvent(true)
            if (!binding.unlockButton.isEnabled) {
                return@setOnTouchListener binding.root.onTouchEvent(motionEvent)
            } else {
                // The event's x is relative to startUnlockLayout, the view this listener is
                // attached to.
                val currentLeft = motionEvent.x

                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    return@setOnTouchListener handleActionDown(motionEvent, currentLeft)
                }

                if (motionEvent.action == MotionEvent.ACTION_MOVE && handleActionMove(
                        motionEvent
                    )
                ) {
                    return@setOnTouchListener false
                }

                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    return@setOnTouchListener handleActionUp(motionEvent)
                }
            }
            binding.root.onTouchEvent(motionEvent)
        }
    }

    /**
     * Both views slide back to translation 0 over 200 ms, and the five gesture views fade out.
     * Reaching the start button sends UNLOCK_AND_DISABLE_IMMOBILIZER. Otherwise a release within
     * 200 ms of the press counts as a tap and sends UNLOCK: a press at 1000 and release at 1150 is
     * 150 ms, so it unlocks. A longer release short of the start button sends nothing.
     */
    private fun handleActionUp(motionEvent: MotionEvent): Boolean {
        binding.unlockButton.isPressed = false
        val endTime = motionEvent.eventTime
        binding.unlockButton.animate().translationX(0f).setDuration(200).start()
        binding.unlockButtonBackground.animate().translationX(0f).setDuration(200).start()
        fadeOutAnimation(binding.startUnlockLayout)
        fadeOutAnimation(binding.startUnlockUnlockLayout)
        fadeOutAnimation(binding.startUnlockTextView)
        fadeOutAnimation(binding.unlockButtonBackground)
        fadeOutAnimation(binding.startButtonBackground)
        if (isMaxReached) {
            sendCommand(Command.UNLOCK_AND_DISABLE_IMMOBILIZER)
        } else if (abs(startTime - endTime) <= 200) {
            sendCommand(Command.UNLOCK)
        }
        return true
    }

    /**
     * Clears isMaxReached on every move, so dragging back off the start button cancels the
     * combined command. It returns true during the first 200 ms after the press without moving
     * anything, then clamps the button between its starting left and the start button. Example
     * with offset 30, start 20, width 80 and startButton.left 300: x=100 gives 70, and 70+80 ≤
     * 300, so the button moves to 70. x=260 gives 230, and 310 > 300, so the button is pinned at
     * 220 and isMaxReached is set.
     */
    private fun handleActionMove(motionEvent: MotionEvent): Boolean {
        if (binding.unlockButton.isPressed) {
            isMaxReached = false
            val endTime = motionEvent.eventTime
            if (abs(startTime - endTime) <= 200) {
                return true
            }

            if (unlockLeft != null && unlockBackgroundMargin != null && initialUnlockLeft != null) {
                val currentX = motionEvent.x
                val newPositionX = currentX - unlockLeft!!
                // Brings the five views back to full alpha while dragging, undoing the fade left
                // by an earlier release.
                binding.startUnlockTextView.alpha = enabledAlpha
                binding.startUnlockLayout.alpha = enabledAlpha
                binding.startUnlockUnlockLayout.alpha = enabledAlpha
                binding.unlockButtonBackground.alpha = enabledAlpha
                binding.startButtonBackground.alpha = enabledAlpha
                if (newPositionX < initialUnlockLeft!!) {
                    binding.unlockButton.x = initialUnlockLeft!!.toFloat()
                    binding.unlockButtonBackground.x =
                        (initialUnlockLeft!! + unlockBackgroundMargin!!).toFloat()
                } else {
                    if (newPositionX + binding.unlockButton.width > binding.startButton.left) {
                        isMaxReached = true
                        binding.unlockButton.x =
                            (binding.startButton.left - binding.unlockButton.width).toFloat()
                        binding.unlockButtonBackground.x =
                            (binding.startButton.left - binding.unlockButton.width + unlockBackgroundMargin!!).toFloat()
                    } else {
                        binding.unlockButton.x = newPositionX
                        binding.unlockButtonBackground.x =
                            (newPositionX + unlockBackgroundMargin!!).toFloat()
                    }
                }
            }
        }
        return false
    }

    /**
     * Always returns true so the listener keeps receiving MOVE and UP for this gesture. Only a
     * touch inside the button bounds records the start time, the offsets and the pressed state, so
     * a touch that misses the button never drags it.
     */
    private fun handleActionDown(motionEvent: MotionEvent, currentLeft: Float): Boolean {
        isMaxReached = false
        if (isUnlockClicked(binding.unlockButton, binding.startUnlockLayout, motionEvent.x)) {
            startTime = motionEvent.eventTime
            binding.unlockButton.isPressed = true
            unlockLeft = currentLeft - binding.unlockButton.left
            unlockBackgroundMargin = binding.unlockButtonBackground.left - binding.unlockButton.left
            initialUnlockLeft = binding.unlockButton.left
            binding.startUnlockTextView.alpha = enabledAlpha
        }
        return true
    }

    /**
     * Observers attach here and detach in onPause, so the UI updates only while resumed.
     * checkCommandsStatus relabels the engine slot in case the engine state changed meanwhile.
     */
    override fun onResume() {
        super.onResume()
        observeViewModel()
        checkCommandsStatus()
    }

    override fun onPause() {
        super.onPause()
        disposeObservers()
    }

    /**
     * Removes this view owner's observers from five LiveData, so the next onResume does not stack
     * duplicate observers on them.
     */
    private fun disposeObservers() {
        remoteViewModel.currentSharing.removeObservers(viewLifecycleOwner)
        remoteViewModel.enableStartEngineStatus.removeObservers(viewLifecycleOwner)
        remoteViewModel.remoteTimer.timerIsRunning.removeObservers(viewLifecycleOwner)
        remoteViewModel.remoteTimer.timeLeft.removeObservers(viewLifecycleOwner)
        remoteViewModel.isCommandSending.removeObservers(viewLifecycleOwner)

    }

    /**
     * When remoteCurrentVehicle is null, no BLE observer is attached. LiveData replays its current
     * value on observe, so each resume reapplies connection, sharing and timer state.
     */
    private fun observeViewModel() {
        remoteViewModel.remoteCurrentVehicle?.bleConnectionStatus?.observe(
            viewLifecycleOwner,
            { updateBleConnectionStatus(it) })

        remoteViewModel.currentSharing.observe(viewLifecycleOwner) {
            // Sharings for other vehicles are ignored; a match is stored and re-evaluated together
            // with the connection state.
            if (it?.vin == vin) {
                sharing = it
                enableRemote()
            }
        }

        remoteViewModel.enableStartEngineStatus.observe(viewLifecycleOwner, {
            it?.let {
                checkEnableStartEngineStatus(it)
            }
        })

        remoteViewModel.remoteTimer.timerIsRunning.observe(viewLifecycleOwner, {
            updateTimerStatus(it)
        })

        remoteViewModel.remoteTimer.timeLeft.observe(viewLifecycleOwner, {
            it?.let {
                updateCountDown(it)
            }
        })
        remoteViewModel.isCommandSending.observe(viewLifecycleOwner, {
            showLoader(it)
            // When sending finishes, the engine label is refreshed because the command may have
            // changed engineIsActivated.
            if (!it) checkCommandsStatus()
        })
    }


    /**
     * true shows the enabled text and the timer. false only fades the text. null restores the
     * slide prompt, fades it and removes the timer from the layout.
     */
    private fun updateTimerStatus(it: Boolean?) {
        it?.let { isEnabled ->
            if (isEnabled) {
                binding.startUnlockTextView.text = resources.getString(R.string.start_enabled)
                binding.timerTextView.visibility = View.VISIBLE
            } else {
                stopTime()
            }
        } ?: run {
            binding.startUnlockTextView.text = resources.getString(R.string.slide_unlock_start)
            fadeOutAnimation(binding.startUnlockTextView)
            binding.timerTextView.visibility = View.GONE
        }
    }

    /**
     * Any status other than CONNECTED, including null, disables the remote. CONNECTING shows a
     * dark connecting message. Every other status, CONNECTED included, sets the not-connected text
     * in the warning color, and enableRemote hides the overlay when connected.
     */
    private fun updateBleConnectionStatus(bleConnectionStatus: BleConnectionStatus?) {
        isEnabled = bleConnectionStatus == BleConnectionStatus.CONNECTED
        enableRemote()
        if (bleConnectionStatus == BleConnectionStatus.CONNECTING) {
            binding.warningTextView.text = getString(R.string.connecting_to_vehicle)
            binding.warningTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorTextDark
                )
            )
        } else {
            binding.warningTextView.text = getString(R.string.vehicle_not_connected)
            binding.warningTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorWarning
                )
            )
        }
    }

    /**
     * Shifts the button's left and right by the layout's left and tests x with strict bounds: left
     * 120, right 200 and layout left 20 accept x strictly between 100 and 180.
     */
    private fun isUnlockClicked(unlockButton: View, startUnlockLayout: View, x: Float): Boolean {
        return unlockButton.left - startUnlockLayout.left < x
                &&
                unlockButton.right - startUnlockLayout.left > x

    }

    /**
     * Converts milliseconds to minutes and zero-padded seconds: 125000 gives "2" and "05". Minutes
     * are not padded or capped, so an hour shows as 60.
     */
    private fun updateCountDown(time: Long) {
        binding.startUnlockTextView.alpha = enabledAlpha
        var minutes = (time / 1000 / 60).toString()
        var seconds = (time / 1000 % 60).toString()
        if (seconds.length == 1) {
            seconds = "0${seconds}"
        }
        binding.timerTextView.text = String.format(getString(R.string.countdown), minutes, seconds)
    }

    /**
     * Fades to alpha 0 over one second. The animation starts on its own on the next frame, as
     * ViewPropertyAnimator does. The listener removes itself at the end so later animations on the
     * same view do not carry it. The view stays transparent until a drag, a press or the countdown
     * raises its alpha again.
     */
    private fun fadeOutAnimation(fadeOutView: View) {
        fadeOutView.animate()
            .alpha(0f)
            .setDuration(1000)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    fadeOutView.animate().setListener(null)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    private fun showLoader(isSending: Boolean) {
        if (isSending) {
            binding.remoteLoadingLayout.visibility = View.VISIBLE
        } else {
            binding.remoteLoadingLayout.visibility = View.GONE
        }
    }

    private fun stopTime() {
        fadeOutAnimation(binding.startUnlockTextView)
    }

    /**
     * Called from both the BLE and sharing observers because either may arrive first, and both are
     * needed. Lock and unlock share the lockUnlock permission, and start uses enableStart. The
     * overlay depends on connection alone, so a connected vehicle without a matching sharing shows
     * disabled buttons with no overlay.
     */
    private fun enableRemote() {
        Timber.d("isEnable: $isEnabled, sharing: $sharing")
        if (isEnabled && sharing != null) {
            val hasPermissionFromLockUnlock = sharing!!.sharingDetail.permissions.lockUnlock
            binding.unlockButton.alpha = if (hasPermissionFromLockUnlock) enabledAlpha else disabledAlpha
            binding.unlockButton.isEnabled = hasPermissionFromLockUnlock
            val hasPermissionFromEnableStart = sharing!!.sharingDetail.permissions.enableStart
            binding.startButton.alpha = if (hasPermissionFromEnableStart) enabledAlpha else disabledAlpha
            binding.startButton.isEnabled = hasPermissionFromEnableStart
            val hasPermissionFromLock =
                sharing!!.sharingDetail.permissions.lockUnlock
            binding.lockButton.alpha = if (hasPermissionFromLock) enabledAlpha else disabledAlpha
            binding.lockButton.isEnabled = hasPermissionFromLock
            when(remoteViewModel.currentVehicle.value?.keyfob?.numberOfOptionalCommands()) {
                1 -> {
                    enableOptionalCommand(binding.cslOptionalCommand1)
                }
                2 -> {
                    enableOptionalCommand(binding.cslOptionalCommand1)
                    enableOptionalCommand(binding.cslOptionalCommand2)
                }
                3 -> {
                    enableOptionalCommand(binding.cslOptionalCommand1)
                    enableOptionalCommand(binding.cslOptionalCommand2)
                    enableOptionalCommand(binding.cslOptionalCommand3)
                }
            }

        } else {
            disableAll()
        }


        binding.notConnectedLayout.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Skips null and non-visible slots, and slots with no map entry stay as they are. Remote start
     * and trunk or hatch follow their permissions, while panic is always enabled. It dereferences
     * sharing, so the caller must have checked it is non-null.
     */
    fun enableOptionalCommand(currentCsl: ViewGroup?) {
        if (currentCsl != null && currentCsl.visibility == View.VISIBLE) {
            when (optionalCommandLayerToComandName[currentCsl]) {
                Command.START_REMOTE_ENGINE -> {
                    val hasPermissionFromRemoteStart =
                        sharing!!.sharingDetail.permissions.remoteStart
                    currentCsl.alpha =
                        if (hasPermissionFromRemoteStart) enabledAlpha else disabledAlpha
                    currentCsl.isEnabled = hasPermissionFromRemoteStart
                }
                Command.RELEASE_TRUNK -> {
                    val hasPermissionFromHatchOrTrunk =
                        sharing!!.sharingDetail.permissions.trunkRelease || sharing!!.sharingDetail.permissions.hatchRelease
                    currentCsl.alpha =
                        if (hasPermissionFromHatchOrTrunk) enabledAlpha else disabledAlpha
                    currentCsl.isEnabled = hasPermissionFromHatchOrTrunk
                }
                Command.START_PANIC -> {
                    currentCsl.alpha = enabledAlpha
                    currentCsl.isEnabled = true
                }
                else -> {}
            }
        }
    }

    /**
     * The three main buttons are always dimmed, and the optional slots only up to the current
     * command count.
     */
    private fun disableAll() {
        disableOptionalCommand(binding.unlockButton)
        disableOptionalCommand(binding.startButton)
        disableOptionalCommand(binding.lockButton)

        when (remoteViewModel.currentVehicle.value?.keyfob?.numberOfOptionalCommands()) {
            1 -> {
                disableOptionalCommand(binding.cslOptionalCommand1)
            }
            2 -> {
                disableOptionalCommand(binding.cslOptionalCommand1)
                disableOptionalCommand(binding.cslOptionalCommand2)
            }
            3 -> {
                disableOptionalCommand(binding.cslOptionalCommand1)
                disableOptionalCommand(binding.cslOptionalCommand2)
                disableOptionalCommand(binding.cslOptionalCommand3)
            }
        }

    }

    /**
     * Hidden slots are skipped and keep whatever alpha and enabled state they had.
     */
    private fun disableOptionalCommand(currentCsl: ViewGroup?) {
        if (currentCsl != null && currentCsl.visibility == View.VISIBLE) {
            currentCsl.alpha = disabledAlpha
            currentCsl.isEnabled = false
        }
    }


    /**
     * Each start-engine status maps to its own selector drawable on the start image.
     */
    private fun checkEnableStartEngineStatus(enableStartEngineStatus: EnableStartEngineStatus) {
        when (enableStartEngineStatus) {
            EnableStartEngineStatus.GREEN -> {
                binding.startImageView.setImageResource(R.drawable.btn_enable_start_green_selector)
            }
            EnableStartEngineStatus.YELLOW -> {
                binding.startImageView.setImageResource(R.drawable.btn_enable_start_yel_selector)
            }
            EnableStartEngineStatus.RED -> {
                binding.startImageView.setImageResource(R.drawable.btn_enable_start_red_selector)
            }
            EnableStartEngineStatus.OFF -> {
                binding.startImageView.setImageResource(R.drawable.btn_enable_start_gray_selector)
            }
        }
    }

    /**
     * Copies the mutable fields to locals so the null check smart-casts. An active engine shows
     * the stop icon and label, and otherwise the start ones.
     */
    private fun checkCommandsStatus() {
        val currentImvEngine = imvRemoteEngine
        val currentTxvEngine = txvRemoteEngine
        if ((currentImvEngine != null) && (currentTxvEngine != null)) {
            if (!remoteViewModel.engineIsActivated) {
                currentImvEngine.setImageResource(R.drawable.btn_remote_start_selector)
                currentTxvEngine.setText(R.string.remote_start)
            } else {
                currentImvEngine.setImageResource(R.drawable.btn_remote_stop_selector)
                currentTxvEngine.setText(R.string.remote_stop)
            }
        }
    }

    /**
     * Used by lock, start, unlock and trunk or hatch, while the engine and panic slots call the
     * model directly.
     */
    private fun sendCommand(command: Command) {
        remoteViewModel.sendCommand(command)
    }

}
