package map.filter

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class CompoundFilterTest {

    @Test
    fun levelValueIsReplacedBySelectedLevel() {
        val filter = arrayOf<Any>("all", arrayOf<Any>("==", "level", 2.0f), arrayOf<Any>(">=", "height", 2.0f))

        val rebuilt = CompoundFilter(filter, 3).toExpression().toArray()

        assertArrayEquals(arrayOf<Any>("all", arrayOf<Any>("==", "level", 3.0f), arrayOf<Any>(">=", "height", 2.0f)), rebuilt)
    }
}
