package indoor.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LocationWithLevelTest {

    @Test
    fun polygonTakesTwoValuePointsOfFirstRingAndZGivesLevelNumber() {
        val location = InLocations.Location(id = 7, name = "Hall", coordinates = arrayOf(
            arrayOf(arrayOf<Double?>(50.1, 8.6), arrayOf<Double?>(1.0, 2.0, 3.0), arrayOf<Double?>(50.2, 8.7)),
            arrayOf(arrayOf<Double?>(9.0, 9.0))
        ))

        val result = LocationWithLevel.create(location, InLevels.Level(id = 3, floor = 1, z = 2.7))

        assertEquals(listOf(50.1 to 8.6, 50.2 to 8.7), result.polygon!!.map { it.latitude to it.longitude })
        assertEquals(2, result.levelNum)
    }

    @Test
    fun withoutCoordinatesPolygonIsNullAndFloorIsLevelNumber() {
        val result = LocationWithLevel.create(InLocations.Location(id = 7), InLevels.Level(id = 3, floor = 4, z = 0.0))

        assertNull(result.polygon)
        assertEquals(4, result.levelNum)
        assertEquals("", result.title)
    }
}
