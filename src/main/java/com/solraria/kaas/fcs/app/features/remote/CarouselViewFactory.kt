/*
 * Builds a VehicleCarousel from a binding and sales-role flag, paired with a new CarouselChevron
 * on that same binding.
 */
package com.solraria.kaas.fcs.app.features.remote

import com.solraria.kaas.fcs.app.databinding.VehicleCarouselBinding

object CarouselViewFactory {
    fun getVehicleCarousel(vehicleCarouselBinding: VehicleCarouselBinding, isSalesRole: Boolean): VehicleCarousel = VehicleCarousel(vehicleCarouselBinding, isSalesRole, CarouselChevron(vehicleCarouselBinding))
}
