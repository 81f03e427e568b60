package app.missedcalls

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.ConcurrentHashMap

class ObservableConcurrentMapTest {

    @Test
    fun sizeIsPublishedOnlyWhenItChangesAndKeysComeFromTheDelegate() {
        val map = ObservableConcurrentMap<Int, Int>(ConcurrentHashMap())
        val sizes = mutableListOf<Int>()
        map.distinctSize.subscribe { sizes.add(it) }

        map[11510] = 1
        map[11511] = 2
        map[11510] = 3
        map.remove(11511)

        assertEquals(listOf(0, 1, 2, 1), sizes)
        assertEquals(setOf(11510), map.keys.toSet())
        assertEquals(1, map.keys.size)
    }
}
