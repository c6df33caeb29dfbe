/*
 * Shows the permissions and schedule of the current driver sharing, and in edit mode lets the user
 * change them. The fragment takes everything from the DriverDetailViewModel it shares with its
 * host activity. Each non-null currentSharing value first sets visibility and click listeners for
 * edit or view-only mode, then sets the toggle icons and the schedule display. Edit-mode taps call
 * the view model's setters, and the schedule row opens PermissionsScheduleActivity, whose result
 * goes back through setSchedule. View-only mode shows a revoke button that asks for confirmation
 * before calling revokeSharing.
 */
package com.solraria.kaas.fcs.app.features.drivers.detail

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationDialog
import com.solraria.kaas.fcs.app.core.ui.dialogs.ConfirmationListener
import com.solraria.kaas.fcs.app.databinding.FragmentPermissionsBinding
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Permissions Fragment
 */
class PermissionsFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPermissionsBinding
    /**
     * Scoped to the host activity, so every fragment of that activity sees the same currentSharing
     * and currentDriver.
     */
    private val driverDetailViewModel: DriverDetailViewModel by activityViewModels()

    /**
     * The permissions schedule handler
     */
    private val permissionsScheduleForResult =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Runs only on RESULT_OK, so a cancelled schedule screen changes nothing. A
                // missing extra or missing data gives null through the nullable cast, and that
                // null is passed on to setSchedule.
                val sharing =
                    result.data?.getSerializableExtra("SHARING_EXTRA") as Sharing?
                driverDetailViewModel.setSchedule(sharing)
            }
        }

    /**
     * The view creation callback
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentPermissionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The view created callback
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not stacked up again when the view is recreated.
        super.onViewCreated(view, savedInstanceState)
        // respond to sharing changing
        driverDetailViewModel.currentSharing.observe(viewLifecycleOwner) { sharing ->
            sharing?.let {
                // Null values are ignored and the last shown state stays. Every other value
                // reapplies listeners and images, so a change of mode or availability takes effect
                // on the next emission.
                updateViewState()
                displaySharing(it)
            }
        }
    }

    /**
     * Update the state of the permission views
     */
    private fun updateViewState() {
        // Views relevant to the remote start function.
        binding.permissionView.remoteStartAllowedPermissionView.isVisible =
            driverDetailViewModel.remoteStartAvailable
        // Setting isVisible to false sets View.GONE, so an unavailable feature takes no space in
        // the layout.
        binding.permissionView.txvOptionalCommand1.isVisible =
            driverDetailViewModel.remoteStartAvailable

        // Views relevant to the trunk release function.
        binding.permissionView.trunkReleaseAllowedPermissionView.isVisible =
            driverDetailViewModel.trunkReleaseAvailable
        binding.permissionView.trunkReleaseTextView.isVisible =
            driverDetailViewModel.trunkReleaseAvailable

        // Views relevant to the hatch release feature.
        binding.permissionView.hatchReleaseAllowedPermissionView.isVisible =
            driverDetailViewModel.hatchReleaseAvailable
        binding.permissionView.hatchReleaseTextView.isVisible =
            driverDetailViewModel.hatchReleaseAvailable

        // The mode is checked again on every emission, and each branch resets the listeners and
        // visibilities that the other branch sets.
        if (driverDetailViewModel.isViewOnly()) {
            updateViewStateForViewOnly()
        } else {
            updateViewStateForEdit()
        }
    }

    /**
     * Update View State with Edit
     */
    private fun updateViewStateForEdit() {
        // The setters take no value, so the view model decides the new state. The icon only
        // changes when currentSharing emits again and displaySharing runs.
        binding.permissionView.lockUnlockAllowedPermissionView.setOnClickListener {
            driverDetailViewModel.setLockAllowed()
        }
        binding.permissionView.enableStartAllowedPermissionView.setOnClickListener {
            driverDetailViewModel.setEnableStartAllowed()
        }

        // Conditionally enabled features.
        if (driverDetailViewModel.remoteStartAvailable) {
            // Optional features get a listener only when available; otherwise updateViewState has
            // already hidden their views.
            binding.permissionView.remoteStartAllowedPermissionView.setOnClickListener {
                driverDetailViewModel.setRemoteStartAllowed()
            }
        }
        if (driverDetailViewModel.trunkReleaseAvailable) {
            binding.permissionView.trunkReleaseAllowedPermissionView.setOnClickListener {
                driverDetailViewModel.setTrunkReleaseAllowed()
            }
        }
        if (driverDetailViewModel.hatchReleaseAvailable) {
            binding.permissionView.hatchReleaseAllowedPermissionView.setOnClickListener {
                driverDetailViewModel.setHatchReleaseAllowed()
            }
        }

        // In edit mode, revoking is unavailable: the button is hidden and its listener removed.
        // The schedule summary row replaces the detailed schedule view.
        binding.revokeButton.visibility = View.GONE
        binding.revokeButton.setOnClickListener(null)
        binding.permissionScheduleLayout.root.visibility = View.VISIBLE
        binding.permissionScheduleLayout.btnPermissionSchedule.setOnClickListener {
            openPermissionsSchedule()
        }
        binding.scheduleLayout.scheduleLayout.visibility = View.GONE
    }

    /**
     * Update View State with View Only
     */
    private fun updateViewStateForViewOnly() {
        // Clearing the listeners makes the toggles display-only. All five are cleared whether or
        // not their feature is available.
        binding.permissionView.lockUnlockAllowedPermissionView.setOnClickListener(null)
        binding.permissionView.enableStartAllowedPermissionView.setOnClickListener(null)

        // Conditionally enabled features.
        binding.permissionView.remoteStartAllowedPermissionView.setOnClickListener(null)
        binding.permissionView.trunkReleaseAllowedPermissionView.setOnClickListener(null)
        binding.permissionView.hatchReleaseAllowedPermissionView.setOnClickListener(null)

        // Only view-only mode can revoke the sharing, and only through the confirmation dialog in
        // revokeSharing.
        binding.revokeButton.visibility = View.VISIBLE
        binding.revokeButton.setOnClickListener {
            revokeSharing()
        }
        binding.permissionScheduleLayout.root.visibility = View.GONE
        binding.permissionScheduleLayout.btnPermissionSchedule.setOnClickListener(null)
        binding.scheduleLayout.scheduleLayout.visibility = View.VISIBLE
    }

    /**
     * Display a Sharing
     */
    private fun displaySharing(sharing: Sharing) {
        // The permissions section is revealed only once a sharing arrives through the observer.
        binding.permissionsLayout.visibility = View.VISIBLE
        binding.permissionView.lockUnlockAllowedPermissionView.setImageResource(
            if (sharing.sharingDetail.permissions.lockUnlock) {
                R.drawable.toggle_lock_on
            } else {
                R.drawable.toggle_lock_off
            },
        )
        binding.permissionView.enableStartAllowedPermissionView.setImageResource(
            if (sharing.sharingDetail.permissions.enableStart) {
                R.drawable.toggle_enable_on
            } else {
                R.drawable.toggle_enable_off
            },
        )

        // Conditionally enabled features.
        if (driverDetailViewModel.remoteStartAvailable) {
            // Icons for optional features are set only when the feature is available, matching the
            // visibility set in updateViewState.
            binding.permissionView.remoteStartAllowedPermissionView.setImageResource(
                if (sharing.sharingDetail.permissions.remoteStart) {
                    R.drawable.toggle_remote_on
                } else {
                    R.drawable.toggle_remote_off
                },
            )
        }
        if (driverDetailViewModel.trunkReleaseAvailable) {
            binding.permissionView.trunkReleaseAllowedPermissionView.setImageResource(
                if (sharing.sharingDetail.permissions.trunkRelease) {
                    R.drawable.toggle_trunk_on
                } else {
                    R.drawable.toggle_trunk_off
                },
            )
        }
        if (driverDetailViewModel.hatchReleaseAvailable) {
            binding.permissionView.hatchReleaseAllowedPermissionView.setImageResource(
                if (sharing.sharingDetail.permissions.hatchRelease) {
                    R.drawable.toggle_hatch_on
                } else {
                    R.drawable.toggle_hatch_off
                },
            )
        }

        // View-only mode shows the full schedule. Edit mode shows only a one-word summary of the
        // schedule type.
        if (driverDetailViewModel.isViewOnly()) {
            displaySharingForViewOnly(sharing)
        } else {
            // Show Always, Recurring, Temporary based on value in [SharingDetail.type]
            setPermissionsSchedule(sharing.sharingDetail.type)
        }
    }

    /**
     * Display the schedule of a Sharing in view only mode
     */
    private fun displaySharingForViewOnly(sharing: Sharing) {
        // Exactly one of the three schedule views is made visible, chosen by the sharing type.
        when (sharing.sharingDetail.type) {
            SharingDetail.SharingType.PERMANENT -> {
                binding.scheduleLayout.permanentView.visibility = View.VISIBLE
                binding.scheduleLayout.recurringView.visibility = View.GONE
                binding.scheduleLayout.temporaryView.visibility = View.GONE
            }

            SharingDetail.SharingType.RECURRING -> {
                binding.scheduleLayout.permanentView.visibility = View.GONE
                binding.scheduleLayout.recurringView.visibility = View.VISIBLE
                binding.scheduleLayout.temporaryView.visibility = View.GONE
            }

            SharingDetail.SharingType.TEMPORARY -> {
                binding.scheduleLayout.permanentView.visibility = View.GONE
                binding.scheduleLayout.recurringView.visibility = View.GONE
                binding.scheduleLayout.temporaryView.visibility = View.VISIBLE
                // Each date is checked on its own, and a null date leaves whatever text that view
                // already had. For example, with the "hh:mm aa" pattern, a start of 00:30 formats
                // as "12:30 AM", because hh uses a 1 to 12 hour clock.
                if (sharing.sharingDetail.startDate != null) {
                    binding.scheduleLayout.startTimeTemporaryTextView.text =
                        timeFormat.format(
                            sharing.sharingDetail.startDate,
                        )
                    binding.scheduleLayout.startDateTemporaryTextView.text =
                        dateFormat.format(sharing.sharingDetail.startDate)
                }
                if (sharing.sharingDetail.endDate != null) {
                    binding.scheduleLayout.endTimeTemporaryTextView.text =
                        timeFormat.format(sharing.sharingDetail.endDate)
                    binding.scheduleLayout.endDateTemporaryTextView.text =
                        dateFormat.format(sharing.sharingDetail.endDate)
                }
            }

            else -> { }
        }
    }

    /**
     * Set Permissions Schedule
     */
    private fun setPermissionsSchedule(sharingType: SharingDetail.SharingType) {
        // The when is used as an expression without an else branch, so every SharingType value
        // needs a branch here or the code will not compile.
        binding.permissionScheduleLayout.permissionScheduleValueTextView.text =
            when (sharingType) {
                SharingDetail.SharingType.PERMANENT -> getString(R.string.always)
                SharingDetail.SharingType.RECURRING -> getString(R.string.recurring)
                SharingDetail.SharingType.TEMPORARY -> getString(R.string.temporary)
            }
    }

    /**
     * Open the Permissions Schedule Detail view
     */
    private fun openPermissionsSchedule() {
        // Does nothing when there is no current sharing. Otherwise the current sharing is passed
        // to the schedule screen's intent builder, and its result arrives in
        // permissionsScheduleForResult.
        driverDetailViewModel.currentSharing.value?.let {
            permissionsScheduleForResult.launch(
                PermissionsScheduleActivity.getInstance(
                    requireContext(),
                    it,
                ),
            )
        }
    }

    /**
     * Revoke the current Sharing
     */
    private fun revokeSharing() {
        val title = R.string.revoke
        // The driver's first name fills the placeholder in the confirmation text. The !! throws a
        // NullPointerException if currentDriver has no value.
        val message =
            String
                .format(
                    getString(R.string.revoke_confirmation_text),
                    driverDetailViewModel.currentDriver.value!!.firstName,
                )
        // The dialog is shown with childFragmentManager and no tag, so its lifecycle follows this
        // fragment.
        ConfirmationDialog
            .newInstance(
                title,
                message,
                R.string.yes,
                R.string.no,
                object : ConfirmationListener {
                    // The host activity must be a BaseActivity, or this cast throws
                    // ClassCastException. The activity's dialog is shown before the revoke request
                    // starts.
                    override fun onConfirm() {
                        (activity as BaseActivity).showDialog()
                        driverDetailViewModel.revokeSharing()
                    }

                    // Declining does not call the view model, so the sharing is left unchanged.
                    override fun onDecline() {
                        // Nothing
                    }
                },
            ).show(childFragmentManager, null)
    }

    /**
     * The Companion object for the PermissionsFragment
     */
    companion object {
        /**
         * Creates a new PermissionsFragment.
         */
        @JvmStatic
        fun newInstance(): PermissionsFragment = PermissionsFragment()

        /**
         * SimpleDateFormat time display "09:05 PM":
         */
        val timeFormat = SimpleDateFormat("hh:mm aa", Locale.ROOT)

        /**
         * SimpleDateFormat date display "Sep 12, 2013":
         */
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ROOT)
    }
}
