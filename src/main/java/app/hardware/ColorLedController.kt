/*
 * Drives a two-colour status LED by handing broadcast intents to an injected sender function.
 * setColor sends an off intent for the other colour and then an on intent for the requested one,
 * so at most one colour is left lit. turnOff sends both off intents. isOn does not look at the LED
 * at all: it reports whether the device model matches TM_MODELS.
 */
package app.hardware

import android.content.Intent
import device.DeviceModels
import app.device.receiver.LedColor
import app.device.receiver.LedController
import download.EventBus

class ColorLedController(
    private val sendBroadcast: (Intent) -> Unit
) : LedController {

    override fun setColor(color: LedColor) {
        EventBus.log {"setColor color=$color"}
        // Switch off the opposite LED before switching on the requested one
        val clearIntent = Intent().apply {
            // apply is inline, so this return leaves setColor itself: any colour other than GREEN
            // or RED sends nothing and leaves the LED as it was.
            action = when (color) {
                LedColor.GREEN -> "com.intent.redled.off"
                LedColor.RED -> "com.intent.greenled.off"
                else -> return
            }
        }
        sendBroadcast(clearIntent)
        // A second Intent is built for the on action; for GREEN the pair sent is red off, then
        // green on.
        val intent = Intent().apply {
            action = when (color) {
                LedColor.GREEN -> "com.intent.greenled.on"
                LedColor.RED -> "com.intent.redled.on"
                else -> return
            }
        }
        sendBroadcast(intent)
    }

    override fun turnOff() {
        EventBus.log {"clearColor"}
        val intent = Intent().apply {
            action = "com.intent.greenled.off"
        }
        sendBroadcast(intent)
        // The same Intent object is sent again with its action switched, so green off goes out
        // before red off.
        intent.action = "com.intent.redled.off"
        sendBroadcast(intent)
    }

    override fun isOn(): Boolean {
        // The model check runs once for the log text and again for the returned value.
        EventBus.log {"correspondsModel ${DeviceModels.containsModel(TM_MODELS)}"}
        return DeviceModels.containsModel(TM_MODELS)
    }

    companion object {
        /**
         * Uses DeviceModels.containsModel, whereas DflLedController checks its list with
         * containsAnyModel.
         */
        val TM_MODELS = arrayOf("S200", "T320", "TM-7", "TM-7P", "TM-7Plus", "TM-9")

    }

}
