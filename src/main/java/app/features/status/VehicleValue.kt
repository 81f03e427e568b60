/*
 * Passes the LWP vehicle property through unchanged, including null.
 */
package app.features.status

internal class VehicleValue(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.lwpUserProperties.vehicle
}
