/*
 * Log-message supplier that returns the fixed text sendCall.
 */
package app.callevents

/**
 * sendCall
 */
internal object SendCallMessage : (() -> Any) {
    override fun invoke(): Any {
        return "sendCall"
    }
}
