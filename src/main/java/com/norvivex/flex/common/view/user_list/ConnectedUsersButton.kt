/*
 * Draws a user-list icon, swapping to the focused variant while the view has focus, with the user
 * count printed over its lower right area. Styled attributes give the text size, colour and
 * starting count, which seed mTextPaint once in the constructor. onMeasure fixes the icon bounds
 * and text position that onDraw relies on. setUsersCount replaces the number and requests a
 * redraw.
 */
package com.norvivex.flex.common.view.user_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.norvivex.flex.ptt100.R
import androidx.core.content.ContextCompat
import resources.Styleable

class ConnectedUsersButton : View {
    private var usersIcon: Drawable? = null
    private var usersIconFocused: Drawable? = null

    private var padding = 5 // pixels
    private lateinit var mTextPaint: TextPaint
    private var textSize = 25f
    private var textColor = 0
    private var usersCount = 0
    private var countX = 0f
    private var countY = 0f

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        if (context != null) {
            usersIcon = ContextCompat.getDrawable(context, R.drawable.ic_userlist)
            usersIconFocused = ContextCompat.getDrawable(context, R.drawable.ic_userlist_focused)
        }

        if (context != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.ConnectedUsersButton, 0, 0)

            typedArray.apply {
                try {
                    // Dimension at index 2 in pixels, default 25; it also feeds the countY offset
                    // in onMeasure.
                    textSize = getDimension(2, 25f)
                    textColor = getColor(1, ContextCompat.getColor(context, android.R.color.white))
                    usersCount = getInt(0, 0)
                } finally {
                    recycle()
                }
            }
        }

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = this@ConnectedUsersButton.textSize
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas?.apply {
            if (isFocused) {
                usersIconFocused?.draw(canvas)
            } else {
                usersIcon?.draw(canvas)
            }

            drawText(usersCount.toString(), countX, countY, mTextPaint)
            drawText(usersCount.toString(), countX, countY, mTextPaint)
        }
    }

    /**
     * Takes the spec sizes whatever their mode, so the view fills whatever size it is offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        )

        // Text anchor: Paint.Align.CENTER makes countX the horizontal centre and countY the
        // baseline, so a 100 x 100 view with textSize 25 gives 100 - 25.6 = 74.4 and 100 - 27.8 +
        // 12.5 = 84.7.
        countX = (measuredWidth - measuredWidth / 3.9).toFloat()
        countY = (measuredHeight - measuredHeight / 3.6).toFloat() + textSize / 2

        usersIcon?.setBounds(padding, padding, measuredWidth - padding, measuredHeight - padding)
        usersIconFocused?.setBounds(padding, padding, measuredWidth - padding, measuredHeight - padding)
    }

    fun setUsersCount(usersCount: Int) {
        this.usersCount = usersCount
        invalidate()
    }
}
