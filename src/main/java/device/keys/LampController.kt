package device.keys

import app.device.receiver.LedColor
import app.device.receiver.LedController
import app.device.receiver.StatusIndicator
import device.DeviceModels
import logging.log

/**
 * Implements LedController by logging each colour or off request and passing it to a LampLedDriver
 * created on first use. isOn() reports true only for the models listed by TalkpodKeyReceiver.
 */
class LampController : LedController {

    private val driver: StatusIndicator by lazy { LampLedDriver() }

    override fun isOn(): Boolean = DeviceModels.isSupported(TalkpodKeyReceiver.models)

    override fun setColor(color: LedColor) {
        log { "setColor color=$color" }
        driver.setColor(color)
    }

    override fun turnOff() {
        log { "clearColor" }
        driver.turnOff()
    }
}
