/*
 * Builds a log message that holds the message text of an installation error.
 */
package app.dispatch6

class InstallFailureDetailLog(
    private val error: Exception
) : Function0<Any> {
    override fun invoke() = "install failed: ${error.message}"
}
