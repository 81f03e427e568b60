package pending

/**
 * An action held back until the next emergency key press; the press runs its task instead of
 * starting or stopping the emergency.
 */
class PendingAction(private val task: Any) {
    fun getTask(): Any = task

    companion object {
        /**
         * The action waiting for the next press; null when none waits.
         */
        @JvmStatic
        @Volatile
        var current: PendingAction? = null
    }
}
