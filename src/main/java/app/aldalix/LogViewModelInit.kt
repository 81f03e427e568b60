/*
 * Supplies the "init" message that FdxCallViewModel logs on construction.
 */
package app.aldalix

object LogViewModelInit : Function0<String?> {
    override fun invoke(): String = "init"
}
