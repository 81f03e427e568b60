/*
 * Log-message supplier that returns the fixed text IR recvCall.
 */
package app.callevents

/**
 * IR recvCall
 */
internal object RecvCallMessage : (() -> Any) {
    override fun invoke(): Any {
        return "IR recvCall"
    }
}
