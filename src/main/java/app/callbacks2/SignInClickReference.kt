/*
 * Arity-3 function reference to LoginFragment.onSignInClick bound to a receiver. Invoking it casts
 * the receiver to LoginFragment and calls attemptLogin, so any other receiver throws
 * ClassCastException.
 */
package app.callbacks2

import kotlin.jvm.internal.FunctionReference

class SignInClickReference(receiver: Any) : FunctionReference(3, receiver, LoginFragment::class.java, "onSignInClick",
        "onSignInClick(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0), Function3<String, String, String, Any?> {
    override fun invoke(p1: String, p2: String, p3: String) {
        LoginFragment.attemptLogin(receiver as LoginFragment, p1, p2, p3)
    }
}
