/*
 * Draws a round colour swatch whose background switches between a plain circle and a white-ringed
 * circle as the view's selected state changes.
 */
package colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

internal class ColorSwatchView(context: Context) : View(context) {

    init {
        // Gives a freshly created view a visible cyan circle before any colour is bound.
        setColor(Color.CYAN)
    }

    private fun createSwatchDrawable(color: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL

            cornerRadius = 20f
            setColor(color)

            // A zero width means no outline is drawn at all.
            if (strokeWidth != 0) {
                setStroke(strokeWidth, strokeColor)
            }
        }
    }

    fun setColor(color: Int) {
        StateListDrawable().apply {
            // The selected state is added first because a StateListDrawable uses the first
            // matching entry, and the empty state set that follows matches every state.
            addState(intArrayOf(android.R.attr.state_selected), createSwatchDrawable(color, 4, Color.WHITE))
            addState(intArrayOf(), createSwatchDrawable(color, 0, Color.BLACK))

            background = this
        }

        invalidate()
    }
}
