package app.dialog

/**
 * Log text of the dialog manager's start step, built only when the logger evaluates it.
 */
object DialogStartLog : () -> String {
    override fun invoke(): String = "start"
}
