package app.callbacks2

/**
 * Forwards login view results to LoginFragment.attemptLogin in the same argument order.
 */
class SignInListenerRelay(private val presenter: LoginFragment) : LoginView.LoginViewListener {
    override fun onResult(value1: String, value2: String, value3: String) {
        LoginFragment.attemptLogin(presenter, value1, value2, value3)
    }
}
