package rtsp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NptRangeTest {

    @Test
    fun closedRangeHasItsDurationAndPrintsBack() {
        val range = NptRange.parse("npt=10-25")!!
        assertEquals(15_000_000L, range.durationUs)
        assertEquals("npt=10-25", range.toString())
    }

    @Test
    fun openStartOrEndLeavesTheDurationUnset() {
        assertEquals(-9223372036854775807L, NptRange.parse("npt=now-")!!.durationUs)
        assertEquals(-9223372036854775807L, NptRange.parse("npt=5-end")!!.durationUs)
    }

    @Test
    fun textWithoutARangeIsRejected() {
        assertNull(NptRange.parse("clock=19961108T142300Z-"))
    }
}
