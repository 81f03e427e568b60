package app.missedcalls

/**
 * Builds a log message with the captured haveMissedCalls flag, printing null as is.
 */
class HaveMissedCallsLog(private val haveMissedCalls: Boolean?) : Function0<Any?> { override fun invoke(): Any? { return "deviceLedSubscriber haveMissedCalls=" + haveMissedCalls } }
