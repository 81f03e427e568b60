package geofence

import indoor.model.GeoDistance
import indoor.model.LatLng2

/**
 * Finds the zone a position lies in: zones are circles (radius in metres) that apply from a
 * minimum level up.
 */
class ZoneDetector(val zones: List<Zone>) {

    /**
     * Great-circle distance in metres between two coordinates.
     */
    fun distance(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double =
        GeoDistance.greatCircleDistance(LatLng2(latitude1, longitude1), LatLng2(latitude2, longitude2))

    data class Position(val latitude: Double, val longitude: Double, val level: Int)

    data class Zone(val latitude: Double, val longitude: Double, val radius: Double, val minLevel: Int) {
        companion object {
            @JvmField
            val NONE = Zone(0.0, 0.0, 0.0, Int.MAX_VALUE)
        }
    }

    data class ZoneMatch(val zone: Zone)

}
