package remoteconfig

/**
 * One set of remote config values, read through value().
 */
class ConfigProvider(private val values: Map<String, Any>) {
    fun value(): Map<String, Any> = values
}
