/*
 * Drives a two-colour status LED through broadcast intents with the com.dfl action names, handed
 * to an injected sender. setColor sends the other colour's off intent first and then the requested
 * colour's on intent, so one colour stays lit. turnOff sends green off and then red off. isOn
 * reports whether the device model matches DFL_MODELS, not whether a light is on.
 */
package app.hardware

import android.content.Intent
import device.DeviceModels
import app.device.receiver.LedColor
import app.device.receiver.LedController
import download.EventBus

class DflLedController(
    private val sendBroadcast: (Intent) -> Unit
) : LedController {

    override fun setColor(color: LedColor) {
        EventBus.log {"setColor color=$color"}
        // Switch off the opposite LED before switching on the requested one
        val greenColor = Intent().apply {
            // Inline apply makes this return exit setColor, so a colour other than GREEN or RED
            // sends no intent; the value named greenColor holds red off for GREEN and green off
            // for RED.
            action = when (color) {
                LedColor.GREEN -> "com.dfl.redled.off"
                LedColor.RED -> "com.dfl.greenled.off"
                else -> return
            }
        }
        sendBroadcast(greenColor)
        val intent = Intent().apply {
            // Built separately from the off intent; for RED the sequence sent is green off, then
            // red on.
            action = when (color) {
                LedColor.GREEN -> "com.dfl.greenled.on"
                LedColor.RED -> "com.dfl.redled.on"
                else -> return
            }
        }
        sendBroadcast(intent)
    }

    override fun turnOff() {
        EventBus.log {"clearColor"}
        val intent = Intent().apply {
            action = "com.dfl.greenled.off"
        }
        sendBroadcast(intent)
        // One Intent is reused by changing its action after the first send.
        intent.action = "com.dfl.redled.off"
        sendBroadcast(intent)
    }

    override fun isOn(): Boolean {
        // The model list is queried twice, once inside the log lambda and once for the return
        // value.
        EventBus.log {"correspondsModel ${DeviceModels.containsAnyModel(DFL_MODELS)}"}
        return DeviceModels.containsAnyModel(DFL_MODELS)
    }

    companion object {
        /**
         * Checked with containsAnyModel; the list shares T520, T522A and T529A with the knob and
         * key receivers' model lists.
         */
        val DFL_MODELS = arrayOf("T192", "T196", "T199", "T520", "T522A", "T529A", "T620", "T640A")
    }
}
