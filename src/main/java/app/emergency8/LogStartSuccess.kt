package app.emergency8

/**
 * Posted once the gateway accepted an emergency start; reads the active event when built.
 */
class LogStartSuccess(private val manager: EmergencyManager) : () -> Any {
    override fun invoke(): Any = "startEmergency success event=${manager.activeEvent}"
}
