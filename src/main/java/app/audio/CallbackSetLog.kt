/*
 * Supplies the log message written just before the media session callback is installed.
 */
package app.audio

internal object CallbackSetLog : () -> Any {
    override fun invoke(): Any = "registerMediaButtonReceiver set callback"
}
