/*
 * Lazily formats a log line with the given call state, plus the manager's call type and touch
 * flag, which is printed as started.
 */
package app.emergency.call

class CallStateLogger(val state: CallState, val manager: FloatingCallManager) : () -> Any {
    override fun invoke() = buildString {
        append(">handleCallState ")
        append("state=").append(state)
        append(" ")
        append("callType=").append(manager.callType)
        append(" ")
        append("started=").append(manager.isTouchEnabled)
    }
}
