package app.callbacks2

/**
 * Forwards login view results to LoginFragment.onSignInClick in the same argument order.
 */
class SignInListenerRelay(private val presenter: LoginFragment) : LoginView.LoginViewListener {
    override fun onResult(value1: String, value2: String, value3: String) {
        presenter.onSignInClick(value1, value2, value3)
    }
}
