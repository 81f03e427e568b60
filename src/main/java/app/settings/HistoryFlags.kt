package app.settings

/**
 * Flags of the call history screen that outlive one fragment.
 */
object HistoryFlags {
    /**
     * When set, the history menu opens on the missed calls, as the fragment's "toMissedCalls"
     * argument does for one opening.
     */
    @JvmStatic
    @Volatile
    var showMissedCalls: Boolean = false
}
