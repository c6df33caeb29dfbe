/*
 * Page transformer for a ViewPager2 that slides and scales each page by its position relative to
 * the centre (0 centred, ±1 one page away). transformPage computes a horizontal offset, mirrors it
 * in right-to-left layouts, and applies a scale. Both values follow a different rule when
 * AppFlavorHelper.isChineseFlavor() is true.
 */
package com.solraria.kaas.fcs.app.utils

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.LayoutDirection
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.solraria.kaas.fcs.app.R
import kotlin.math.abs

private const val DFN_VEHICLE_PICTURE_SCALE: Float = 0.8f
private const val VEHICLE_PICTURE_SCALE: Float = 1f
private const val COEFFICIENT_OFFSET_ONE: Float = 0.72f
private const val COEFFICIENT_OFFSET_TWO: Float = 0.28f

class VehicleViewPagerTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Relies on ViewPager2 hosting pages in an inner RecyclerView, so the page's grandparent
        // is the pager.
        val pager = page.parent.parent as ViewPager2
        val resources: Resources = page.resources
        val offset: Float = getVehiclePictureOffset(resources, position, pager)
        page.translationX = when (ViewCompat.getLayoutDirection(pager) == LayoutDirection.RTL) {
            true -> -offset
            else -> offset
        }
        val scaleFactor: Float = getVehiclePictureScale(position)
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
    }

    @SuppressLint("ResourceType")
    private fun getVehiclePictureOffset(
        resources: Resources,
        position: Float,
        viewPager: ViewPager2
    ): Float {
        val ratio: Float = ResourcesCompat.getFloat(resources, R.dimen.car_picture_ratio)
        // Example: width 1000, height 400 and ratio 1.5 at position 1 give offset -400, offset1
        // -288 and offset2 -280. The flavor branch picks the larger magnitude, -288.
        val offset = -position * (viewPager.width - viewPager.height * ratio)
        val offset1 = -position * (viewPager.width - viewPager.height * ratio) * COEFFICIENT_OFFSET_ONE
        val offset2 = -position * viewPager.width * COEFFICIENT_OFFSET_TWO

        return when {
            AppFlavorHelper.isChineseFlavor() -> if (abs(offset1) > abs(offset2)) offset1 else offset2
            else -> offset
        }
    }

    private fun getVehiclePictureScale(position: Float): Float {
        // For that flavor the scale is 1 - |position| floored at 0.8, e.g. 0.9 at position ±0.1
        // and 0.8 from ±0.2 outward. Otherwise pages stay at full size.
        return when {
            AppFlavorHelper.isChineseFlavor() -> {
                (if (position > 0) 1 - position else 1 + position).coerceAtLeast(DFN_VEHICLE_PICTURE_SCALE)
            }
            else -> VEHICLE_PICTURE_SCALE
        }
    }
}
