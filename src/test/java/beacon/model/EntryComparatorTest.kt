package beacon.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class EntryComparatorTest {

    private fun beacon(id: String, battery: Int = 0, lastSeen: Date = FixedBeacon.EPOCH) =
        FixedBeacon(id, 0, FixedBeacon.GpsPosition(1.0, 1.0), placedStatus = FixedBeacon.PlacedStatus.PLACED,
            batteryLevel = battery, lastSeen = lastSeen)

    @Test
    fun maintenanceFirstThenReportedBatteryLowestFirstThenName() {
        val overdue = beacon("overdue", lastSeen = Date(System.currentTimeMillis() - 40L * 24 * 3600 * 1000))
        val unknownBattery = beacon("a-unknown")
        val full = beacon("full", battery = 90)
        val low = beacon("low", battery = 10)
        val sameLevelB = beacon("b", battery = 50)
        val sameLevelA = beacon("a", battery = 50)

        val sorted = listOf(unknownBattery, full, sameLevelB, low, overdue, sameLevelA).sortedWith(EntryComparator(30))

        assertEquals(listOf("overdue", "low", "a", "b", "full", "a-unknown"), sorted.map { it.id })
    }
}
