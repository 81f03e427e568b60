package app.callbacks7

/**
 * Log text posted when the history menu is prepared.
 */
object PrepareMenuTag : () -> String {
    override fun invoke(): String = "onPrepareOptionsMenu"
}
