package app.missedcalls

import org.junit.Assert.assertEquals
import org.junit.Test

class MissedCallTypesTest {

    @Test
    fun eachJournalTypeMapsToTheKindCarryingThatCode() {
        MissedCallTypes.typesByKey.forEach { (key, kind) -> assertEquals(key, kind.code) }
        assertEquals(9, MissedCallTypes.typesByKey.size)
    }
}
