package app.ptvmcall

/**
 * Debug line posted when the PTVM call screen learns that its call ended, with the call status
 * it was given (the call store's Ended state, app.emergency.call).
 */
class CallEndedLog(private val status: Any?) : () -> Any {
    override fun invoke(): Any = "callEnded status=$status"
}
