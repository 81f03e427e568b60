package app.emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/** The emergency journal lists events newest first. */
class EventDateComparatorTest {

    @Test
    fun ordersNewestFirst() {
        val events = listOf(1_000L, 3_000L, 2_000L).map { EmergencyEventData(id = it, date = Date(it)) }

        val sorted = events.sortedWith(EventDateComparator<Any>())

        assertEquals(listOf(3_000L, 2_000L, 1_000L), sorted.map { it.id })
    }
}
