/*
 * Draws a user-list icon scaled to the view, with the user count centered over its lower right
 * area. The constructor reads text size, color and the starting count from XML attributes and
 * builds the paint. onMeasure then takes the offered size, places the text and sets the icon
 * bounds, and onDraw paints the icon and the count; setUsersCount changes the count and redraws.
 */
package com.norvivex.flex.features.fdx_call.presentation.user_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.norvivex.flex.ptt100.R
import support.DoubleConverter

class ConnectedUsersButton(context: Context?, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Color and size are copied into this paint only in init, so setting textColor or textSize
     * later does not change how the count is drawn; textSize still moves textY in onMeasure.
     */
    lateinit var mTextPaint: TextPaint
    var icon: Drawable? = null
    var padding = 5
    var textColor = 0
    var textSize = 25f
    var textX = 0f
    var textY = 0f
    private var usersCount = 0

    init {
        if (context != null) {
            icon = ContextCompat.getDrawable(context, R.drawable.ic_userlist)
        }
        if (context != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                    attrs,
                    DoubleConverter.connectedUsersButtonAttrs, 0, 0
            )

            try {
                // Attributes are read by index into connectedUsersButtonAttrs: 2 is the text size,
                // 1 the color (white by default) and 0 the starting count.
                textSize = typedArray.getDimension(2, 25f)
                textColor = typedArray.getColor(
                        1,
                        ContextCompat.getColor(context, android.R.color.white)
                )
                usersCount = typedArray.getInt(0, 0)
            } finally {
                typedArray.recycle()
            }
        }

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.color = textColor
        mTextPaint.textSize = textSize
        mTextPaint.textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (canvas != null) {
            val drawable = icon

            drawable?.draw(canvas)
            canvas.drawText(usersCount.toString(), textX, textY, mTextPaint)
            canvas.drawText(usersCount.toString(), textX, textY, mTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the full size of each spec whatever its mode.
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getSize(heightMeasureSpec)
        )
        // This is the anchor for the centered text: a width of 390 gives 390 - 100 = 290, and a
        // height of 360 with textSize 25 gives 360 - 100 + 12.5 = 272.5.
        textX = (measuredWidth - measuredWidth / 3.9).toFloat()
        textY = (measuredHeight - measuredHeight / 3.6).toFloat() + textSize / 2
        val drawable = icon

        // Insets the icon by padding on every side, for example (5, 5, 385, 355) for a 390 by 360
        // view.
        drawable?.setBounds(padding, padding, measuredWidth - padding, measuredHeight - padding)
    }

    fun setUsersCount(usersCount: Int) {
        this.usersCount = usersCount
        invalidate()
    }
}
