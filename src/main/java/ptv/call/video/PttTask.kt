package ptv.call.video

import app.controller.PttManager

/**
 * A task run on the PTT manager. Kind 2 is the call timeout: every PTT source is released.
 */
class PttTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val manager = target as PttManager
                manager.requestPttInner2(false, -1)
            }
        }
    }
}
