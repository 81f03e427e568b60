/*
 * A singleton handler that takes any NoopEventC and does nothing.
 */
package app.calls2

internal object NoOpHandler : (NoopEventC) -> Unit {
    override fun invoke(event: NoopEventC) {
    }
}
