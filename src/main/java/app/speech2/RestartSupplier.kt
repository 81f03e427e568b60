/*
 * A singleton function returning "restart"; SpeechEngine.initialize posts it to EventBus.
 */
package app.speech2

object RestartSupplier : () -> String {
    override fun invoke(): String = "restart"
}
