/*
 * A () -> String log message with both latitude and longitude in backticks; the text is built only
 * when invoked.
 */
package app.actions

internal class UpdatePositionLog(private val lat: Double, private val lon: Double) : () -> String {
    override fun invoke() = StringBuilder().append("updateSelectedBeaconPosition: ")
        .append("lat: ").append('`').append(lat).append('`')
        .append(", lon: ").append('`').append(lon).append('`').toString()
}
