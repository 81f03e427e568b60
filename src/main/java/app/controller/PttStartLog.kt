package app.controller

/**
 * Log text of the PTT manager's start step, built only when the logger evaluates it.
 */
object PttStartLog : () -> String {
    override fun invoke(): String = "start"
}
