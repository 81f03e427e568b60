package app.update

/**
 * Log text of the update manager's start step, built only when the logger evaluates it.
 */
object UpdateStartLog : () -> String {
    override fun invoke(): String = "start"
}
