/*
 * Fixed debug message that EmergencyStartAction logs before it starts or reopens an emergency.
 */
package app.emergency.call

object EmergencyStartLogger : () -> Any {
    override fun invoke() = "startEmergencyOrOpenExisted"
}
