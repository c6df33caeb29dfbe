/*
 * Switches a view between its enabled and disabled look, either by visibility or by alpha values
 * read from dimension resources.
 */
package com.solraria.kaas.fcs.app.utils.extensions

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.solraria.kaas.fcs.app.R

fun View.enableVisibleOrDisableInvisible(enable: Boolean) {
    this.isEnabled = enable
    // INVISIBLE, unlike GONE, keeps the view's layout space when disabled.
    visibility = if (enable) View.VISIBLE else View.INVISIBLE
}

fun View.setAlphaValue(enable: Boolean) {
    alpha = if (enable) {
        ResourcesCompat.getFloat(this.resources, R.dimen.enabled_alpha_value)
    } else {
        ResourcesCompat.getFloat(this.resources, R.dimen.disabled_alpha_value)
    }
}
