package app.dispatch7

import org.junit.Assert.assertEquals
import org.junit.Test

class RemainingTimeMapperTest {

    @Test
    fun countdownGivesTimeLeft() {
        val mapper = RemainingTimeMapper(5L)
        assertEquals(3L, mapper.apply(2L))
        assertEquals(0L, mapper.apply(5L))
    }
}
