package app.dispatch7

/**
 * Logged when the interactor's phone state listener is unregistered; tells whether one was set.
 */
class UnregisterPhoneStateMessage(private val interactor: EmergencyInteractor) : () -> Any {
    override fun invoke(): Any = "unregisterPhoneStateListener listener=${interactor.phoneStateListener != null}"
}
