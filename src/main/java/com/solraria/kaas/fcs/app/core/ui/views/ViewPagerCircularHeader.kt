/*
 * Supplies the arched shapes that TabIndicator draws. Both are lazy, so each is built once, on
 * first use, from the indicator size known at that moment.
 */
package com.solraria.kaas.fcs.app.core.ui.views

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet

class ViewPagerCircularHeader : TabIndicator {

    override val pathBackground: Path by lazy {
        val path = Path()
        path.reset()
        path.moveTo(0f, indicatorHeight)
        path.quadTo(indicatorWidth / 2, 0f, indicatorWidth, indicatorHeight)
        path
    }
    /**
     * The top curve is raised by offset, and a strip offset high runs along the bottom, so the
     * border covers a band above the background arch.
     */
    override val pathBorder: Path by lazy {
        val path = Path()
        path.reset()
        path.moveTo(0f, indicatorHeight - offset)
        path.quadTo(indicatorWidth / 2, (-1 * offset).toFloat(), indicatorWidth, indicatorHeight - offset)
        path.addRect(0f, indicatorHeight - offset, indicatorWidth, indicatorHeight, Path.Direction.CW)
        path
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
            : super(context, attrs, defStyleAttr, defStyleRes)
}
