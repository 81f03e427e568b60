/*
 * Builds the setColor log text from the LedColor's string form when invoked.
 */
package app.device.receiver

internal class SetColorLog(private val color: LedColor) : () -> String {
    override fun invoke(): String = "setColor $color"
}
