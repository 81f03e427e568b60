package app.gateway2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Gateway timestamps: ISO with "Z" or a "+hh:mm" offset, or "yyyy/MM/dd HH:mm:ss Z". */
class DateHelperTest {

    @Test
    fun readsUtcAndOffsetTimestampsAsTheSameInstant() {
        val utc = DateHelper.parse("2024-03-05T10:15:30Z")!!
        assertEquals(1709633730000L, utc.time)
        assertEquals(utc, DateHelper.parse("2024-03-05T12:15:30+02:00"))
        assertEquals(utc, DateHelper.parse("2024/03/05 10:15:30 +0000"))
    }

    @Test
    fun shortOrMissingTimestampGivesNull() {
        assertNull(DateHelper.parse(null))
        assertNull(DateHelper.parse("12:00"))
    }
}
