/*
 * Builds the log text that names the version sent with authentication.
 */
package app.connection2

internal class AuthLog(private val version: String) : Function0<Any> {
    override fun invoke(): Any {
        return "sendAuthentication version=" +version
    }
}
