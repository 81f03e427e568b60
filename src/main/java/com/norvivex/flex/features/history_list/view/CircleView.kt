/*
 * Draws a red, anti-aliased stroked arc that starts at the top of the view and sweeps clockwise by
 * angle degrees. Until the first layout the arc uses a fixed 60-pixel box offset by the stroke
 * width. After that, onSizeChanged replaces the bounds with a square centered inside the padding,
 * and onDraw reads those bounds. Assigning angle does not redraw, so callers must invalidate the
 * view afterwards.
 */
package com.norvivex.flex.features.history_list.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint = Paint()
    private lateinit var outerRect: RectF
    private lateinit var strokeRect: RectF
    val strokeWidth: Float
    var angle: Float = 0.toFloat()

    init {
        strokeWidth = 5f
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = Color.RED

        outerRect = RectF(strokeWidth, strokeWidth, 60f + strokeWidth, 60f + strokeWidth)
        strokeRect = outerRect
    }

// *************************************************************************************************
// PUBLIC METHODS
// *************************************************************************************************

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In canvas angles 270 is twelve o'clock and a positive sweep runs clockwise, so angle 90
        // draws the top-right quarter.
        canvas.drawArc(outerRect, 270f, angle, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val shorterDim = Math.min(w, h)
        // Centers a square whose side is min(w, h): for w = 100 and h = 60 the side is 60, inset
        // is 20 and insetY is 0.
        val inset = (w - shorterDim) / 2
        val insetY = (h - shorterDim) / 2

        strokeRect = RectF(
            paddingLeft.toFloat() + inset + strokeWidth, paddingTop.toFloat() + insetY + strokeWidth, (width - paddingRight - inset).toFloat() - strokeWidth,
            (height - paddingBottom - insetY).toFloat() - strokeWidth
        )
        // Grow the bounds by half the stroke width so the stroke lies outside strokeRect.
        outerRect = RectF(
            strokeRect.left - strokeWidth / 2, strokeRect.top - strokeWidth / 2, strokeRect.right + strokeWidth / 2, strokeRect.bottom + strokeWidth / 2
        )

        invalidate()
    }
}
