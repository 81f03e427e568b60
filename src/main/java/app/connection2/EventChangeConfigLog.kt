/*
 * Supplies fixed log text for a configuration change event during reconnecting.
 */
package app.connection2

internal object EventChangeConfigLog : Function0<Any> {
    override fun invoke(): Any {
        return "StateReconnecting EventChangeConfig"
    }
}
