/*
 * Boolean supplier that returns false on every call.
 */
package app.audio

internal object FalseProvider2 : () -> Boolean {
    override fun invoke(): Boolean = false
}
