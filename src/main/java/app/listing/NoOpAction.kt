/*
 * Shared zero-argument callback whose invocation does nothing.
 */
package app.listing

internal object NoOpAction : () -> Unit {
    override fun invoke() { /* No operation */ }
}
