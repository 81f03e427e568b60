package app.route

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteBuilderTest {

    @Test
    fun singlePointIsALoneMarkerWithoutLine() {
        val route = RouteBuilder().buildRoute()

        assertEquals(emptyList<Any>(), route.lineRes!!.latlngs)
        assertEquals("#ff0000", route.pointsRes!!.single().pointStyle.color)
    }

    @Test
    fun severalPointsAreJoinedByRedLineAndNumberedInOrder() {
        val builder = RouteBuilder()
        builder.addPoint(Color.BLUE)

        val route = builder.buildRoute()

        assertEquals(2, route.lineRes!!.latlngs.size)
        assertEquals("#ff0000", route.lineRes!!.style.color)
        assertEquals(listOf(0, 1), route.pointsRes!!.map { it.pointNum })
        assertEquals("#0000ff", route.pointsRes!![1].pointStyle.color)
        // the added point has no location yet
        assertFalse(builder.isLastLocationValid())
    }
}
