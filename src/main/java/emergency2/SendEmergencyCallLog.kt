package emergency2

/**
 * Posted before an emergency with lone-worker properties is started.
 */
object SendEmergencyCallLog : () -> Any {
    override fun invoke(): Any = "sendEmergencyCall"
}
