package app.callbacks2

/**
 * The activity that hosts LoginFragment; it is told each state code the login view model reports
 * (update download progress, or the code of a failed version lookup).
 */
interface LoginHost {
    fun onLoginState(state: Int)
}
