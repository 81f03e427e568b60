/*
 * Lazily supplies the fixed log message for restarting the GPS listener.
 */
package location2

internal object RestartLog : () -> String {
    override fun invoke(): String = "restartGpsListenerIfNeeded: restarting the GpsListener"
}
