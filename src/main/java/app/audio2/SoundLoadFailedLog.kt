/*
 * Supplies the load-failure log line with the exception's message, which shows as null when
 * absent.
 */
package app.audio2

class SoundLoadFailedLog(
    val exception: Exception
) : Function0<String> {
    override fun invoke(): String = "load sound failed: " + exception.message
}
