package app.ambient

import app.connect.AppComponentHolder
import app.device.receiver.LedColor

/**
 * The device LED side of the missed-call indication: while unread missed calls are left, the LED
 * controller that start-up picked for this device (PttManager.pttListener) shows yellow; when none
 * are left it is turned off. Without a running service or a device LED nothing is shown.
 */
class MissedCallsLed {

    fun showMissedCalls(haveMissedCalls: Boolean) {
        val led = AppComponentHolder.instance?.pttManager?.pttListener ?: return
        if (haveMissedCalls) {
            led.setColor(LedColor.YELLOW)
        } else {
            led.turnOff()
        }
    }
}
