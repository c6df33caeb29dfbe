/*
 * Shows the schedule and permission toggles of the current sharing, which is shared at activity
 * level, or a message when there is none. Two LiveData observers feed it. The vehicle observer
 * reads from the key fob which optional commands (remote start, trunk release, hatch release) the
 * vehicle supports, and shows or hides their rows. The sharing observer fills in the toggles and
 * the schedule through displaySharing. The three availability flags are state that both paths
 * share, so whichever observer fires last decides a row's visibility.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.FragmentScheduleBinding
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.SharingDetail
import com.solraria.kaas.fcs.app.models.Vehicle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleFragment : Fragment() {

    private val remoteViewModel: RemoteViewModel by activityViewModels()
    private lateinit var binding: FragmentScheduleBinding
    /**
     * Null means no vehicle with a key fob has been seen yet; displaySharing treats null like true
     * and shows the row.
     */
    private var isRemoteStartAvailable: Boolean? = null
    private var isTrunkReleaseAvailable: Boolean? = null
    private var isHatchReleaseAvailable: Boolean? = null

    companion object {

        @JvmStatic
        fun newInstance(): ScheduleFragment {
            return ScheduleFragment()
        }
    }

    /**
     * Both formats use Locale.ROOT, so month names and the AM/PM marker do not follow the device
     * language; with "hh" and "aa" a time of 14:05 reads as 02:05 PM.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ROOT)
    private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.ROOT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Inflated without the container, so the layout root gets no layout params from a parent
        // here.
        binding = FragmentScheduleBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so updates stop when the fragment's view is destroyed
        // rather than when the fragment is.
        remoteViewModel.currentSharing.observe(viewLifecycleOwner) { sharing ->

            when (sharing) {
                // With no sharing only the message is shown; displaySharing makes the scroll view
                // visible again once a sharing arrives.
                null -> {
                    binding.scheduleMessageLayout.visibility = View.VISIBLE
                    binding.scheduleScrollView.visibility = View.GONE
                }
                else -> {
                    binding.scheduleMessageLayout.visibility = View.GONE
                    displaySharing(sharing)
                }
            }
        }

        // A vehicle without a key fob changes nothing, so the flags and row visibility left by an
        // earlier vehicle stay as they are.
        remoteViewModel.currentVehicle.observe(viewLifecycleOwner){
            vehicle: Vehicle? ->
            if(vehicle?.keyfob != null){
                // Stored so that a sharing displayed later leaves these rows hidden or shown to
                // match the vehicle instead of reshowing them.
                isRemoteStartAvailable = vehicle.keyfob!!.remoteStart
                isTrunkReleaseAvailable = vehicle.keyfob!!.trunkRelease
                isHatchReleaseAvailable = vehicle.keyfob!!.hatchRelease
                if ( !isRemoteStartAvailable!! ) {
                    setRemoteStartVisibility(View.GONE)
                }
                else {
                    setRemoteStartVisibility(View.VISIBLE)
                }
                if ( !isTrunkReleaseAvailable!! ) {
                    setTrunkReleaseVisibility(View.GONE)
                }
                else {
                    setTrunkReleaseVisibility(View.VISIBLE)
                }
                if ( !isHatchReleaseAvailable!! ) {
                    setHatchReleaseVisibility(View.GONE)
                }
                else {
                    setHatchReleaseVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Each of these helpers sets the toggle image and its label to the same visibility, so a row
     * is always shown or hidden as a whole.
     */
    private fun setRemoteStartVisibility(visbility: Int) =
        // Remote Start:
        with(binding.permissionView){
            remoteStartAllowedPermissionView.visibility = visbility
            txvOptionalCommand1.visibility = visbility
        }
    private fun setTrunkReleaseVisibility(visbility: Int) =
        // Trunk Release:
        with(binding.permissionView){
            trunkReleaseAllowedPermissionView.visibility = visbility
            trunkReleaseTextView.visibility = visbility
        }
    private fun setHatchReleaseVisibility(visbility: Int) =
        // Hatch Release:
        with(binding.permissionView){
            hatchReleaseAllowedPermissionView.visibility = visbility
            hatchReleaseTextView.visibility = visbility
        }


    /**
     * Lock and enable toggles always swap between on and off drawables. The optional-command
     * toggles only get a new image while their row is visible; when a row is hidden, its image is
     * left as it was.
     */
    private fun displaySharing(sharing: Sharing) = with(binding)
    {
        scheduleScrollView.visibility = View.VISIBLE

        // Permissions:
        permissionView.lockUnlockAllowedPermissionView.setImageResource(if(sharing.sharingDetail.permissions.lockUnlock) R.drawable.toggle_lock_on else R.drawable.toggle_lock_off)
        permissionView.enableStartAllowedPermissionView.setImageResource(if(sharing.sharingDetail.permissions.enableStart) R.drawable.toggle_enable_on else R.drawable.toggle_enable_off)

        // Null counts as available, so the row stays visible until the vehicle observer reports
        // that the key fob lacks remote start.
        if(isRemoteStartAvailable== null ||isRemoteStartAvailable == true) {
            setRemoteStartVisibility(View.VISIBLE)
            permissionView.remoteStartAllowedPermissionView.setImageResource(if(sharing.sharingDetail.permissions.remoteStart) R.drawable.toggle_remote_on else R.drawable.toggle_remote_off)
        }
        else if(isRemoteStartAvailable == false && !isRemoteStartAvailable!!) {
            setRemoteStartVisibility(View.GONE)
        }

        if(isTrunkReleaseAvailable== null ||isTrunkReleaseAvailable == true){
            setTrunkReleaseVisibility(View.VISIBLE)
            permissionView.trunkReleaseAllowedPermissionView.setImageResource(if(sharing.sharingDetail.permissions.trunkRelease) R.drawable.toggle_trunk_on else R.drawable.toggle_trunk_off)
        }
        else if(isTrunkReleaseAvailable == false && !isTrunkReleaseAvailable!!) {
            setTrunkReleaseVisibility(View.GONE)
        }

        if(isHatchReleaseAvailable== null ||isHatchReleaseAvailable == true){
            setHatchReleaseVisibility(View.VISIBLE)
            permissionView.hatchReleaseAllowedPermissionView.setImageResource(if(sharing.sharingDetail.permissions.hatchRelease) R.drawable.toggle_hatch_on else R.drawable.toggle_hatch_off)
        }
        else if(isHatchReleaseAvailable == false && !isHatchReleaseAvailable!!) {
            setHatchReleaseVisibility(View.GONE)
        }

        // Schedule / Type of Sharing:
        // ---------------------------

        // Permanent:
        if(sharing.sharingDetail.type  == SharingDetail.SharingType.PERMANENT ) {

            // The three type checks are separate ifs; a type matches at most one of them, and a
            // type outside all three leaves the schedule text and sub-views unchanged.
            scheduleLayout.scheduleTextView.text = getString(R.string.always)

            scheduleLayout.permanentView.visibility = View.VISIBLE
            scheduleLayout.recurringView.visibility = View.GONE
            scheduleLayout.temporaryView.visibility = View.GONE

        }

        // Recurring:
        if(sharing.sharingDetail.type  == SharingDetail.SharingType.RECURRING ) {

            scheduleLayout.scheduleTextView.text = getString(R.string.recurring)

            scheduleLayout.permanentView.visibility = View.GONE
            scheduleLayout.recurringView.visibility = View.VISIBLE
            scheduleLayout.temporaryView.visibility = View.GONE

        }

        // Temporary:
        if(sharing.sharingDetail.type  == SharingDetail.SharingType.TEMPORARY ) {

            scheduleLayout.scheduleTextView.text = getString(R.string.temporary)

            scheduleLayout.permanentView.visibility = View.GONE
            scheduleLayout.recurringView.visibility = View.GONE
            scheduleLayout.temporaryView.visibility = View.VISIBLE

            // One Calendar in the default time zone is reused for both timestamps, which are read
            // as epoch milliseconds.
            val calendar = Calendar.getInstance()

            // A missing start or end date leaves that date and time text unchanged, so it can
            // still show values from an earlier sharing.
            sharing.sharingDetail.startDate?.let {
                calendar.timeInMillis = it
                scheduleLayout.startDateTemporaryTextView.text = dateFormat.format(calendar.time)
                scheduleLayout.startTimeTemporaryTextView.text = timeFormat.format(calendar.time)
            }

            sharing.sharingDetail.endDate?.let {
                calendar.timeInMillis = it
                scheduleLayout.endDateTemporaryTextView.text = dateFormat.format(calendar.time)
                scheduleLayout.endTimeTemporaryTextView.text = timeFormat.format(calendar.time)
            }

        }
    }
}
