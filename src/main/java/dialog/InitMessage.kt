/*
 * Fixed-text function object that DialogManager logs through EventBus on construction.
 */
package dialog

object InitMessage : Function0<Any> {
    override fun invoke(): String {
        return "init"
    }

}
