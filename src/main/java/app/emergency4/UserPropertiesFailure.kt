/*
 * Builds a log message for a failed user-properties fetch, with the cause.
 */
package app.emergency4

class UserPropertiesFailure(private val cause: Throwable) : () -> Any {
    override fun invoke(): Any = "getUserProperties failed: ${cause.message}"
}
