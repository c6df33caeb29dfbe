package com.solraria.kaas.fcs.app.core.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.solraria.kaas.fcs.app.R

/**
 * A [View] that lets you display an indicator of tabs, with a visual
 * indication of the currently selected tab. You can set the number of
 * tabs with [numberOfIndex].
 * A tab can be selected using [setSelectedIndex]
 * This indicator have 2 parts : the PathBackground and the PathBorder.
 * The path background is drawn over the whole indicator.
 * The path border is only drawn within the currently selected tab.
 *
 */
abstract class TabIndicator : View {

    /**
     * Changing the tab count re-applies the current selection so the highlighted slice matches the
     * new tab width. Before the first sizing, that call returns early.
     */
    var numberOfIndex = DEFAULT_NUMBER_OF_TABS
        set(value) {
            field = value
            setSelectedIndex(this.displayedIndex)
        }
    private var displayedIndex = 1

    /**
     * Lazy, so borderColor is read once, at the first draw, after the constructor has set it.
     * Later changes to borderColor do not reach this paint.
     */
    private val paintBorder: Paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = borderColor
        paint.isAntiAlias = true

        paint
    }

    private val paintBackground: Paint by lazy {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = backgColor
        paint.isAntiAlias = true

        paint
    }

    /**
     * Thickness of the border band, in pixels (15).
     */
    protected val offset = INDICATOR_SIZE

    /**
     * The height of the tab indicator.
     */
    protected var indicatorHeight = 0f
    /**
     * The width of the tab indicator.
     */
    protected var indicatorWidth = 0f
    private var clipPath = Path()
    private var pathBorderToDraw = Path()
    internal var backgColor = 0
    internal var borderColor = 0
    protected abstract val pathBackground: Path
    protected abstract val pathBorder: Path

    /**
     * @return true if the width of this TabIndicator is **not** zero, as
     * set by the last call to onSizeChanged.
     */
    private val isSized: Boolean
        get() = indicatorWidth != 0f

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0,
                defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {

        // Colors fall back to the theme resources read just below when the attributes are absent.
        // The array must be recycled once read.
        val array = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TabIndicator, 0, 0)
        backgColor = ContextCompat.getColor(context, R.color.colorPrimary)
        borderColor = ContextCompat.getColor(context, R.color.colorPrimaryAccent)
        // Indices into R.styleable.TabIndicator: background color, border color, number of tabs
        backgColor = array.getColor(0, backgColor)
        borderColor = array.getColor(1, borderColor)
        numberOfIndex = array.getInt(2, DEFAULT_NUMBER_OF_TABS)
        array.recycle()

        setBackgroundColor(ContextCompat.getColor(context, R.color.translucent))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        indicatorHeight = h.toFloat()
        indicatorWidth = w.toFloat()
        // Any resize resets the selection to the first tab, because the clip rectangle depends on
        // the width.
        setSelectedIndex(0)
    }

    /**
     * Sets the index of selected tab.
     *
     * @param indexSelected The index of currently selected tab.
     */
    fun setSelectedIndex(indexSelected: Int) {
        if (!isSized) {
            // If our size is still unassigned/ZERO, abort for now:
            return
        }

        displayedIndex = Math.max(Math.min(indexSelected, numberOfIndex - 1), 0)

        clipPath.reset()
        // Example: width 300 with 3 tabs gives slices of 100, so index 1 clips x from 100 to 200
        // over the full height.
        val widthTabByIndex = indicatorWidth / numberOfIndex
        clipPath.addRect(
                displayedIndex * widthTabByIndex,
                0f,
                (displayedIndex + 1) * widthTabByIndex,
                indicatorHeight,
                Path.Direction.CW)

        // Keeps only the part of the border shape that lies under the selected slice.
        pathBorderToDraw.op(pathBorder, clipPath, Path.Op.INTERSECT)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The border is drawn first so the background covers their overlap. Only the band outside
        // the background curve stays visible.
        canvas.drawPath(pathBorderToDraw, paintBorder)
        canvas.drawPath(pathBackground, paintBackground)
    }

    companion object {

        const val INDICATOR_SIZE = 15f
        const val DEFAULT_NUMBER_OF_TABS = 3
    }
}
