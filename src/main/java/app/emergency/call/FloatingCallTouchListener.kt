/*
 * Drags the floating call widget and turns short touches into taps. On down it records the
 * window's layout position and the raw touch point. On move it shifts the position by the finger's
 * travel, clamps it at zero, writes it to the params and the view, and reports onMoving. On up,
 * travel under 20 px on both axes counts as a tap and goes to the emergency or call callback;
 * other actions return false.
 */
package app.emergency.call

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView
import download.EventBus
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class FloatingCallTouchListener(
    private val params: WindowManager.LayoutParams,
    private val floatingView: FloatingCallView
) : View.OnTouchListener {
    /**
     * The window position and raw screen touch point captured at ACTION_DOWN; every move and the
     * tap check measure from them.
     */
    private var downX = 0
    private var downY = 0
    private var touchX = 0f
    private var touchY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        EventBus.post {
            "onTouch action=${event.action} viewPos=${floatingView.position} " +
                "xy=${Pair(params.x, params.y)} rawXy=${Pair(event.rawX, event.rawY)}"
        }
        // Only DOWN, MOVE and UP are handled; any other action, such as CANCEL, returns false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = params.x // Store current X
                downY = params.y // Store current Y
                touchX = event.rawX // Store touch X
                touchY = event.rawY // Store touch Y
                // Returning true on down is what makes the view receive the following MOVE and UP
                // events.
                return true
            }

            // Example: down at params 100,200 and raw 500,600, then a move to raw 450,610 gives x
            // = 100 - 50 = 50 and y = 210. A move to raw 350 would give -50, which is clamped to
            // 0.
            MotionEvent.ACTION_MOVE -> {
                // Calculate new position of the view
                val currentX: Int = downX + (event.rawX - touchX).toInt()
                // Only negative values are clamped; there is no upper bound against the screen
                // size.
                params.x = if (currentX < 0) 0 else currentX
                val currentY: Int = downY + (event.rawY - touchY).toInt()
                params.y = if (currentY < 0) 0 else currentY
                // onMoving receives the updated params, since this listener never calls
                // WindowManager itself.
                floatingView.position = Pair(params.x, params.y)
                floatingView.onMoving?.invoke(params)
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Travel is measured from the down point only: 12 px by 5 px is a tap, and 25 px
                // on either axis is a drag, even when the finger wandered further in between.
                val deltaX = abs((event.rawX - touchX).toInt())
                val deltaY = abs((event.rawY - touchY).toInt())

                // Check if it was a tap (not a drag)
                if (deltaX < 20 && deltaY < 20) {
                    // Keeps the view's click handling and accessibility events in step with the
                    // custom tap.
                    v?.performClick()
                    // With only emergency shown the emergency callback runs, and with only PTT
                    // shown the call callback runs; any other mix, including both visible, falls
                    // through to the position check.
                    when {
                        // only emergency is visible
                        EventBus.isVisible(floatingView.viewEmergency)
                            && EventBus.isGone(floatingView.viewPtt) -> {
                            floatingView.onEmergencyTapped?.invoke()
                        }
                        // only call is visible
                        EventBus.isVisible(floatingView.viewPtt)
                            && EventBus.isGone(floatingView.viewEmergency) -> {
                            floatingView.onCallTapped?.invoke()
                        }
                        // both are visible: pick the button by horizontal position
                        else -> {
                            // threshold is the widget's left x. Example: at x 40 with emergency
                            // width 120, rawX 150 gives 110, below 120, so emergency; rawX 170
                            // gives 130, so call.
                            val threshold = floatingView.position.first
                            val x = event.rawX
                            val emergencyWidth = floatingView.viewEmergency.width
                            if (x - threshold < emergencyWidth) {
                                floatingView.onEmergencyTapped?.invoke()
                            } else {
                                floatingView.onCallTapped?.invoke()
                            }
                        }
                    }
                }
                return true
            }
        }
        return false
    }
}
