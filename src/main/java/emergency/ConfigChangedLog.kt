package emergency

/**
 * Logged when new detector properties replace the stored ones and the sensors are set up again.
 */
class ConfigChangedLog(private val properties: Any?) : () -> Any {
    override fun invoke(): Any = "configChanged properties=$properties"
}
