/*
 * Fixed log text, =>onEmergencyCancelPrevious endEmergency(), returned on every invoke.
 */
package app.emergency7

object LogEndEmergency : () -> Any {
    override fun invoke() = "=>onEmergencyCancelPrevious endEmergency()"
}
