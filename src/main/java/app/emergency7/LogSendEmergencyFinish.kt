/*
 * Fixed log text sendEmergency finishSession, returned on every invoke.
 */
package app.emergency7

object LogSendEmergencyFinish : () -> Any {
    override fun invoke() = "sendEmergency finishSession"
}
