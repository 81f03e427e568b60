package api

/**
 * Log line posted when a REST client cannot be built; the caller goes on without a client.
 */
class ApiFailure(private val error: Exception) : () -> Any {
    override fun invoke(): Any = "createService failed: $error"
}
