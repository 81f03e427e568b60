/*
 * Constant log text for the start of the connectInner new lwp step.
 */
package app.connection4

object ConnectInnerStartMessage : () -> String {
    override fun invoke() = "connectInner new lwp start"
}
