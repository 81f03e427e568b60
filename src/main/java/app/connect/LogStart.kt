/*
 * A lazy log-message supplier that returns fixed text naming the start step.
 */
package app.connect

internal object LogStart : () -> Any {
    override fun invoke(): Any = "start"
}
