/*
 * Builds the log text for a color passed to notifyLed when invoked.
 */
package app.keys3

import app.device.receiver.LedColor

class LedNotifyLog(val c: LedColor) : () -> String {
    override fun invoke(): String = "notifyLed $c"
}
