package geofence

/**
 * Finds the zone a position lies in: zones are circles (radius in metres) that apply from a
 * minimum level up.
 */
class ZoneDetector(val zones: List<Zone>) {

    /**
     * Great-circle distance in metres between two coordinates.
     */
    fun distance(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double {
        val dLat = Math.toRadians(latitude2 - latitude1)
        val dLon = Math.toRadians(longitude2 - longitude1)
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2)
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    data class Position(val latitude: Double, val longitude: Double, val level: Int)

    data class Zone(val latitude: Double, val longitude: Double, val radius: Double, val minLevel: Int) {
        companion object {
            @JvmField
            val NONE = Zone(0.0, 0.0, 0.0, Int.MAX_VALUE)
        }
    }

    data class ZoneMatch(val zone: Zone)

    companion object {
        const val EARTH_RADIUS_M = 6371000.0
    }
}
