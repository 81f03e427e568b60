/*
 * Builds a log message, only when called, that reports whether the local group is correct.
 */
package app.callbacks2

class ConnectionCheckMessage(private val isLocalGroupCorrect: Boolean) : (() -> Any) {
    override fun invoke(): Any {
        return "isConnectionConfigOk: isLocalGroupCorrect=$isLocalGroupCorrect"
    }
}
