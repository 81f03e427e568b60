/*
 * Supplies a fixed log message for starting a deferred emergency.
 */
package app.emergency4

object DeferredEmergencyLog : () -> Any {
    override fun invoke(): Any = "startDeferredEmergency"
}
