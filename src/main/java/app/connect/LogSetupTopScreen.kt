/*
 * A lazy log-message supplier that returns fixed text naming the top-screen setup step.
 */
package app.connect

internal object LogSetupTopScreen : () -> Any {
    override fun invoke(): Any = "setupTopScreen"
}
