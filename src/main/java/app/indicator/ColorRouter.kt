/*
 * Drives the LED through a sysfs backend that is created lazily on the first setColor or turnOff,
 * logging each request first. isOn reports true only on model T780.
 */
package app.indicator

import app.device.receiver.LedColor
import app.device.receiver.LedController
import app.device.receiver.StatusIndicator
import device.DeviceModels
import download.EventBus

class ColorRouter : LedController {
    val backend : StatusIndicator by lazy { SysfsLedController() }

    override fun isOn(): Boolean {
        return DeviceModels.isModel("T780")
    }

    override fun turnOff() {
        EventBus.post { "clearColor" }
        backend.turnOff()
    }

    override fun setColor(color : LedColor) {
        EventBus.post { "setColor color=$color" }
        backend.setColor(color)
    }
}
