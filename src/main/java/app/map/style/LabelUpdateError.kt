package app.map.style

/**
 * Builds the log message for an exception ignored while updating labels.
 */
class LabelUpdateError(
        val error: Throwable
) : Function0<String> {
    /**
     * Only the message is kept. A null message shows as "null".
     */
    override fun invoke(): String {
        return "updateLabels: ignoredEx: ${error.message}"
    }
}
