/*
 * Fixed debug message BaseFlexActivity logs at the start of finish().
 */
package app.callbacks2

object FinishLog : () -> String {
    override fun invoke(): String = "finish"
}
