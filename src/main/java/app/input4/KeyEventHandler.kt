/*
 * Acts on key events only where DeviceModels.supports accepts the given model string, and returns
 * false everywhere else so the event passes on. A press turns SOS on through PttFeatures and a
 * release calls sosUp. Both are consumed.
 */
package app.input4

import android.content.Context
import android.view.KeyEvent
import app.device.receiver.KeyHandler
import app.fenbetec.PttFeatures
import download.EventBus
import device.DeviceModels

class KeyEventHandler(private val controller: PttFeatures) : KeyHandler {
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!DeviceModels.supports("IMP-F01K")) return false

        EventBus.post { "onKeyDown $keyCode $event" }

        // Only the model-specific hardware key with code 286 is handled
        return when (keyCode) {
            286 -> {
                // A held key sends repeated ACTION_DOWN events, so setSosActive(true) may run more
                // than once per press.
                if (event.keyCode == 286) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        controller.setSosActive(true)
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!DeviceModels.supports("IMP-F01K")) return false

        EventBus.post { "onKeyUp $keyCode $event" }

        return when (keyCode) {
            // Every event for this key reaches sosUp, with no check of its action.
            286 -> {
                controller.sosUp()
                true
            }
            else -> false
        }
    }

    override fun attach(context: Context) {
        EventBus.post { "onCreate" }
    }

    override fun detach() = Unit
    override fun onPause() = Unit
}
