/*
 * Builds a deferred log message from the exception's message for setOverlay.
 */
package app.map7

class OverlayErrorLog(private val error: Exception) : Function0<String> {

    override fun invoke(): String {
        return "setOverlay: error=${error.message}"
    }
}
