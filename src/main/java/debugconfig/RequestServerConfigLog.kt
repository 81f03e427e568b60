package debugconfig

/**
 * Debug line posted when a server config field is requested from the debug screen.
 */
class RequestServerConfigLog(private val fieldName: String) : () -> Any {
    override fun invoke(): Any = "request server config field=$fieldName"
}
