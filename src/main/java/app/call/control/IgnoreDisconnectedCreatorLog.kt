/*
 * Stateless singleton log supplier that returns the same fixed text on every call.
 */
package app.call.control

object IgnoreDisconnectedCreatorLog : Function0<Any> {
    override fun invoke() = "ignoreUserIfCreatorWasDisconnected"
}
