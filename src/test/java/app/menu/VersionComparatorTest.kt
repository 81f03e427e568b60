package app.menu

import org.junit.Assert.assertTrue
import org.junit.Test

class VersionComparatorTest {

    /** Parts compare as numbers, so 11 is newer than 9 although "11" < "9" as text. */
    @Test
    fun comparesVersionPartsAsNumbers() {
        assertTrue(VersionComparator().compare("101-11-2-1", "101-9-2-2") > 0)
    }
}
