/*
 * A fixed-text function object logged through EventBus by DialogManager.bringToMainActivity.
 */
package dialog

object BringToMainMessage : Function0<Any> {
    override fun invoke(): String {
        return "bringToMainActivity"
    }

}
