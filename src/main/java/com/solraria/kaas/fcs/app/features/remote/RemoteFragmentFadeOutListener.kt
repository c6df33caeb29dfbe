/*
 * Animator listener that calls clearAnimation on the given view once an animation ends, after the
 * adapter's default handling.
 */
package com.solraria.kaas.fcs.app.features.remote

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RemoteFragmentFadeOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.clearAnimation()
    }
}
