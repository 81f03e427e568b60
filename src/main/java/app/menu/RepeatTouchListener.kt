/*
 * Turns a press into a repeated action. A DOWN or MOVE outside the interval fires the action and
 * performClick. It then posts a runnable that fires again every 500 ms while the pressed flag
 * holds. lastActionTime is set only by that first firing. Events within 500 ms of it just update
 * the flag from the action type, and cancel the repeat on release. For example, DOWN at 0 fires,
 * then UP at 200 clears the flag and removes the runnable. Later, an UP or CANCEL clears the flag
 * and cancels the repeat, while a MOVE is only consumed. The view's pressed state mirrors the
 * flag.
 */
package app.menu

import android.view.MotionEvent
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class RepeatTouchListener(private val action: (View?) -> Unit) : View.OnTouchListener {
    private val intervalMillis = 500L
    private val repeatEnabled = true
    @Volatile
    private var lastActionTime = 0L
    private val pressed = AtomicBoolean(false)

    private var pendingRepeat: Runnable? = null

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        val currentTime = System.currentTimeMillis()
        val action = motionEvent?.action
        var consumed = false

        if (System.currentTimeMillis() - lastActionTime < intervalMillis) {
            pressed.set(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
            consumed = true
            if (!pressed.get()) {
                pendingRepeat?.let { view?.removeCallbacks(it) }
            }
        } else if (action == MotionEvent.ACTION_MOVE && pressed.get()) {
            consumed = true
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            lastActionTime = currentTime
            pressed.set(true)
            this.action(view)
            view?.performClick()
            consumed = true

            if (repeatEnabled) {
                // repeats the action while the view stays pressed
                pendingRepeat = object : Runnable {
                    override fun run() {
                        // Checking the flag stops the repeat even if a release did not manage to
                        // remove the callback.
                        if (pressed.get()) {
                            this@RepeatTouchListener.action(view)
                            view?.postDelayed(this, intervalMillis)
                        }
                    }
                }
                view?.postDelayed(pendingRepeat, intervalMillis)
            }
        } else {
            pressed.set(false)
            pendingRepeat?.let { view?.removeCallbacks(it) }
        }

        view?.isPressed = pressed.get()
        return consumed
    }
}
