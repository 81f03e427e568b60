package app.dorlatec

import org.robolectric.RuntimeEnvironment
import android.view.View
import app.map3.Line
import app.map3.Point2
import app.map3.WelsaFen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DorlaTecOverlaysTest {

    private val mapView = MapView(RuntimeEnvironment.getApplication())
    private val overlays = DorlaTecOverlays(mapView)

    private fun tour(id: Int, vararg points: Point2) = WelsaFen().apply {
        this.id = id
        line = Line(null, arrayListOf(), null)
        geoPoints = points.toMutableList()
    }

    private val visited = Point2(pointNum = 2, status = Point2.Status.VISITED, pointLabel = "gate",
        pointLatLng = Point2.LatLng2(52.0, 13.0))
    private val open = Point2(pointNum = 3, pointLabel = "yard", pointLatLng = Point2.LatLng2(52.5, 13.5))
    private val unlocated = Point2(pointNum = 4)

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun drawTourAddsOneMarkerPerPointAndOneLinePerLocatedPair() {
        overlays.drawTour(tour(7, visited, unlocated, open))

        val markers = mapView.overlays.filterIsInstance<Marker>()
        assertEquals(2, markers.size)
        assertEquals(1, mapView.overlays.filterIsInstance<Polyline>().size)
        val gate = markers.first { it.title == "gate" }
        assertEquals(52.0, gate.position.latitude, 1e-9)
        assertEquals(13.0, gate.position.longitude, 1e-9)
    }

    @Test
    fun drawingAgainReplacesAndRemoveTourClears() {
        overlays.drawTour(tour(7, visited, open))
        overlays.drawTour(tour(7, visited, open))
        assertEquals(3, mapView.overlays.size)

        overlays.removeTour(7)
        assertEquals(0, mapView.overlays.size)
    }

    @Test
    fun removeAtCentresTheMapOnTheTourMarkers() {
        overlays.drawTour(tour(7, visited, open))
        mapView.measure(exactly(400), exactly(800))
        mapView.layout(0, 0, 400, 800)

        overlays.removeAt(7)

        assertEquals(52.25, mapView.mapCenter.latitude, 0.01)
        assertEquals(13.25, mapView.mapCenter.longitude, 0.01)
    }
}
