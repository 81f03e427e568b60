/*
 * Forwards every GNSS satellite status change to GpsListener.updateSatelliteCount, which recounts
 * the satellites used in the fix.
 */
package location2

public class GnssCallback(private val gpsListener: GpsListener) : android.location.GnssStatus.Callback() {
    override public fun onSatelliteStatusChanged(status: android.location.GnssStatus): kotlin.Unit = gpsListener.updateSatelliteCount(status = status)
}
