/*
 * Draws a filled circle centred in the view, optionally over a larger circle in a second colour
 * that shows as a ring. The fill colour, ring colour and ring width come from styled attributes at
 * construction, and the setters can change them later. onDraw reads these values on every pass.
 * The setters never call invalidate, so a change shows only when the view next redraws.
 */
package com.norvivex.flex.features.user_profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView

class ProfileStatusIconView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {
    private val outlinePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val innerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Declared before the init block because Kotlin runs initializers in textual order; if this
     * came after init, its 0f initializer would overwrite the width read from attributes.
     */
    private var outlineWidth: Float = 0f

    /**
     * Uses the theme-less two-argument getColor on API 23 and above, and the deprecated
     * one-argument form below that; init also calls it for default colours.
     */
    fun resolveColor(colorRes: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(colorRes, null)
        } else {
            @Suppress("DEPRECATION")
            resources.getColor(colorRes)
        }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs, com.norvivex.flex.ptt100.R.styleable.ProfileStatusIconView, 0, com.norvivex.flex.ptt100.R.style.AppTheme
            ).run {
                // Reads indexes 0, 1 and 2 of the styleable array; the defaults are a gray_4 fill,
                // a white ring and width 0, which means no ring.
                innerPaint.color = getColor(0, resolveColor(com.norvivex.flex.ptt100.R.color.gray_4))
                outlinePaint.color = getColor(1, resolveColor(com.norvivex.flex.ptt100.R.color.white))
                outlineWidth = getDimension(2, 0f)
                recycle()
            }
        }
    }

    private var radius: Float = 0.0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas != null) {
            val width = measuredWidth / 2f
            val height = measuredHeight / 2f
            // The outer radius is half the shorter side, so it fits the view; for example, 100x60
            // gives 30.
            radius = if (width > height) height else width

            if (drawOutline) {
                canvas.drawCircle(
                    measuredWidth / 2.0f,
                    measuredHeight / 2.0f,
                    radius,
                    outlinePaint
                )
            }

            // The inner radius is the outer radius minus the ring width, clamped at 0; radius 30
            // with width 4 draws 26, leaving a 4-pixel ring, and width 40 draws nothing.
            canvas.drawCircle(
                measuredWidth / 2.0f,
                measuredHeight / 2.0f,
                if (radius - outlineWidth < 0) 0f else radius - outlineWidth,
                innerPaint
            )
        }
    }

    fun setOutlineWidth(width: Float) {
        this.outlineWidth = width
    }

    fun setOutlineWidth(@DimenRes outline: Int) {
        this.outlineWidth = resources.getDimension(outline)
    }

    /**
     * True only for a positive width, so a zero or negative width skips the outer circle.
     */
    private val drawOutline: Boolean
        get() = outlineWidth > 0.0f

    fun setInnerColor(@ColorRes resource: Int) {
        innerPaint.color = resolveColor(resource)
    }

    fun setInnerColorInt(color: Int) {
        innerPaint.color = color
    }

    fun setOutColor(@ColorRes resource: Int) {
        outlinePaint.color = resolveColor(resource)
    }

    fun setOutColorInt(color: Int) {
        outlinePaint.color = color
    }
}
