/*
 * Constant function object whose invocation always returns false.
 */
package app.device.receiver

object DefaultFalse : Function0<Boolean> {
    override fun invoke() = false
}
