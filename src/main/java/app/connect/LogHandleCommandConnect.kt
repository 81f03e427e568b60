/*
 * A lazy log-message supplier that returns fixed text for the connect command branch.
 */
package app.connect

internal object LogHandleCommandConnect : () -> Any {
    override fun invoke(): Any = "handleCommand connect"
}
