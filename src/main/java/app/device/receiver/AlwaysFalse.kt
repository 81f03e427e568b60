/*
 * Constant function object that always returns false when invoked.
 */
package app.device.receiver

object AlwaysFalse : Function0<Boolean> {
    override fun invoke() = false
}
