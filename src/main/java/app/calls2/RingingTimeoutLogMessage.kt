/*
 * A fixed log line for a ringing wait that ended by timeout.
 */
package app.calls2

object RingingTimeoutLogMessage : () -> String {
    override fun invoke(): String = "OC waiting EventRinging canceled by timeout"
}
