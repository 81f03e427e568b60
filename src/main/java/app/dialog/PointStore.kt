/*
 * Keeps draw markers in a map keyed by their coordinates and tracks one selected marker. Markers
 * enter through select. findPoint and fetchNearby need an equal key, while getPointAt scans every
 * marker and makes the winner the selection, which setListener and getCurrentPoint then use. zoom,
 * size and active are plain fields that callers set and the getters return unchanged.
 */
package app.dialog

import com.norvivex.flex.features.indoor.data.model.SimplePoint

import features.indoor.view.PointCluster

import unnamed.TextFormatters

internal class PointStore : PointCluster {
    @JvmField val points: HashMap<SimplePoint, DrawMarker> = HashMap<SimplePoint, DrawMarker>()
    var selectedPoint: DrawMarker? = null
    @JvmField var zoom: Float = 0.0f
    @JvmField var size: Int = 0
    @JvmField var active: Boolean = false

    /**
     * Changes the type only for a marker stored under an equal coordinate key; a miss does
     * nothing.
     */
    override fun fetchNearby(x: Float, y: Float, type: DrawMarker.MarkerType) {
        val point = points[(SimplePoint(x = x, y = y) as SimplePoint?)]
        point?.type = type
    }

    override fun setListener(listener: DrawMarker.MarkerType) {
        selectedPoint?.type = listener
    }

    /**
     * Stores the marker under a key built from its own coordinates, replacing any entry with an
     * equal key; selectedPoint is not changed.
     */
    override fun select(point: DrawMarker) {
        (points as HashMap<SimplePoint?, DrawMarker?>)[(SimplePoint(x = point.x, y = point.y) as SimplePoint?)] =
            if (point != null) point as DrawMarker? else null
    }

    // Selects and returns the marker nearest to the given position
    override fun getPointAt(x: Float, y: Float): DrawMarker? {
        // Keeps the marker with the smallest scaleLinear value, and the first one wins a tie; an
        // empty map returns null and also clears the selection.
        var nearRef: DrawMarker? = null
        var distanceRef: Float? = null
        for (point in points.values) {
            val mx = point.x
            val my = point.y
            val distance = TextFormatters.scaleLinear(y, my, y - my, (x - mx) * (x - mx))
            if (distanceRef == null || distance < distanceRef) {
                distanceRef = distance
                nearRef = point
            }
        }
        this.selectedPoint = nearRef
        return nearRef
    }

    override fun getCurrentPoint(): DrawMarker? {
        return this.selectedPoint
    }

    /**
     * Returns the size field as callers set it, not the number of map entries.
     */
    override fun getCount(): Int {
        return this.size
    }

    override fun findPoint(x: Float, y: Float): DrawMarker? {
        return points[(SimplePoint(x = x, y = y) as SimplePoint?)]
    }

    override fun clearSelection() {
        this.selectedPoint = null
    }

    override fun getZoom(): Float {
        return this.zoom
    }

    override fun getPoints(): List<DrawMarker> {
        return points.values.toList()
    }

    override fun isReady(): Boolean {
        return this.active
    }
}
