/*
 * Fixed throwEmergency log text, differing from LogThrowEmergencyIgnoredHw only in ALARM versus
 * PREALARM.
 */
package app.emergency7

object LogThrowEmergencyIgnoredAlarm : () -> Any {
    override fun invoke() = "<=throwEmergency isHW !isHWIntents_SOS_CANCEL_ALARM"
}
