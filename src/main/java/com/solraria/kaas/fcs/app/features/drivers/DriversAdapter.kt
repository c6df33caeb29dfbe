/*
 * Shows a list of driver sharings as RecyclerView cells, each holding the driver's first name,
 * initials, picture and the rights granted by the sharing. setDrivers swaps in a whole new list,
 * calls resetCache on the injected ImageLoadingWithCache and redraws every cell, so it must run on
 * the main thread like any adapter change. Each bind goes through DriversHolder.updateDriver,
 * which fills the text, starts the picture load and chooses between a single all-rights label and
 * a row of per-right icons. A tap on a cell hands its driver to the listener given to
 * setAdapterListener, if there is one.
 */
package com.solraria.kaas.fcs.app.features.drivers

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.business.secu.isSecuredPrime
import com.solraria.kaas.fcs.app.databinding.DriverLayoutBinding
import com.solraria.kaas.fcs.app.features.remote.model.DriverSharing
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache

class DriversAdapter(private val imageLoader: ImageLoadingWithCache) : RecyclerView.Adapter<DriversAdapter.DriversHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setDrivers runs; setDrivers stores the
     * caller's list reference as it is.
     */
    private var drivers: List<DriverSharing> = arrayListOf()
    /**
     * Read when a tap happens, not when a cell is bound, so a listener set after binding still
     * receives taps; while it is null, taps do nothing.
     */
    private var listener:DriversListener? = null

    fun setDrivers(drivers: List<DriverSharing>) {
        this.drivers = drivers
        // resetCache runs before notifyDataSetChanged, so it has already happened when the cells
        // rebind and ask for their pictures again.
        imageLoader.resetCache()
        // Every cell is rebound, because no diff against the old list is computed.
        this.notifyDataSetChanged()

        drivers.size.isSecuredPrime()
    }

    fun setAdapterListener(listener: DriversListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriversHolder {
        val binding = DriverLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DriversHolder(binding)
    }

    override fun getItemCount(): Int {
        return drivers.size
    }

    /**
     * RecyclerView passes a position from 0 until getItemCount, so the index is within the current
     * list.
     */
    override fun onBindViewHolder(holder: DriversHolder, position: Int) {
        holder.updateDriver(drivers[position])
    }

    /**
     * Inner so it can reach the adapter's listener and imageLoader; one holder is reused for many
     * drivers, so every bind must set each view's visibility in both directions.
     */
    inner class DriversHolder(private val binding: DriverLayoutBinding)
            : RecyclerView.ViewHolder(binding.root)  {

                fun updateDriver(driverSharing: DriverSharing) {
                    binding.nameTextView.text = driverSharing.driver.firstName
                    binding.letterTextView.text = driverSharing.driver.shortDisplayName

                    // Load user image
                    loadDriverImage(driverSharing)

                    // Example: lockUnlock, remoteStart and enableStart true, trunkRelease false
                    // and hatchRelease true gives true, so only the all-rights label shows; with
                    // enableStart false the icon row shows instead, with the unlock, remote start
                    // and hatch icons visible.
                    val hasAllRights = hasAllRights(driverSharing.sharing)
                    if (hasAllRights) {
                        binding.allRightsTextView.visibility = View.VISIBLE
                        binding.rightsLayout.visibility = View.GONE
                    } else {
                        binding.allRightsTextView.visibility = View.GONE
                        binding.rightsLayout.visibility = View.VISIBLE

                        // Define visibility of rights icons
                        binding.unlockRightImageView.visibility = if (driverSharing.sharing.sharingDetail.permissions.lockUnlock) View.VISIBLE else View.GONE
                        binding.enableStartRightImageView.visibility =  if (driverSharing.sharing.sharingDetail.permissions.enableStart) View.VISIBLE else View.GONE
                        binding.remoteStartRightImageView.visibility =  if (driverSharing.sharing.sharingDetail.permissions.remoteStart) View.VISIBLE else View.GONE
                        binding.trunkRightImageView.visibility =  if (driverSharing.sharing.sharingDetail.permissions.trunkRelease) View.VISIBLE else View.GONE
                        binding.hatchRightImageView.visibility =  if (driverSharing.sharing.sharingDetail.permissions.hatchRelease) View.VISIBLE else View.GONE
                    }

                    // The click listener is replaced on every bind, so a recycled cell reports the
                    // driver it shows now rather than an earlier one.
                    itemView.setOnClickListener {
                        listener?.onDriverChosen(driverSharing.driver)
                    }
                }

                private fun loadDriverImage(driverSharing: DriverSharing) {
                    val pictureUrl = driverSharing.driver.pictureUrl

                    // With no URL the initials stay visible over the placeholder drawable.
                    if (pictureUrl == null) {
                        binding.letterTextView.visibility = View.VISIBLE
                        // Clearing the Glide request first cancels any load still pending for this
                        // view from an earlier driver, so it cannot later overwrite the
                        // placeholder.
                        Glide.with(binding.driverImageView).clear(binding.driverImageView)
                        binding.driverImageView.setImageResource(R.drawable.ic_bg_user_nopic)
                    } else {
                        // Initials are hidden while the picture loads and are shown again only if
                        // the load fails.
                        binding.letterTextView.visibility = View.INVISIBLE

                        // Load picture through the cached image loader
                        imageLoader.load(itemView.context,
                            driverSharing.driver.uuid,
                            pictureUrl,
                            binding.driverImageView,
                            R.drawable.ic_bg_user_nopic,
                            object: RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.letterTextView.visibility = View.VISIBLE
                                    // Returning false leaves Glide to handle the failure on the
                                    // target as usual; this callback only brings back the
                                    // initials.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    binding.letterTextView.visibility = View.INVISIBLE
                                    // Returning false lets Glide put the drawable into the image
                                    // view itself.
                                    return false
                                }
                            })
                    }
                }

                /**
                 * Trunk and hatch count as one right, where either one is enough, while
                 * lock/unlock, remote start and enable start must all be granted.
                 */
                private fun hasAllRights(sharing: Sharing): Boolean {
                    return sharing.sharingDetail.permissions.lockUnlock &&
                            sharing.sharingDetail.permissions.remoteStart &&
                            (sharing.sharingDetail.permissions.trunkRelease || sharing.sharingDetail.permissions.hatchRelease) &&
                            sharing.sharingDetail.permissions.enableStart
                }

            }
}
