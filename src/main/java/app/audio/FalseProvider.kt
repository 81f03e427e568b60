/*
 * Boolean supplier that returns false on every call.
 */
package app.audio

internal object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
