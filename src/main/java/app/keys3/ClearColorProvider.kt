/*
 * Supplies the fixed log text used when the LED is cleared.
 */
package app.keys3

object ClearColorProvider : () -> String {
    override fun invoke(): String = "clearColor"

}
