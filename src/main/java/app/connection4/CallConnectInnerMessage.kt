/*
 * Function object returning a fixed log text about the connectInner call.
 */
package app.connection4

object CallConnectInnerMessage : () -> String {
    override fun invoke() = "call to connectInner"
}
