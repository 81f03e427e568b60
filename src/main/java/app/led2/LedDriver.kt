/*
 * Drives the red and green LEDs through their sysfs brightness files. Each file is read first, and
 * "1" or "0" is written only when the current value differs, so at most one LED is lit after
 * setColor.
 */
package app.led2

import app.device.receiver.LedColor
import app.device.receiver.StatusIndicator
import download.EventBus
import java.io.File

class LedDriver : StatusIndicator {
  override fun setColor(color: LedColor) {
    val red = Led.RED
    val green = Led.GREEN
    val notSupported = "color is not supported"
    // Any colour other than RED or GREEN maps to a string that equals neither Led, so both LEDs
    // are cleared.
    val colorLed = when (color) {
      LedColor.RED -> red
      LedColor.GREEN -> green
      else -> notSupported
    }
    setState(red, colorLed == red)
    setState(green, colorLed == green)
  }

  override fun turnOff() {
    clearLed(Led.RED)
    clearLed(Led.GREEN)
  }

  private fun isSet(path: String): Boolean {
    val file = File(path)
    file.setReadable(true)
    EventBus.verbose { "getValue canRead=${file.canRead()}" }
    // An unreadable file counts as off, so setState still tries to write "1" and clearLed skips
    // the write.
    val v = if (file.canRead()) file.readText().trim() else ""
    return v == "1"
  }

  private fun setState(color: Led, on: Boolean) {
    if (on) {
      if (!isSet(color.path)) {
        writeValue(color.path, "1")
      }
    } else {
      clearLed(color)
    }
  }

  private fun clearLed(color: Led) {
    if (isSet(color.path)) {
      writeValue(color.path, "0")
    }
  }

  private fun writeValue(path: String, value: String) {
    val file = File(path)
    file.setWritable(true)
    EventBus.verbose { "setValue canWrite=${file.canWrite()}" }
    // If the file stays unwritable, the write is skipped without any error.
    if (file.canWrite()) file.writeText(value)
  }

  private enum class Led(val path: String) {
    RED(path = "/sys/class/leds/red/brightness"),
    GREEN(path = "/sys/class/leds/green/brightness"),
  }
}
