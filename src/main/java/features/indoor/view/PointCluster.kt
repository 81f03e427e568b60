/*
 * Declares lookup, selection, counting and listing of DrawMarker points, a readiness check and a
 * zoom getter, plus the PointCounter helper.
 */
package features.indoor.view

import app.dialog.DrawMarker
import com.norvivex.flex.features.indoor.data.model.SimplePoint

interface PointCluster {
    fun findPoint(latitude: Float, longitude: Float): DrawMarker?
    fun select(item: DrawMarker)
    fun setListener(listener: DrawMarker.MarkerType)
    fun clearSelection()
    fun fetchNearby(
        location: Float,
        latitude: Float,
        longitude: DrawMarker.MarkerType
    )
    fun getCurrentPoint(): DrawMarker?
    fun getCount(): Int
    fun getPointAt(latitude: Float, longitude: Float): DrawMarker?
    fun getZoom(): Float
    fun getPoints(): List<DrawMarker>
    fun isReady(): Boolean

    object PointCounter {
        // Counts the points whose y equals the y of the first point
        fun countPointsOnSameLine(points: Collection<SimplePoint>): Int {
            var i = 0
            // Empty input skips the loop and returns 0.
            if (points.isNotEmpty()) {
                val points2: MutableList<SimplePoint> = mutableListOf()
                for (point in points) {
                    // The first point is re-read each pass as the first element in iteration
                    // order. Every point with an equal y, including that first point itself, is
                    // collected. Example: y values 3, 5, 3 give 2.
                    if (point.y == points.iterator().next().y) {
                        points2.add(point)
                    }
                }
                i = points2.size
            }
            return i
        }
    }
}
