/*
 * Models a fixed beacon with an id, level, GPS position, placement state, battery level and last
 * sighting. resolveStatus turns these into a BeaconPlacementStatus from a battery threshold and a
 * maintenance age in days. displayName builds its label. By default a beacon is not placed, its
 * battery is unknown (0) and it has never been seen (the epoch).
 */
package beacon.model

import java.util.Date
import java.util.concurrent.TimeUnit

data class FixedBeacon(
    val id: String,
    val level: Int,
    val position: GpsPosition,
    val name: String = "",
    val note: String = "",
    val placedStatus: PlacedStatus = DEFAULT_STATUS,
    val batteryLevel: Int = 0,
    val lastSeen: Date = EPOCH
) {

    enum class PlacedStatus(val code: String) {
        NOT_DEPLOYED("0"),
        NOT_PLACED("1"),
        PLACED("2");

        companion object {
            private val byCode = entries.associateBy { it.code }

            /**
             * The status sent as [code]; an unknown or missing code is the default status.
             */
            fun fromCode(code: String?): PlacedStatus = code?.let { byCode[it] } ?: DEFAULT_STATUS
        }
    }

    companion object {
        /**
         * Double.MIN_VALUE is the smallest positive double, not a negative one, so the range
         * checks alone would accept it. The validity checks reject it by equality instead.
         */
        val INVALID_POSITION = GpsPosition(Double.MIN_VALUE, Double.MIN_VALUE)
        val DEFAULT_STATUS = PlacedStatus.NOT_PLACED
        val EPOCH = Date(0)
    }

    data class GpsPosition(
        val lat: Double,
        val lon: Double
    ) {
        fun isValid(): Boolean =
            isValidLatitude(lat) &&
                    isValidLongitude(lon)

        companion object {
            fun isValidLatitude(value: Double): Boolean =
                value != INVALID_POSITION.lat && value in -90.0..90.0

            fun isValidLongitude(value: Double): Boolean =
                value != INVALID_POSITION.lon && value in -180.0..180.0
        }
    }

    /**
     * Maintenance outranks low battery, which outranks the placed state. For example, a placed
     * beacon at battery 10, last seen 40 days ago, with threshold 20 and 30 days, gives
     * MAINTENANCE.
     */
    fun resolveStatus(batteryThreshold: Int, maintenanceDays: Int): BeaconPlacementStatus = when {
        isMaintenanceDue(maintenanceDays) -> BeaconPlacementStatus.MAINTENANCE
        isLowBattery(batteryThreshold) -> BeaconPlacementStatus.LOW_BATTERY
        else -> statusFromPlacedStatus()
    }

    private fun statusFromPlacedStatus(): BeaconPlacementStatus = when (placedStatus) {
        PlacedStatus.NOT_PLACED -> BeaconPlacementStatus.NOT_PLACED
        PlacedStatus.PLACED -> BeaconPlacementStatus.PLACED
        PlacedStatus.NOT_DEPLOYED -> BeaconPlacementStatus.NOT_DEPLOYED
    }

    // Falls back to the id without a name; appends the note only when it has the form "<int>-<int>".
    fun displayName(): String {
        if (name.isBlank() || name == "") return id
        val notes: List<Int> = note.split("-").mapNotNull { it.toIntOrNull() }
        // The note "3-7" gives "Name (3-7)". The notes "3", "-3", "a-b" and "1-2-3" do not give
        // exactly two ints, so the result is the name alone.
        val secondNote = notes.takeIf { it.size == 2 }?.let { note }
        return secondNote?.let { "$name ($it)" } ?: name
    }

    /**
     * Only placed beacons that have been seen at least once qualify, and only if their last
     * sighting is more than the given number of days ago.
     */
    fun isMaintenanceDue(days: Int): Boolean =
        placedStatus == PlacedStatus.PLACED && lastSeen != EPOCH &&
                lastSeen.before(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())))

    // A battery level of 0 means the level is unknown.
    fun isLowBattery(threshold: Int): Boolean =
        batteryLevel != 0 && batteryLevel <= threshold
}
