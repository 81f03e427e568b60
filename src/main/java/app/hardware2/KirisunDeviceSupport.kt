/*
 * LedController whose setColor and turnOff do nothing, and whose isOn reports whether the device
 * was detected as an M50.
 */
package app.hardware2

import app.device.receiver.LedColor
import app.device.receiver.LedController

class KirisunDeviceSupport : LedController {

    override fun setColor(color: LedColor) {}

    override fun turnOff() {}

    override fun isOn(): Boolean = KirisunHardwareReceiver.isM50Device
}
