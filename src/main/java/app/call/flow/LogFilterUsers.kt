package app.call.flow

/**
 * Debug line with the positions compared when a call request is filtered: the requesting user's,
 * the current user's and the call user's.
 */
class LogFilterUsers(
    private val userPosition: Int,
    private val currentPosition: Int,
    private val callPosition: Int
) : () -> Any {
    override fun invoke(): Any =
        "filterUsers position=$userPosition current=$currentPosition call=$callPosition"
}
