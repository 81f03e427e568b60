/*
 * A singleton no-argument function that always returns the text "playSound".
 */
package app.speech2

object PlaySoundSupplier : () -> String {
    override fun invoke(): String = "playSound"
}
