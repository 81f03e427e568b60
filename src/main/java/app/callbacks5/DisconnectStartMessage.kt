/*
 * Fixed text that disconnect() passes to EventBus.log before starting.
 */
package app.callbacks5

object DisconnectStartMessage : Function0<Any?> {
    override fun invoke() = "disconnect CHECK_CONN"
}
