package emergency2

/**
 * Logged when a lone-worker battery event goes to the interactor instead of sendEmergency.
 */
object LwpBatteryEmergencyLog : () -> Any {
    override fun invoke(): Any = "sendBatteryEmergency LWP"
}
