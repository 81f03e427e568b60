/*
 * Fixed debug message BaseFlexActivity logs from its init block.
 */
package app.callbacks2

object InitLog : () -> String {
    override fun invoke(): String = "init"
}
