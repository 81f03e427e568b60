/*
 * Given x and y, replaces the capture view's touch listener with a new DraggableTouchListener
 * built from those two values.
 */
package app.callbacks6

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class TouchListenerBinder(private val activity: TTPtvMActivity) : Function2<Int, Int, Unit> {
    override fun invoke(x: Int, y: Int) {
        activity.binding.videoCapture.setOnTouchListener(DraggableTouchListener(x, y))
    }
}
