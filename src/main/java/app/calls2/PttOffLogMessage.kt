/*
 * A fixed log line written when ActiveCallState handles a StopUserPayload.
 */
package app.calls2

object PttOffLogMessage : () -> String {
    override fun invoke(): String = "SS EventRecvPttOff"
}
