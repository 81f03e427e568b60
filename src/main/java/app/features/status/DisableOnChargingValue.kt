/*
 * Passes the LWP disable-on-charging property through unchanged, including null.
 */
package app.features.status

internal class DisableOnChargingValue(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.lwpUserProperties.disableOnCharging
}
