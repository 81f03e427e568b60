package app.ambient

import app.missedcalls.HaveMissedCallsLog
import download.EventBus

/**
 * The journal manager's device-LED subscriber: each change of "are there missed-call
 * notifications" is logged and handed to the LED.
 */
class DeviceLedSubscriber(private val missedCallsLed: MissedCallsLed) {

    fun onHaveMissedCalls(haveMissedCalls: Boolean) {
        EventBus.log(HaveMissedCallsLog(haveMissedCalls))
        missedCallsLed.showMissedCalls(haveMissedCalls)
    }
}
