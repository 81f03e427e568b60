/*
 * Runs the click action at most once per 500 ms. Because lastClickTime starts at 0, the first
 * click always passes. For clicks at 0, 300 and 600 ms, the ones at 0 and 600 run.
 */
package app.menu

import android.view.View

class ThrottledClickListener(
    private val clickAction: (View?) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val intervalMillis: Long = 500 // 500ms = 0.5 seconds

    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < intervalMillis) {
            return // Ignore click if it's within the interval
        }
        lastClickTime = currentTime
        clickAction(view)
    }
}
