/*
 * Supplies the fixed back-press debug message as a function object.
 */
package app.callbacks2

object BackPressedLog : () -> String {
    override fun invoke(): String = "onBackPressed"
}
