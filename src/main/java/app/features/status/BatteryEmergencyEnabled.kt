/*
 * Yields true only when the emergency-call flag is exactly true, so a null counts as false.
 */
package app.features.status

internal class BatteryEmergencyEnabled(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = (owner.lwpUserProperties.batteryEmergencyCallEnabled == true)
}
