/*
 * Constant log text for the end of the connectInner new lwp step.
 */
package app.connection4

object ConnectInnerNewLwpEndMessage : () -> String {
    override fun invoke() = "connectInner new lwp end"
}
