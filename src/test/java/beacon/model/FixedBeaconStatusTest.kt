package beacon.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/**
 * The beacon map colours each beacon by resolveStatus(battery threshold, maintenance days).
 */
class FixedBeaconStatusTest {

    private val fortyDaysAgo = Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000)

    private fun beacon(status: FixedBeacon.PlacedStatus, battery: Int = 0, lastSeen: Date = FixedBeacon.EPOCH) =
        FixedBeacon("b", 1, FixedBeacon.GpsPosition(1.0, 1.0), placedStatus = status,
            batteryLevel = battery, lastSeen = lastSeen)

    @Test
    fun maintenanceOutranksLowBatteryWhichOutranksPlacement() {
        val placed = FixedBeacon.PlacedStatus.PLACED
        assertEquals(BeaconPlacementStatus.MAINTENANCE,
            beacon(placed, battery = 5, lastSeen = fortyDaysAgo).resolveStatus(20, 30))
        assertEquals(BeaconPlacementStatus.LOW_BATTERY, beacon(placed, battery = 5).resolveStatus(20, 30))
        // Unknown battery (0) and a never-seen beacon keep the stored placement status.
        assertEquals(BeaconPlacementStatus.PLACED, beacon(placed).resolveStatus(20, 30))
        // Only placed beacons can be due for maintenance.
        assertEquals(BeaconPlacementStatus.NOT_DEPLOYED,
            beacon(FixedBeacon.PlacedStatus.NOT_DEPLOYED, lastSeen = fortyDaysAgo).resolveStatus(20, 30))
    }
}
