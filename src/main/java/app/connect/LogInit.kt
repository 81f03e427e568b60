/*
 * A lazy log-message supplier that returns fixed text marking initialisation.
 */
package app.connect

internal object LogInit : () -> Any {
    override fun invoke(): Any = "init"
}
