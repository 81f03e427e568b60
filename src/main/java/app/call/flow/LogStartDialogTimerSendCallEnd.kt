package app.call.flow

/**
 * Debug line sent when the call dialog timer runs out and the call end is sent.
 */
object LogStartDialogTimerSendCallEnd : () -> Any {
    override fun invoke(): Any = "startDialogTimer sendCallEnd"
}
