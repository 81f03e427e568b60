/*
 * Writes a value to a sysfs lamp file, chosen by the LedColor's ordinal: 0 gives 3, 1 gives 2 and
 * any other gives 1, so reordering LedColor changes the output. If the file is still unwritable
 * after setWritable, nothing is written and nothing is reported.
 */
package device.keys

import app.device.receiver.LedColor
import app.device.receiver.StatusIndicator
import java.io.File

class LampLedDriver : StatusIndicator {

    override fun setColor(color: LedColor) {
        val value = when (color.ordinal) {
            0 -> 3
            1 -> 2
            else -> 1
        }
        // The aw2013 lamp driver takes the LED value as the first of four numbers
        val file = File("/sys/lamp_aw2013/aw2013led")
        file.setWritable(true)
        if (file.canWrite()) {
            file.writeText(String.format("%d, 0, 0, 0", value))
        }
    }

    override fun turnOff() {
        val file = File("/sys/lamp_aw2013/aw2013led")
        file.setWritable(true)
        if (file.canWrite()) {
            file.writeText(String.format("%d, 0, 0, 0", 0))
        }
    }
}
