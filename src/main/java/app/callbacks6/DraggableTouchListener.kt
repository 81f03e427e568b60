package app.callbacks6

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Lets the user drag the view with a finger, kept inside an area of width by height pixels.
 */
class DraggableTouchListener(private val width: Int, private val height: Int) : View.OnTouchListener {
    private var offsetX = 0f
    private var offsetY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                view.x = (event.rawX + offsetX).coerceIn(0f, maxOf(0, width - view.width).toFloat())
                view.y = (event.rawY + offsetY).coerceIn(0f, maxOf(0, height - view.height).toFloat())
            }
            else -> return false
        }
        return true
    }
}
