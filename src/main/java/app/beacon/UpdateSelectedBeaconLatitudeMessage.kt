/*
 * Wraps the raw latitude text in backticks, so empty or padded input stays visible.
 */
package app.beacon

class UpdateSelectedBeaconLatitudeMessage(
    val latitude: String
) : () -> String {
    override fun invoke(): String = "updateSelectedBeaconLatitude: lat: `$latitude`"
}
