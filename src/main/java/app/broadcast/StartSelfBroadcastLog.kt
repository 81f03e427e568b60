package app.broadcast

/**
 * Fixed message, shared as one object.
 */
object StartSelfBroadcastLog : () -> String {
    override fun invoke(): String {
        return "startSelfBroadcast"
    }
}
