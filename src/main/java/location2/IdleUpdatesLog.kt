/*
 * Lazily supplies the fixed log message marking the start of idle-update initialisation.
 */
package location2

internal object IdleUpdatesLog : () -> String {
    override fun invoke(): String = "initIdleUpdates started"
}
