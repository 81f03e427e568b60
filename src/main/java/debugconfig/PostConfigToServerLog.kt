package debugconfig

/**
 * Debug line posted when a server config field is posted from the debug screen.
 */
class PostConfigToServerLog(private val fieldName: String, private val fieldValue: String) : () -> Any {
    override fun invoke(): Any = "post server config field=$fieldName value=$fieldValue"
}
