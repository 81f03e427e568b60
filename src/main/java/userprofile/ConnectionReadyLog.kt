package userprofile

/**
 * Logged when the connection manager is ready for the user profile module.
 */
object ConnectionReadyLog : () -> Any {
    override fun invoke(): Any = "connection ready"
}
