package app.callbacks2

/**
 * Debug log of a login state code that the login screen's view model reports.
 */
class LoginStateLog(private val state: Int) : () -> String {
    override fun invoke(): String = "onLoginState state=$state"
}
