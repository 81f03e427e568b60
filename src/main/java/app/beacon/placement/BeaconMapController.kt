/*
 * Drives the beacon layer of a Mapbox MapView. It builds the style properties and filter that read
 * the feature properties written by updateFeatures, and keeps the features in a GeoJSON source.
 * updateFeatures turns each FixedBeacon into a point feature, stores the collection and pushes it
 * to source, which is assigned from outside and may still be null. Map access, camera moves and
 * move-end handling all go through getMapAsync callbacks. selectedBeaconId, zoomLevel and
 * staleMinutes are read when filters and features are built, so changing them only affects later
 * calls.
 */
package app.beacon.placement

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import android.graphics.Color
import app.beacon.map.CameraAnimationCallback
import app.beacon.map.MapReadyCallback2
import beacon.model.BeaconPlacementStatus
import beacon.model.FixedBeacon
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.android.gestures.MoveGestureDetector

/**
 * Builds the beacon features and layer properties shown on the map
 * and keeps the GeoJSON source up to date.
 */
internal class BeaconMapController(
    val mapView: MapView,
    val onPositionChanged: (Double, Double) -> Unit,
    val onBeaconSelected: (String) -> Unit,
) {
    /**
     * The last collection built by updateFeatures; it stays null until the first call.
     */
    var features: FeatureCollection? = null
    /**
     * While this is null, pushFeaturesToSource does nothing. The features are kept, though, and
     * can be pushed once a source is set.
     */
    var source: GeoJsonSource? = null
    var auxSource: GeoJsonSource? = null
    /**
     * An empty id means no beacon is selected, so buildFilter adds no id condition.
     */
    var selectedBeaconId = ""
    /**
     * Used as the battery threshold in updateFeatures, both for resolveStatus and for
     * isLowBattery.
     */
    var zoomLevel = 20
    /**
     * Used as the maintenance period in days in updateFeatures, both for resolveStatus and for
     * isMaintenanceDue.
     */
    var staleMinutes = 5

    init {
        // Requests the map as soon as the controller is constructed, passing this controller to a
        // MapReadyDispatcher.
        mapView.getMapAsync(MapReadyDispatcher(this, 0))
    }

    /**
     * MapReadyRegistrar adds this listener to the map once its camera callback finishes. Inside
     * this object expression, this refers to the listener itself, not to the controller.
     */
    val gestureListener = object : MapboxMap.OnMoveListener {
        override fun onMoveEnd(detector: MoveGestureDetector) {
            // A move end only requests the map again while the move detector is still enabled.
            if (detector.isEnabled) {
                mapView.getMapAsync(MapReadyCallback2(this, 1))
            }
        }

        override fun onMoveBegin(detector: MoveGestureDetector) = Unit
        override fun onMove(detector: MoveGestureDetector) = Unit
    }

    /** Moves the camera to [position] with the given [padding]; an invalid position is ignored. */
    fun moveCamera(
        position: FixedBeacon.GpsPosition,
        padding: CameraPadding,
        animate: Boolean,
    ) {
        // A position equal to the INVALID_POSITION value returns at once, so the map is never
        // requested for it.
        if (position == FixedBeacon.INVALID_POSITION) return
        mapView.getMapAsync(CameraAnimationCallback(position, padding, animate, this, 1))
    }

    // ── Layer style properties ──────────────────────────────────────────────

    fun createCircleProperties(): Array<com.mapbox.mapboxsdk.style.layers.PropertyValue<*>> =
        arrayOf(
            PropertyFactory.circleColor(
                Expression.switchCase(
                    Expression.get("beacon-property-changed"),
                    Expression.color(BeaconPlacementStatus.CHANGED.color),
                    Expression.get("beacon-property-selected"),
                    Expression.color(BeaconPlacementStatus.SELECTED.color),
                    Expression.get("beacon-property-last-seen"),
                    Expression.color(BeaconPlacementStatus.MAINTENANCE.color),
                    Expression.get("beacon-property-battery-level"),
                    Expression.color(BeaconPlacementStatus.LOW_BATTERY.color),
                    Expression.get("beacon-property-placed"),
                    Expression.color(BeaconPlacementStatus.PLACED.color),
                    Expression.color(BeaconPlacementStatus.NOT_PLACED.color),
                )
            ),
            PropertyFactory.circleStrokeColor(Color.BLACK),
            PropertyFactory.circleStrokeWidth(2f),
            PropertyFactory.circleRadius(9f)
        )

    /**
     * Joins all conditions with all(). With selectedBeaconId "B7" and noPositionOnly false, the
     * filter is: no-position != true, id != "B7" and has(point_count) != true. That leaves
     * unclustered, positioned features other than B7. With noPositionOnly true, the cluster
     * condition instead keeps only features that have point_count.
     */
    fun buildFilter(noPositionOnly: Boolean): Expression {
        // This tests != true rather than == false, so a feature that lacks the property also
        // passes.
        val noPosition = Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true))
        val clusterFilter = if (noPositionOnly) {
            Expression.has("point_count")
        } else {
            Expression.neq(Expression.has("point_count"), Expression.literal(true))
        }
        val selectionFilter = if (selectedBeaconId.isEmpty()) {
            null
        } else {
            Expression.neq(
                Expression.get("beacon-property-id"),
                Expression.literal(selectedBeaconId),
            )
        }
        // With no selection, the id condition is left out and the filter has two terms instead of
        // three.
        return selectionFilter?.let { Expression.all(noPosition, it, clusterFilter) }
            ?: Expression.all(noPosition, clusterFilter)
    }

    /**
     * Places the name below its point: anchored at the text's top and offset by one em downward
     * through ZERO_ONE_VALUES.
     */
    fun createNameTextProperties(): Array<com.mapbox.mapboxsdk.style.layers.PropertyValue<*>> =
        arrayOf(
            PropertyFactory.textField(Expression.get("beacon-property-displayed-name")),
            PropertyFactory.textAnchor("top"),
            PropertyFactory.textOffset(ZERO_ONE_VALUES),
            PropertyFactory.textSize(12f),
            PropertyFactory.textColor(Color.DKGRAY),
            PropertyFactory.textHaloColor(Color.WHITE),
            PropertyFactory.textHaloWidth(1f)
        )

    /**
     * Centres the level text on the circle and allows overlap, so labels are not dropped when they
     * collide.
     */
    fun createLevelTextProperties(): Array<com.mapbox.mapboxsdk.style.layers.PropertyValue<*>> =
        arrayOf(
            PropertyFactory.textField(Expression.get("beacon-property-level")),
            PropertyFactory.textAnchor("center"),
            PropertyFactory.textSize(10f),
            PropertyFactory.textColor(Color.BLACK),
            PropertyFactory.textAllowOverlap(true)
        )

    // ── Data updates ────────────────────────────────────────────────────────

    /** Rebuilds [features] from [beacons] and pushes them to the source. */
    fun updateFeatures(beacons: List<FixedBeacon>) {
        // Every beacon yields one feature, even with an invalid position or a NOT_DEPLOYED status.
        // Such beacons are flagged no-position rather than dropped, so buildFilter hides them.
        // Point.fromLngLat expects longitude first.
        val pts = beacons.map { beacon ->
            val isValidAndDeployed = beacon.position.isValid() &&
                beacon.placedStatus != FixedBeacon.PlacedStatus.NOT_DEPLOYED
            val markAsPlaced = beacon.placedStatus == FixedBeacon.PlacedStatus.PLACED
            Feature.fromGeometry(
                Point.fromLngLat(beacon.position.lon, beacon.position.lat)
            ).also {
                with(it) {
                    // Stores the ordinal of the resolved status, so this value changes if
                    // BeaconPlacementStatus is reordered.
                    addNumberProperty(
                        "beacon-property-view-type",
                        beacon.resolveStatus(
                            batteryThreshold = zoomLevel,
                            maintenanceDays = staleMinutes,
                        ).ordinal,
                    )
                    // Selected and changed are always false here. In the circle colour switch,
                    // colour is therefore decided by last-seen, then battery, then placed, with
                    // NOT_PLACED as the fallback. For example, a placed beacon with low battery
                    // and no maintenance due gets the LOW_BATTERY colour.
                    addBooleanProperty("beacon-property-selected", false)
                    addBooleanProperty("beacon-property-changed", false)
                    addBooleanProperty(
                        "beacon-property-no-position",
                        !isValidAndDeployed
                    )
                    addStringProperty("beacon-property-id", beacon.id)
                    addStringProperty(
                        "beacon-property-displayed-name",
                        beacon.displayName(),
                    )
                    addBooleanProperty(
                        "beacon-property-placed",
                        markAsPlaced
                    )
                    addBooleanProperty(
                        "beacon-property-last-seen",
                        beacon.isMaintenanceDue(
                            days = staleMinutes,
                        )
                    )
                    addBooleanProperty(
                        "beacon-property-battery-level",
                        beacon.isLowBattery(zoomLevel)
                    )
                    addStringProperty(
                        "beacon-property-level",
                        beacon.level.toString()
                    )
                }
            }
        }
        // Replaces the whole collection. Features from the previous call are not merged in.
        features = FeatureCollection.fromFeatures(pts)
        pushFeaturesToSource()
    }

    fun pushFeaturesToSource() {
        source?.setGeoJson(features)
    }

    companion object {
        /**
         * Used as the text offset of name labels: zero ems horizontally and one em down.
         */
        @JvmStatic
        private val ZERO_ONE_VALUES = arrayOf(0F, 1F)
    }
}
