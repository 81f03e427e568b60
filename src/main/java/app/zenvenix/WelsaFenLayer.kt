/*
 * Holds guard-tour map features in memory and republishes them through updateSource after every
 * change. Each tour becomes point features for its sorted points, plus a line segment into each
 * point from the one before it. Every feature is tagged with the tour id as its group id, and
 * removeAll and TourBoundsFitter use that tag to find a tour's features.
 */
package app.zenvenix

import android.graphics.PointF
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import app.filecache.ElementComparator
import app.filecache.LayerIds
import app.filecache.MapFeatureBuilder
import app.map3.WelsaFen
import app.map3.Point2
import app.map6.MapFeatureController
import app.map7.MapReadyHandler
import selection.SelectionStore

class WelsaFenLayer(mapView: MapView) : MapFeatureController(mapView), SelectionStore {
    override val layerType: LayerIds.ElementType = LayerIds.ElementType.GUARD_TOUR
    @JvmField
    var mapboxMap: MapboxMap? = null
    @JvmField
    var source2: GeoJsonSource? = null
    /**
     * Every mutator rebuilds this as a new FeatureCollection before calling updateSource.
     * sourceFeatures exposes it, and null is treated as empty.
     */
    @JvmField
    var features2: FeatureCollection? = null

    init {
        mapView.getMapAsync(MapReadyHandler(this, 1))
    }

    /**
     * The index is passed to TourBoundsFitter as a group id, so the camera fits the tour whose id
     * equals it; no feature is removed here.
     */
    override fun removeAt(index: Int) {
        mapView.getMapAsync(TourBoundsFitter(this, index))
    }

    override fun clear() {
        features2 = FeatureCollection.fromFeatures(emptyList<Feature>())
        updateSource()
    }

    override fun addAll2(items: Collection<WelsaFen>?) {
        // Null or empty input returns without touching the source, and so does a batch that yields
        // no features below.
        if (items.isNullOrEmpty()) return

        val allFeatures = ArrayList<Feature>()

        for (welsaFen in items) {
            val features = welsaFen.toFeatures()
            allFeatures.addAll(features)
        }

        if (allFeatures.isEmpty()) return

        val allSourceFeatures = features2?.features() ?: emptyList()
        val updatedFeatures = ArrayList<Feature>(allSourceFeatures)
        updatedFeatures.addAll(allFeatures)
        features2 = FeatureCollection.fromFeatures(updatedFeatures)

        updateSource()
    }

    private fun WelsaFen.toFeatures(): Iterable<Feature> {
        // A tour that lacks line coordinates or geoPoints contributes nothing.
        if (line?.latlngs == null) return emptyList()

        val points = this.geoPoints ?: return emptyList()

        val sortedPoints = points.sortedWith(ElementComparator())

        val groupId = this.id
        val tourStatus = this.status
        val isActiveTour = tourStatus != WelsaFen.WelsaFenStatus.STOP
        val isPausedTour = tourStatus == WelsaFen.WelsaFenStatus.PAUSE
        val result = ArrayList<Feature>()

        var prevPoint: Point2? = null
        for (point in sortedPoints) {
            // This is true for the first point and for any point after one whose status is not
            // UNVISITED. For example, a running tour with statuses VISITED, VISITED, UNVISITED,
            // UNVISITED comes out complete, complete, current, active.
            val isFirstInactivePoint = prevPoint == null || prevPoint.status != Point2.Status.UNVISITED

            // In a STOP tour every point is inactive. In a PAUSE tour every point that is neither
            // VISITED nor SKIPPED is paused.
            val pointColor = if (!isActiveTour) "inactive" else when (point.status) {
                Point2.Status.VISITED -> "complete"
                Point2.Status.SKIPPED -> "skipped"
                else -> if (isPausedTour) {
                    "paused"
                } else if (isFirstInactivePoint) {
                    "current"
                } else {
                    "active"
                }
            }

            val pt = point.pointLatLng
            val pointFeature = pt?.let {
                val geometry = Point.fromLngLat(it.lng, it.lat)
                val feature = Feature.fromGeometry(geometry)
                feature.addNumberProperty("feature-property-element-group-id", groupId)
                // The key is built from "id:pointNum", so each point in a tour gets its own key,
                // and onMapClick reads it back.
                feature.addStringProperty("feature-property-element-name", LayerIds.ElementType.GUARD_TOUR.toFeatureId("$groupId:${point.pointNum}"))
                feature.addStringProperty("feature-property-gt-point-type", pointColor)
                feature.addStringProperty("feature-property-title", point.pointLabel)
                feature.addStringProperty("feature-property-text", point.pointDetail)
                feature
            }

            // prevPoint advances even past a point without coordinates, so no segment is drawn
            // into or out of such a point. Each segment takes the color of the point it ends at,
            // and "current" falls back to the active line color.
            val prevPt = prevPoint?.pointLatLng
            val ptt = point.pointLatLng
            val lineFeature = if (prevPt == null || ptt == null) {
                null
            } else {
                val pp = listOf(
                        Point.fromLngLat(prevPt.lng, prevPt.lat),
                        Point.fromLngLat(ptt.lng, ptt.lat)
                )
                val lineColor = when (pointColor) {
                    "paused" -> MapFeatureBuilder.GT_PAUSED_LINE_COLOR_STRING
                    "complete" -> MapFeatureBuilder.GT_COMPLETE_LINE_COLOR_STRING
                    "inactive" -> MapFeatureBuilder.GT_INACTIVE_LINE_COLOR_STRING
                    "skipped" -> MapFeatureBuilder.GT_SKIPPED_LINE_COLOR_STRING
                    else ->  MapFeatureBuilder.GT_ACTIVE_LINE_COLOR_STRING
                }
                // Only inactive segments get the dashed property; all other segments leave it out.
                val isDashed = pointColor == "inactive"
                val feature = Feature.fromGeometry(LineString.fromLngLats(pp))
                feature.addNumberProperty("feature-property-element-group-id", groupId)
                feature.addStringProperty("feature-property-line-color", lineColor)
                if (isDashed) feature.addBooleanProperty("feature-property-line-dashed", isDashed)
                feature.addNumberProperty("feature-property-line-width", 2f)
                feature
            }

            if (pointFeature != null) result.add(pointFeature)
            if (lineFeature != null) result.add(lineFeature)

            prevPoint = point
        }

        return result
    }

    /**
     * Drops every feature whose group id matches a given tour, then rebuilds those same tours
     * through addAll2, so the call refreshes them in place.
     */
    override fun removeAll(toRemove: Collection<WelsaFen>?) {
        if (!toRemove.isNullOrEmpty()) {
            val groupIdsToRemove = toRemove.map { welsaFen ->
                welsaFen.id
            }
            val updatedFeatures = features2?.features()?.filterNot { feature ->
                val groupId = feature.getNumberProperty("feature-property-element-group-id").toInt()
                groupId in groupIdsToRemove
            }
            features2 = FeatureCollection.fromFeatures(updatedFeatures ?: emptyList())
            updateSource()
        }
        addAll2(toRemove)
    }

    override val sourceFeatures: FeatureCollection?
        get() = features2

    override val geoJsonSource: GeoJsonSource?
        get() = source2

    override fun onMapClick(point: PointF): Boolean {
        super.onMapClick(point)

        val map = mapboxMap ?: return false
        // Only the point layer is queried, so a tap on a segment finds nothing. When points
        // overlap, the first hit wins.
        val feature = map.queryRenderedFeatures(point, "gt-point-layer-id")
                .firstOrNull()

        val uniqueKey = feature?.getStringProperty("feature-property-element-name")

        if (feature != null) {
            mapboxMap?.getStyle(MapStyleCallback(listOf(feature), this, 0))
        }

        // This runs even when nothing was hit, with a null key. The source is republished either
        // way, and the return value says whether a point was hit.
        selectFeature(uniqueKey)
        updateSource()

        return uniqueKey != null
    }

    companion object {
        @JvmField
        val TEXT_OFFSET = arrayOf(0f, -20f)
    }
}
