/*
 * Draws a translucent black layer over the whole view with a clear circle cut out of its centre.
 * The path and paint are kept as fields and reset on every draw, so each frame uses the current
 * size.
 */
package com.solraria.kaas.fcs.app.core.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class TransparentCircleView : View {

    private val mPaint = Paint()
    private val mPath = Path()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        mPaint.color = Color.BLACK
        mPaint.alpha = 150

        val radius: Float
        val border: Int

        mPath.reset()

        // The radius is half the shorter side, so the circle touches that side's edges; for
        // example, 200x300 gives a radius of 100 centred at (100, 150).
        if (width < height) {
            radius = (width / 2).toFloat()
            border = (height - width) / 2
        } else {
            radius = (height / 2).toFloat()
            border = (width - height) / 2
        }

        mPaint.strokeWidth = border.toFloat()
        mPath.addCircle((width / 2).toFloat(), (height / 2).toFloat(), radius, Path.Direction.CW)
        // The inverse fill paints everything outside the circle and leaves the inside clear.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas?.drawPath(mPath, mPaint)
    }
}
