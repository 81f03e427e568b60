/*
 * Formats a session name into a connectToSession log line on invocation.
 */
package ptv.call.video

private class ConnectSessionLog(private val sessionName: String) : (() -> Any) {
    override fun invoke() = "=>connectToSession sessionName=$sessionName"
}
