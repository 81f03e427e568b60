package app.emergency5

/**
 * Passed to the logger as a lambda, so the text is built only when invoked. Logs the restart
 * flag the delayed emergency flow received.
 */
class DelayRestartLog(
    val restart: Boolean
) : () -> Any {

    override fun invoke(): Any {
        return "observeDelayedEmergency restart=$restart"
    }
}
