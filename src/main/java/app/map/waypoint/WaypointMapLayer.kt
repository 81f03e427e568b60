/*
 * Keeps the waypoint features for a Mapbox map in two feature collections and rebuilds them as
 * RouteEditor calls arrive. features4 is what this class exposes as sourceFeatures, while the
 * inherited features collection receives the first half of each pair built by setRoutes. Every
 * editing method replaces a collection wholesale with FeatureCollection.fromFeatures and then
 * calls updateSource. Map clicks are resolved against the cluster point layer, and the name of the
 * feature that was hit goes to selectFeature.
 */
package app.map.waypoint

import android.graphics.PointF
import app.beacon.map.StyleLoadedCallback
import app.beacon.placement.MapInitializer
import app.filecache.LayerIds
import app.filecache.MapFeatureBuilder
import app.map6.MapFeatureController
import app.mapping.Waypoint
import app.route.RouteEditor
import app.route.WaypointCreatePresenter
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

@Suppress("TooManyFunctions")
class WaypointMapLayer(
    mapView: MapView,
    private val host: WaypointCreatePresenter
) : MapFeatureController(mapView), RouteEditor {
    /**
     * Stays null until it is assigned; while it is null, onMapClick returns false and no style
     * callback is requested.
     */
    var mapboxMap: MapboxMap? = null
    var waypointSource: GeoJsonSource? = null

    /**
     * The clustered copy of the waypoint source that the cluster layers read, set when the style
     * is loaded.
     */
    var clusteredSource: GeoJsonSource? = null
    /**
     * Working list of waypoint features. Each editing method treats a null collection, or a null
     * features() list, as empty.
     */
    private var features4: FeatureCollection? = null
    override val layerType: LayerIds.ElementType = LayerIds.ElementType.WAYPOINT

    init {
        mapView.getMapAsync(MapInitializer(this, 1))
    }

    companion object {
        @Suppress("MagicNumber")
        val ICON_OFFSETS: Array<Float> = arrayOf(0f, -18f)
    }

    override val sourceFeatures: FeatureCollection?
        get() = this.features4
    override val geoJsonSource: GeoJsonSource?
        get() = this.waypointSource

    /**
     * clearRoutes runs first, so the list read next already lacks temporary features. Example: 5
     * features with 2 temporary, plus a pair of 1 and 2 new features, leaves 3 + 3 = 6. Both
     * halves of the pair go into features4 here, unlike setRoutes.
     */
    override fun addRoute(waypoint: Waypoint) {
        clearRoutes()
        val featureCollection: FeatureCollection? = this.features4
        val list = (featureCollection?.features() ?: emptyList())
        val featurePair = MapFeatureBuilder.buildFeatures(waypoint, true)
        val patchedBoundaryFeatures = ArrayList(featurePair.first)
        patchedBoundaryFeatures.addAll(featurePair.second)
        val allFeatures = ArrayList(list)
        allFeatures.addAll(patchedBoundaryFeatures)
        this.features4 = FeatureCollection.fromFeatures(allFeatures)
        // Only the newly built features are handed to the style callback, not the whole
        // collection; nothing is requested when mapboxMap is null.
        mapboxMap?.getStyle(StyleLoadedCallback(patchedBoundaryFeatures, this, 3))
        updateSource()
    }

    /**
     * A feature without the property counts as not temporary, because null is not true. A null
     * collection or list leaves features4 empty.
     */
    override fun clearRoutes() {
        val featureCollection = this.features4
        var list: List<Feature>? = null
        if (featureCollection != null) {
            val iterable: Iterable<Feature>? = featureCollection.features()
            if (iterable != null) {
                val arrayList = ArrayList<Feature>()
                for (feature in iterable) {
                    // Temporary features are dropped, everything else is kept
                    if (feature.getBooleanProperty("feature-property-temporary") != true) {
                        arrayList.add(feature)
                    }
                }
                list = arrayList
            }
        }
        this.features4 = FeatureCollection.fromFeatures(list ?: emptyList())
        updateSource()
    }

    override fun setRoutes(collection: Collection<Waypoint>?) {
        // Null or empty input returns before any change, so updateSource is not called.
        if (collection.isNullOrEmpty()) return
        val featureCollection = this.features
        val list = (featureCollection?.features() ?: emptyList())
        val embeddedPatch = ArrayList(list)
        val featureCollection2: FeatureCollection? = this.features4
        val list2 = (featureCollection2?.features() ?: emptyList())
        val featurePatch = ArrayList(list2)
        // Built with false, unlike addRoute, which passes true.
        val featurePairs = collection.map { MapFeatureBuilder.buildFeatures(it, false) }
        for (featurePair in featurePairs) {
            val patchedBoundaryFeatures = featurePair.first
            // A half is skipped only when every one of its features is already present. A partial
            // overlap adds the whole half again: with A and B present, adding B and C gives A, B,
            // B, C.
            if (!embeddedPatch.containsAll(patchedBoundaryFeatures)) {
                embeddedPatch.addAll(patchedBoundaryFeatures)
            }
            val patchedBboxIndexFeatures = featurePair.second
            if (!featurePatch.containsAll(patchedBboxIndexFeatures)) {
                featurePatch.addAll(patchedBboxIndexFeatures)
            }
        }
        // First halves go to the inherited features and second halves to features4.
        this.features4 = FeatureCollection.fromFeatures(featurePatch)
        this.features = FeatureCollection.fromFeatures(embeddedPatch)
        updateSource()
    }

    override fun removeByIds(collection: Collection<Int>?) {
        // Null returns with no update. An empty collection still rebuilds both collections and
        // calls updateSource.
        if (collection == null) return
        val list = features4?.features()?.let { iterable ->
            val arrayList = ArrayList<Feature>()
            for (feature in iterable) {
                // The numeric element-id property is converted to Int before it is matched against
                // the given ids.
                if (!collection.contains(feature.getNumberProperty("feature-property-element-id").toInt())) {
                    arrayList.add(feature)
                }
            }
            arrayList
        }?.toList()
        this.features4 = FeatureCollection.fromFeatures(list ?: emptyList())
        // Applies the same id filter to the inherited features collection.
        val list3 = features?.features()?.let { iterable ->
            val arrayList = ArrayList<Feature>()
            for (feature in iterable) {
                if (!collection.contains(feature.getNumberProperty("feature-property-element-id").toInt())) {
                    arrayList.add(feature)
                }
            }
            arrayList
        }?.toList()
        this.features = FeatureCollection.fromFeatures(list3 ?: emptyList())
        updateSource()
    }

    override fun onMapClick(point: PointF): Boolean {
        // super runs before the null check, so it sees the click even when no map is attached.
        super.onMapClick(point)
        val map = mapboxMap ?: return false
        val queryRenderedFeatures: List<Feature> = map.queryRenderedFeatures(point, "waypoint-cluster-point-layer-id")
        // Only the first rendered hit is used when several features lie under the point.
        val feature = if (!queryRenderedFeatures.isEmpty()) queryRenderedFeatures[0] else null
        val name = feature?.getStringProperty("feature-property-element-name")
        if (feature != null) {
            val list = listOf(feature)
            mapboxMap?.getStyle(StyleLoadedCallback(list, this, 3))
        }
        // Called even when nothing was hit, in which case name is null.
        selectFeature(name)

        updateSource()
        // A hit without a name property still requests the style callback but returns false.
        return name != null
    }
}
