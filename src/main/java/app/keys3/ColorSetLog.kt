/*
 * Builds the log text for a requested LED color when invoked.
 */
package app.keys3

import app.device.receiver.LedColor

class ColorSetLog(val r: LedColor) : () -> String {
    override fun invoke(): String = "setColor $r"
}
