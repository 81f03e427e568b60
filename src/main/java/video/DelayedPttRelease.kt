package video

import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

/**
 * Posted 300 ms after the PTT button is let go: releases the PTT with the same source (0) the
 * press used.
 */
class DelayedPttRelease(private val activity: TTPtvActivity, private val source: Int) : Runnable {
    override fun run() {
        activity.orientationManager.applyState(false, source)
    }
}
