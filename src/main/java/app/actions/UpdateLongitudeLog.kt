/*
 * A () -> String log message with the raw longitude text in backticks, so leading and trailing
 * spaces stay visible.
 */
package app.actions

internal class UpdateLongitudeLog(private val lon: String) : () -> String {
    override fun invoke() = StringBuilder().append("updateSelectedBeaconLongitude: lon: ")
        .append('`').append(lon).append('`').toString()

}
