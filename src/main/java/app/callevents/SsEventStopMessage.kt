package app.callevents

/**
 * SS EventStop
 */
internal object SsEventStopMessage : (() -> Any) {
    /**
     * Logged by CallStopHandler for every stop event, whether or not it applies.
     */
    override fun invoke(): Any {
        return "SS EventStop"
    }
}
