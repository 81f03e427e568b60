package app.statusmessage

/**
 * Debug line posted when the done item of the channel selection menu finds no selected channel.
 */
class SetupMenuErrorLog(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "setupMenu error: $error"
}
