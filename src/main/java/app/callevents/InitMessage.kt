/*
 * Log-message supplier that returns the fixed text init.
 */
package app.callevents

/**
 * init
 */
internal object InitMessage : (() -> Any) {
    override fun invoke(): Any {
        return "init"
    }
}
