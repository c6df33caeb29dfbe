/*
 * Closed set of action-bar button kinds, each pairing a label string resource with a ripple
 * drawable resource. Because the interface is sealed and its members are objects, callers can
 * match on them exhaustively and compare them by identity.
 */
package com.solraria.kaas.fcs.app.core.ui.activities

import com.solraria.kaas.fcs.app.R

sealed interface IkeyActionBarActions {
    /**
     * Both ids are fixed R references on each object, so a given action always carries the same
     * label and icon.
     */
    val textResId: Int
    val drawableResId: Int

    object Cancel : IkeyActionBarActions {
        override val textResId = R.string.cancel
        override val drawableResId = R.drawable.ic_close_ripple
    }

    object Back : IkeyActionBarActions {
        override val textResId = R.string.back
        override val drawableResId = R.drawable.ic_back_ripple
    }

    object Save : IkeyActionBarActions {
        override val textResId = R.string.save
        override val drawableResId = R.drawable.ic_save_ripple
    }

    object Done : IkeyActionBarActions {
        override val textResId = R.string.done
        override val drawableResId = R.drawable.ic_done_ripple
    }

    object Next : IkeyActionBarActions {
        override val textResId = R.string.next
        override val drawableResId = R.drawable.ic_next_ripple
    }

    object Share : IkeyActionBarActions {
        override val textResId: Int = R.string.share
        override val drawableResId: Int = R.drawable.ic_share_ripple
    }
}
