package phone

/**
 * Debug line logged when phone call monitoring starts.
 */
object MonitoringStartedLog : () -> Any {
    override fun invoke(): Any = "startMonitoring"
}
