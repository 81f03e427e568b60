/*
 * Draws one user's map pin: an icon for the current user, an emergency marker or another user,
 * with a gray label box carrying the name across the top. onMeasure must run before onDraw,
 * because it derives the label, isSelf, size, icon bounds and text position that onDraw reads.
 * Pixel sizes scale with density. The current user comes from AppComponentHolder's UserManager, or
 * a blank UserProfile2 when none is available.
 */
package app.functions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.dialog.DrawMarker
import app.users2.UserManager
import com.norvivex.flex.ptt100.R

class MarkerView(context: Context?) : View(context, null, 0) {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint()
    /**
     * Base size before density scaling. At 560 dpi, density is 1.333 and the text size is 40.
     */
    private var textSize = 30f
    private var label: String = ""

    private var density = 1.0f

    private val textBounds = Rect()

    var markerWidth: Float = 0f
    var labelHeight: Float = 0f

    var textX: Float = 0f
    var textY: Float = 0f

    private var userIcon : Drawable? = null
    private var usersIcon : Drawable? = null
    private var emergencyIcon : Drawable? = null

    private var textColor = 0

    var marker: DrawMarker? = null

    private var isSelf = false

    init {

        // Scale relative to a 420 dpi reference screen
        density = (resources.displayMetrics.densityDpi.toFloat() / 420f)
        // Without a context the icons stay null and are not drawn. textColor then stays 0, which
        // is fully transparent.
        if (context != null) {
            userIcon = ContextCompat.getDrawable(context, R.drawable.ic_pin_user)
            usersIcon = ContextCompat.getDrawable(context, R.drawable.ic_pin_users)
            emergencyIcon = ContextCompat.getDrawable(context, R.drawable.ic_pin_user_emergency)

            textColor = ContextCompat.getColor(context, android.R.color.white)
        }

        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = textSize * density

        backgroundPaint.color = Color.GRAY
        backgroundPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (canvas != null) {
            // The current-user check wins over the emergency type. The gray box and text are drawn
            // after the icon, so they sit on top of it.
            if (isSelf) {
                userIcon?.draw(canvas)
            } else if (marker?.type == DrawMarker.MarkerType.EMERGENCY) {
                emergencyIcon?.draw(canvas)
            } else {
                usersIcon?.draw(canvas)
            }
            canvas.drawRect(0f, 0f, markerWidth, labelHeight, backgroundPaint)
            canvas.drawText(label, textX, textY, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var text = marker?.name ?: ""
        val currentUserName = getCurrentUser().name ?: ""
        isSelf = false
        // An empty current-user name never matches, so an empty marker name does not become "YOU".
        if (text == currentUserName && currentUserName.isNotEmpty()) {
            isSelf = true
            text = "$text YOU"
        }
        label = text
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        val iconHeight = (145 * density).toInt()
        val iconWidth = 123 * density
        val iconHalfWidth = iconWidth / 2

        // The width is the text width plus 10, but never below the icon width. At density 1, text
        // of 80 px gives max(90, 123) = 123.
        val textLength = Math.max(textBounds.width() + 10, iconWidth.toInt())

        // markerWidth is set to this pass's width before the bounds below are computed.
        markerWidth = textLength.toFloat()
        // These values are passed as the left and right edges, which centers the icon
        // horizontally. Text of 200 px gives width 210, left 43 and right 166.
        val bottom = (this.markerWidth / 2 - iconHalfWidth).toInt()
        val top = (iconHalfWidth + textLength / 2).toInt()

        setMeasuredDimension(textLength, iconHeight)

        userIcon?.setBounds(bottom, 0, top, iconHeight)
        usersIcon?.setBounds(bottom, 0, top, iconHeight)
        emergencyIcon?.setBounds(bottom,0, top, iconHeight)

        // Centers the text horizontally. Its baseline sits 5 scaled px below the text height,
        // inside a box 10 scaled px taller than the text.
        textX = this.markerWidth / 2 - textBounds.width() / 2
        textY = textBounds.height() + 5 * density
        labelHeight = textBounds.height() + 10 * density
    }

    private fun getCurrentUser() : UserProfile2 {
        // Falls back to an empty UserProfile2 when the component or the user is missing.
        return AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser() ?: UserProfile2()
    }
}
