/*
 * Shows beacons as GeoJSON circles and labels on a Mapbox map. setBeacons turns each FixedBeacon
 * into a Feature whose properties hold its id, name, level and status flags, keeps the collection,
 * and pushes it into the beacon source. A second source holds only the selected beacon, which
 * updateSelectedBeacon sets. The layer property arrays read those properties through expressions
 * to pick colours and label text, and createBeaconFilter hides the selected id from the shared
 * source so that beacon is drawn only from the selected source. Map access and camera moves all
 * run inside getMapAsync callbacks.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import android.graphics.Color
import app.actions.BeaconEditViewModel
import app.beacon.BeaconPlacementPreDeploymentMapClickResult
import app.beacon.placement.CameraPadding
import beacon.model.BeaconPlacementStatus
import beacon.model.FixedBeacon
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

internal class BeaconLayerController(
    private val mapView: MapView,
    private val listener: (BeaconPlacementPreDeploymentMapClickResult) -> Unit
) {

    /**
     * Last collection built by setBeacons, kept so pushBeaconSource can send it again after a move
     * gesture.
     */
    private var features: FeatureCollection? = null

    /**
     * Both sources stay null until the map is ready; every write goes through ?., so calls made
     * before then leave the map unchanged.
     */
    private var beaconSource: GeoJsonSource? = null
    private var selectedSource: GeoJsonSource? = null

    private val levelOverlay = LevelOverlayController(mapView)

    private var levelFilter = ""
    /**
     * Id of the selected beacon; createBeaconFilter compares it with "" to decide whether to add
     * the id exclusion.
     */
    private var selectedId = ""

    /**
     * viewZoom and detailZoom are only passed as arguments to the beacon status checks below;
     * nothing in this class changes them.
     */
    private var viewZoom: Int = 20
    private var detailZoom: Int = 5

    /**
     * Registered by StyleLoadListener; at the end of an enabled move gesture it sends the stored
     * features to the beacon source again.
     */
    val zoomListener = object : MapboxMap.OnMoveListener {
        override fun onMoveEnd(detector: com.mapbox.android.gestures.MoveGestureDetector) {
            if (detector.isEnabled) {
                mapView.getMapAsync {
                    pushBeaconSource()
                }
            }
        }

        override fun onMove(detector: com.mapbox.android.gestures.MoveGestureDetector) = Unit

        override fun onMoveBegin(detector: com.mapbox.android.gestures.MoveGestureDetector) = Unit
    }

    init {
        // The map becomes ready asynchronously, so the sources are null when construction ends.
        this.mapView.getMapAsync(MapReadyCallback(this, 0))
    }

    /**
     * All layers except the selected layer read beacon-source. The selected layer has no filter,
     * so everything in selectedSource is drawn.
     * Not run: MapReadyCallback builds the sources and layers through BeaconStyleInitializer, the
     * fuller form (clusters, selected labels, click handler).
     */
    private fun onMapReady(style: Style) {
        val layer = CircleLayer("beacon-layer", "beacon-source")
        beaconSource = GeoJsonSource("beacon-source").also(style::addSource)
        selectedSource = GeoJsonSource("beacon-selected-source").also(style::addSource)
        style.addLayer(layer.apply {
            setProperties(*createSymbolLayerProperties())
            // false keeps only features without point_count, so the base circles show single
            // beacons and not cluster features.
            setFilter(createBeaconFilter(false))
        })
        style.addLayer(CircleLayer("beacon-no-position-layer", "beacon-source").apply {
            setProperties(*createSymbolLayerProperties())
            // true keeps only features that carry point_count, and those still have to pass the
            // no-position and id checks.
            setFilter(createBeaconFilter(true))
        })
        // No filter: whatever selectedSource holds is drawn, which is at most one feature.
        style.addLayer(
            CircleLayer("beacon-selected-layer", "beacon-selected-source").apply {
                setProperties(*createSymbolLayerProperties())
            }
        )
        // The name and level labels use the same filter as the base circles, so a label appears
        // only where a beacon circle is drawn.
        style.addLayer(
            SymbolLayer("beacon-name-layer", "beacon-source").apply {
                setProperties(*createNameTextProperties())
                setFilter(createBeaconFilter(false))
            }
        )
        style.addLayer(
            SymbolLayer("beacon-level-layer", "beacon-source").apply {
                setProperties(*createLevelTextProperties())
                setFilter(createBeaconFilter(false))
            }
        )
    }

    /**
     * Each call replaces the whole collection, so a beacon missing from the list leaves the map on
     * the next push.
     */
    fun setBeacons(beacons: List<FixedBeacon>) {
        features = FeatureCollection.fromFeatures(
            beacons.map {
                val position = it.position
                val point = Point.fromLngLat(position.lon, position.lat)
                // A beacon with a valid position that is still NOT_DEPLOYED counts as having no
                // position, so every filtered layer drops it.
                val hasPosition =
                    it.position.isValid() && it.placedStatus != FixedBeacon.PlacedStatus.NOT_DEPLOYED
                val placed = it.placedStatus == FixedBeacon.PlacedStatus.PLACED
                Feature.fromGeometry(point).apply {
                    addNumberProperty(
                        "beacon-property-view-type",
                        it.resolveStatus(viewZoom, detailZoom).ordinal
                    )
                    // Every feature built here is unselected and unchanged; only
                    // updateSelectedBeacon writes true for these two.
                    addBooleanProperty("beacon-property-selected", false)
                    addBooleanProperty("beacon-property-changed", false)

                    addBooleanProperty("beacon-property-no-position", !hasPosition)
                    addStringProperty("beacon-property-id", it.id)
                    addStringProperty("beacon-property-displayed-name", it.displayName())
                    addBooleanProperty("beacon-property-placed", placed)
                    addBooleanProperty("beacon-property-last-seen", it.isMaintenanceDue(detailZoom))
                    addBooleanProperty("beacon-property-battery-level", it.isLowBattery(viewZoom))
                    // The level is stored as text so the level label can show it directly.
                    addStringProperty("beacon-property-level", "${it.level}")
                }
            }
        )
        pushBeaconSource()
    }

    private fun pushBeaconSource() {
        beaconSource?.setGeoJson(features)
    }

    /**
     * Positions equal to INVALID_POSITION are ignored, and a null padding is replaced by a default
     * CameraPadding before the camera callback runs.
     */
    fun updatePosition(position: FixedBeacon.GpsPosition, cameraPadding: CameraPadding?, showAlert: Boolean) {
        if (position != FixedBeacon.INVALID_POSITION) {
            mapView.getMapAsync(CameraAnimationCallback(position, cameraPadding ?: CameraPadding(), showAlert, this, 0))
        }
    }

    /**
     * switchCase tests its conditions in order and the first true one wins: changed, selected,
     * maintenance, low battery, placed, else not placed. For example, a placed beacon with low
     * battery gets the LOW_BATTERY colour. Each circle has radius 9 and a 2-pixel black stroke.
     */
    fun createSymbolLayerProperties() = arrayOf(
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
                Expression.color(BeaconPlacementStatus.NOT_PLACED.color)
            )
        ),
        PropertyFactory.circleStrokeColor(Color.BLACK),
        PropertyFactory.circleStrokeWidth(2.0f),
        PropertyFactory.circleRadius(9.0f)
    )

    /**
     * Builds an all(...) expression. With selectedId "b7" and invert false, a feature passes only
     * if its id is not b7, its no-position flag is not true, and it has no point_count.
     */
    fun createBeaconFilter(invert: Boolean): Expression {
        val idFilter = if (selectedId == "") {
            null
        } else {
            Expression.neq(
                Expression.get("beacon-property-id"),
                Expression.literal(selectedId)
            )
        }
        val notPositionFilter = Expression.neq(
            Expression.get("beacon-property-no-position"),
            Expression.literal(true)
        )
        val pointFilter = if (invert) {
            Expression.has("point_count")
        } else {
            Expression.neq(
                Expression.has("point_count"),
                Expression.literal(true)
            )
        }
        // When an id filter exists, the result has three terms; otherwise the elvis operator falls
        // back to the two-term form.
        return (
            if (idFilter != null) {
                Expression.all(
                    notPositionFilter,
                    idFilter,
                    pointFilter
                )
            } else {
                null
            }
            ) ?: Expression.all(notPositionFilter, pointFilter)
    }

    /**
     * The name is anchored at its top and offset by (0, 1) text units, which places it below the
     * circle, with a white halo so it stays readable over the map.
     */
    private fun createNameTextProperties() = arrayOf(
        PropertyFactory.textField(Expression.get("beacon-property-displayed-name")),
        PropertyFactory.textAnchor("top"),
        PropertyFactory.textOffset(INVERSE_OPACITY_STOPS),
        PropertyFactory.textSize(12.0f),
        PropertyFactory.textColor(Color.DKGRAY),
        PropertyFactory.textHaloColor(Color.WHITE),
        PropertyFactory.textHaloWidth(1.0f)
    )

    /**
     * The level text is centred on the circle, and overlap is allowed so collision checks never
     * hide it.
     */
    private fun createLevelTextProperties() = arrayOf(
        PropertyFactory.textField(Expression.get("beacon-property-level")),
        PropertyFactory.textAnchor("center"),
        PropertyFactory.textSize(10.0f),
        PropertyFactory.textColor(Color.BLACK),
        PropertyFactory.textAllowOverlap(true)
    )

    /**
     * Here the no-position flag depends only on isValid and not on deployment status, and the
     * changed flag comes from the caller.
     */
    fun updateSelectedBeacon(beacon: FixedBeacon, changed: Boolean, cameraPadding: CameraPadding?) {
        val hasPosition = beacon.position.isValid()
        val placed = beacon.placedStatus == FixedBeacon.PlacedStatus.PLACED
        // emptyBeacon means no selection, so the selected source is set to an empty collection.
        if (beacon != BeaconEditViewModel.emptyBeacon) {
            val position = beacon.position
            val point = Point.fromLngLat(position.lon, position.lat)
            val feature = Feature.fromGeometry(point).apply {
                addNumberProperty(
                    "beacon-property-view-type",
                    beacon.resolveStatus(viewZoom, detailZoom).ordinal
                )
                addBooleanProperty("beacon-property-selected", true)
                addBooleanProperty("beacon-property-changed", changed)
                addBooleanProperty("beacon-property-no-position", !hasPosition)
                addBooleanProperty("beacon-property-placed", placed)
                addBooleanProperty("beacon-property-last-seen", beacon.isMaintenanceDue(detailZoom))
                addBooleanProperty("beacon-property-battery-level", beacon.isLowBattery(viewZoom))
                addStringProperty("beacon-property-id", beacon.id)
                addStringProperty("beacon-property-displayed-name", beacon.displayName())
                addStringProperty("beacon-property-level", "${beacon.level}")
            }
            selectedSource?.setGeoJson(feature)
        } else {
            selectedSource?.setGeoJson(FeatureCollection.fromFeatures(emptyList()))
        }
        // The camera zooms to 20 only when the selected id changes, so selecting the same beacon
        // again does not reset the zoom.
        if (selectedId != beacon.id) {
            selectedId = beacon.id
            mapView.getMapAsync {
                it.moveCamera(CameraUpdateFactory.zoomTo(20.0))
            }
        }
        // The camera then pans to the beacon; updatePosition skips this step when the position is
        // invalid, and no alert is requested.
        updatePosition(beacon.position, cameraPadding, false)
    }

    companion object {
        private val INVERSE_OPACITY_STOPS = arrayOf(0.0f, 1.0f)
    }
}
