/*
 * Supplies the constant bindView message that is passed to EventBus.log as a message function.
 */
package app.callbacks6

object LogBindView : Function0<String> {
    override fun invoke(): String = "bindView"
}
