/*
 * Log-message supplier that returns the fixed text cancelCall.
 */
package app.callevents

/**
 * cancelCall
 */
internal object CancelCallMessage : (() -> Any) {
    override fun invoke(): Any {
        return "cancelCall"
    }
}
