/*
 * Log-message supplier that returns the fixed text init ER.
 */
package app.callevents

/**
 * init ER
 */
internal object InitErMessage : (() -> Any) {
    override fun invoke(): Any {
        return "init ER"
    }
}
