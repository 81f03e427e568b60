/*
 * Lazily formats a log line with the manager's call type, its touch flag printed as callStarted,
 * and the emergency-started value passed in, which may be null.
 */
package app.emergency.call

class IncomingEmergencyLogger(val manager: FloatingCallManager, val emergencyStarted: Boolean?) : () -> Any {
    override fun invoke() = buildString {
        append("subscribeOnIncomingEmergencyCallState ")
        append("callType=").append(manager.callType).append(" ")
        append("callStarted=").append(manager.isTouchEnabled).append(" ")
        append("inEmStarted=").append(emergencyStarted).append(' ')
    }
}
