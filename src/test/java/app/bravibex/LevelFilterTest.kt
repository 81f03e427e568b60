package app.bravibex

import com.mapbox.mapboxsdk.style.expressions.Expression
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelFilterTest {

    @Test
    fun groundLevelAlsoMatchesFeaturesWithoutFloor() {
        val filter = LevelFilter()
        var applied: Array<*>? = null
        filter.onFilterChanged = { applied = it.toArray() }

        filter.onMapEvent(app.filecache.LevelFilter(enabled = true, level = 0))

        assertEquals("any", applied!![0])
        assertEquals(4, applied!!.size)
        assertArrayEquals(arrayOf<Any>("!", arrayOf<Any>("has", "feature-property-floor")), applied!![3] as Array<*>)
    }

    @Test
    fun disabledFilterLetsEverythingThrough() {
        val filter = LevelFilter()
        filter.onMapEvent(app.filecache.LevelFilter(enabled = false, level = 2))

        assertEquals(Expression.literal(true), filter.buildFilter())
    }
}
