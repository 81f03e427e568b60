/*
 * A () -> String log message with the raw latitude text in backticks, so leading and trailing
 * spaces stay visible.
 */
package app.actions

internal class UpdateLatitudeLog(private val lat: String) : () -> String {
    override fun invoke() = StringBuilder().append("updateSelectedBeaconLatitude: lat: ").append('`')
        .append(lat).append('`').toString()
}
