/*
 * Log-message supplier that returns the fixed text SS EventRestoreCall.
 */
package app.callevents

/**
 * EventRestoreCall
 */
internal object EventRestoreCallMessage : (() -> Any) {
    override fun invoke(): Any {
        return "SS EventRestoreCall"
    }
}
