/*
 * Switches a vehicle carousel between its pager and a no-vehicle placeholder, and forwards page
 * changes to an optional chevron. The binding is held only through a weak reference, so each view
 * update is silently skipped once the binding has been collected.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.view.View
import com.solraria.kaas.fcs.app.databinding.VehicleCarouselBinding
import com.solraria.kaas.fcs.app.models.Vehicle
import java.lang.ref.WeakReference
import timber.log.Timber

class VehicleCarousel (
    vehicleCarouselBinding: VehicleCarouselBinding,
    private val isSalesRole: Boolean,
    private val carouselChevron: CarouselChevron?
) {
    private val vehicleCarouselBindingRef = WeakReference(vehicleCarouselBinding)

    fun updateVehicleCarouselVisibility(vehicles: List<Vehicle>?) {

        Timber.d("updateVehicleViewPager with vehicles list size: ${vehicles?.size}")
        // The chevron stub's visibility depends only on whether a chevron was supplied, not on the
        // vehicle list.
        vehicleCarouselBindingRef.get()?.vehicleCarouselChevronStub?.visibility = if (carouselChevron == null) View.GONE else View.VISIBLE

        // A null list and an empty list are treated alike.
        if (vehicles != null && vehicles.isNotEmpty()) {
            vehicleCarouselBindingRef.get()?.vehicleViewPager?.visibility = View.VISIBLE
            vehicleCarouselBindingRef.get()?.noVehiclePlaceholderImageView?.visibility = View.GONE
            vehicleCarouselBindingRef.get()?.noVehicleTextView?.visibility = View.GONE
        } else {
            vehicleCarouselBindingRef.get()?.vehicleViewPager?.visibility = View.GONE
            carouselChevron?.hide()
            vehicleCarouselBindingRef.get()?.noVehiclePlaceholderImageView?.visibility = View.VISIBLE
            // For the sales role the text view's visibility is not set here, so it keeps its
            // current state while the placeholder image shows.
            if (!isSalesRole) {
                vehicleCarouselBindingRef.get()?.noVehicleTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without a chevron a page change has no effect.
     */
    fun onPageSelected(position: Int, itemCount: Int) {
        carouselChevron?.update(position, itemCount)
    }

}
