/*
 * Lazily formats a log line with the manager's call type, its touch flag printed as started, and
 * its isShowing flag printed as inEmStarted.
 */
package app.emergency.call

class CallTypeLogger(val manager: FloatingCallManager) : () -> Any {
    override fun invoke() = buildString {
        append("<handleCallState ")
        append("callType=").append(manager.callType)
        append(" ")
        append("started=").append(manager.isTouchEnabled)
        append(" ")
        append("inEmStarted=").append(manager.isShowing)
    }
}
