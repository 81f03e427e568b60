/*
 * Fixed throwEmergency log text, the PREALARM counterpart of LogThrowEmergencyIgnoredAlarm.
 */
package app.emergency7

object LogThrowEmergencyIgnoredHw : () -> Any {
    override fun invoke() = "<=throwEmergency isHW !isHWIntents_SOS_CANCEL_PREALARM"
}
