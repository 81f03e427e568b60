package app.call.control

// Log message for cancelling an incoming call, built only when invoked
internal object CancelIncomingCallMessage : () -> Any {
    /**
     * A fixed string, so every invocation gives the same log text.
     */
    override fun invoke() = "cancelIncomingCall"
}
