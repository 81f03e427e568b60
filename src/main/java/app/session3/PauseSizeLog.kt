/*
 * Builds a debug message with how many tags the controller's pause map holds.
 */
package app.session3

class PauseSizeLog(private val connection: EventPauseController) : () -> Any {
    override fun invoke() =
        "getEventObservable pause.size=${connection.pausedTags.size}"
}
