package app.broadcast

/**
 * Fixed message, shared as one object.
 */
object CreateBroadcastCallChannelLog : () -> String {
    override fun invoke(): String {
        return "createBroadcastCallChannel"
    }
}
