/*
 * Sets a three-channel LED by writing brightness text to the red, green and blue sysfs files.
 * setColor writes 255 or 0 to red and green and always 0 to blue. turnOff is setColor with BLACK,
 * so every channel goes to 0.
 */
package app.indicator

import app.device.receiver.LedColor
import app.device.receiver.StatusIndicator
import java.io.File

class SysfsLedController : StatusIndicator {
    override fun setColor(color: LedColor) {
        when (color) {
            LedColor.GREEN -> {
                setRedLed("0")
                setGreenLed("255")
                setBlueLed()
            }
            LedColor.RED -> {
                setRedLed("255")
                setGreenLed("0")
                setBlueLed()
            }
            else -> {
                setRedLed("0")
                setGreenLed("0")
                setBlueLed()
            }
        }
    }

    fun setBlueLed() {
        // Each write first tries to make the file writable and skips silently if it still cannot
        // be written, leaving that channel unchanged.
        val f = File("/sys/class/leds/blue/brightness")
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText("0")
        }
    }

    fun setGreenLed(value: String) {
        val f = File("/sys/class/leds/green/brightness")
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText(value)
        }
    }

    fun setRedLed(value: String) {
        val f = File("/sys/class/leds/red/brightness")
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText(value)
        }
    }

    override fun turnOff() {
        setColor(LedColor.BLACK)
    }
}
