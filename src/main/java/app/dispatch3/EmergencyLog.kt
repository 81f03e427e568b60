/*
 * Builds, on invoke, a log line showing the emergency flag, which may print null.
 */
package app.dispatch3

class EmergencyLog(@JvmField val emergency: Boolean?) : () -> Any {

    override fun invoke(): Any {
        return "onEmergency $emergency"
    }
}
