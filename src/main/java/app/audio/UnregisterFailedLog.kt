/*
 * Supplies the failed-unregister log line with the exception's message, which shows as null when
 * absent.
 */
package app.audio

class UnregisterFailedLog(
    val exception: Exception
) : Function0<String> {
    override fun invoke(): String =
        "unregisterLocal: unabled to unregister local receiver: " + exception.message
}
