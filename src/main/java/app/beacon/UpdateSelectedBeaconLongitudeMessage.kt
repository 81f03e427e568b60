/*
 * Wraps the raw longitude text in backticks, so empty or padded input stays visible.
 */
package app.beacon

class UpdateSelectedBeaconLongitudeMessage(
    val longitude: String
) : () -> String {
    override fun invoke(): String = "updateSelectedBeaconLongitude: lon: `$longitude`"
}
