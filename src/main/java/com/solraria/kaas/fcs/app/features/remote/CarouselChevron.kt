/*
 * Inflates the carousel's chevron stub and wires its left and right buttons to move the binding's
 * vehicleViewPager back or forward one page. The binding and the inflated view are both held
 * through WeakReference, so each later access goes through get() and does nothing once either has
 * been cleared. Callers pass the pager position and item count to update, which sets each button's
 * state, or call hide to switch both off.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.view.View
import android.view.ViewStub
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.databinding.VehicleCarouselBinding
import com.solraria.kaas.fcs.app.utils.extensions.enableVisibleOrDisableInvisible
import java.lang.ref.WeakReference

class CarouselChevron(vehicleCarouselBinding: VehicleCarouselBinding?) {
    private val vehicleCarouselBindingRef = WeakReference(vehicleCarouselBinding)
    /**
     * The stub is inflated during construction, and a ViewStub detaches itself on inflate, so one
     * binding supports only one CarouselChevron.
     */
    private val carouselChevronViewRef =
        WeakReference(
            (vehicleCarouselBinding?.vehicleCarouselChevronStub as ViewStub).inflate()
        )

    init {
        carouselChevronViewRef.get()?.findViewById<View>(R.id.left_nav)?.setOnClickListener {
            vehicleCarouselBindingRef.get()?.apply {
                vehicleViewPager?.let {
                    it.currentItem = it.currentItem - 1
                }
            }
        }
        carouselChevronViewRef.get()?.findViewById<View>(R.id.right_nav)?.setOnClickListener {
            vehicleCarouselBindingRef.get()?.apply {
                vehicleViewPager?.let {
                    it.currentItem = it.currentItem + 1
                }
            }
        }
    }

    fun update(position: Int, itemCount: Int) {
        // With zero or one item both buttons are switched off; otherwise, for example itemCount 3
        // and position 2, left gets true and right gets false.
        if (itemCount <= 1) {
            hide()
            return
        }
        carouselChevronViewRef.get()?.findViewById<View>(R.id.left_nav)
            ?.enableVisibleOrDisableInvisible(position != 0)
        carouselChevronViewRef.get()?.findViewById<View>(R.id.right_nav)
            ?.enableVisibleOrDisableInvisible(position != (itemCount - 1))
    }

    fun hide() {
        carouselChevronViewRef.get()?.findViewById<View>(R.id.left_nav)
            ?.enableVisibleOrDisableInvisible(false)
        carouselChevronViewRef.get()?.findViewById<View>(R.id.right_nav)
            ?.enableVisibleOrDisableInvisible(false)
    }
}
