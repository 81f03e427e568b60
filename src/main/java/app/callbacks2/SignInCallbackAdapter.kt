/*
 * Adapts a three-string function into a LoginViewListener, passing the values in order and
 * dropping the return value.
 */
package app.callbacks2

import app.callbacks2.LoginView.LoginViewListener

class SignInCallbackAdapter(private val callback: (String, String, String) -> Any?) : LoginViewListener {
    override fun onResult(value1: String, value2: String, value3: String) {
        callback(value1, value2, value3)
    }
}
