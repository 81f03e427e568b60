/*
 * Supplies the log message written before the pre-O session button receiver is set.
 */
package app.audio

internal object RestartSessionLog : () -> Any {
    override fun invoke(): Any = "restartInactiveMediaSession"
}
