package ptvmcall

/**
 * Debug line posted when the PTVM call screen opens the chat.
 */
object PtvMCallLog : () -> Any {
    override fun invoke(): Any = "open chat"
}
