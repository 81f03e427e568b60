package app.ambient

import app.missedcalls.HaveMissedCallsLog
import download.EventBus

/**
 * The journal manager's device-LED subscriber: each change of "are there missed-call
 * notifications" is logged and handed to the LED.
 */
class AmbientSource(private val historyCleaner: HistoryCleaner) {

    fun onHaveMissedCalls(haveMissedCalls: Boolean) {
        EventBus.log(HaveMissedCallsLog(haveMissedCalls))
        historyCleaner.showMissedCalls(haveMissedCalls)
    }
}
