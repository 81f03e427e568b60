/*
 * Supplies one unchanging log text each time it is invoked.
 */
package app.connect

object DisconnectMessage : Function0<Any> {
    override fun invoke(): Any {
        return "disconnect"
    }
}
