/*
 * Keeps a layer of zone features on a Mapbox map. Each zone becomes a GeoJSON Feature in
 * featureCollection, and every change replaces that field with a new collection, then pushes it to
 * the map through updateSource. Removal matches features by their element-id number against the
 * zone id. Style calls run only once mapboxMap is assigned, but the collection changes even while
 * it is null. Clicks on the zone layer select the hit feature by its element name.
 */
package ui.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import app.filecache.LayerIds
import app.filecache.MapFeatureBuilder
import app.map6.MapFeatureController
import app.map7.MarkerStyleInitializer
import app.map.style.StyleLoadedListener
import app.mapping.Zone
import app.beacon.map.MapReadyCallback
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import markers.MarkerStore

/**
 * Map layer that shows zones as GeoJSON features.
 */
class ZoneLayerController(view: com.mapbox.mapboxsdk.maps.MapView) : 
    MapFeatureController(view), MarkerStore {

    /**
     * While null, getStyle calls are skipped and onMapClick returns false without selecting
     * anything.
     */
    @JvmField
    var mapboxMap: MapboxMap? = null
    override var geoJsonSource: GeoJsonSource? = null
    @JvmField
    var featureCollection: FeatureCollection? = null
    
    override val layerType: LayerIds.ElementType = LayerIds.ElementType.ZONE

    /**
     * The controller itself is handed to the map-ready callback.
     */
    init {
        view.getMapAsync(MapReadyCallback(this, 1))
    }

    /**
     * updateMarker appends without checking ids, so removing first keeps a single feature per zone
     * id, and updateSource runs twice. If the zone yields no feature, the old one is removed and
     * nothing replaces it.
     */
    override fun addMarker(zone: Zone) {
        // First remove existing one by this id
        removeMarker(zone)
        // Now add a new one
        updateMarker(zone)
    }

    /**
     * Drops every feature whose element id equals zone.zoneId, duplicates included: ids [3, 5, 3]
     * with zoneId 3 leave [5]. A null collection becomes an empty one.
     */
    override fun removeMarker(zone: Zone) {
        val features = featureCollection?.features()?.filter { f ->
            zone.zoneId != f.getNumberProperty("feature-property-element-id").toInt()
        }?.toList()
        featureCollection = FeatureCollection.fromFeatures(features ?: emptyList())
        updateSource()
    }

    /**
     * Returns before changing anything when zoneFeature gives null. Otherwise it registers the
     * zone's popup image with the style (only if the map is set) and appends the feature to a copy
     * of the list.
     */
    override fun updateMarker(zone: Zone) {
        val features: MutableList<Feature> = featureCollection?.features()?.toMutableList() ?: ArrayList()
        val feature = MapFeatureBuilder.zoneFeature(zone) ?: return
        val context: Context = mapView.context
        val zoneIcon: Pair<String, Bitmap> = MapFeatureBuilder.createPopup(feature, context)
        mapboxMap?.getStyle(MarkerStyleInitializer(zoneIcon, 1))
        features.add(feature)
        featureCollection = FeatureCollection.fromFeatures(features)
        updateSource()
    }

    /**
     * Replaces all features at once: zones without a feature are dropped, and an empty list gives
     * an empty collection.
     */
    override fun setMarkers(zones: List<Zone>) {
        val features = zones.mapNotNull { MapFeatureBuilder.zoneFeature(it) }
        featureCollection = FeatureCollection.fromFeatures(features)
        mapboxMap?.getStyle(
            StyleLoadedListener(this, 1)
        )
        updateSource()
    }

    /**
     * Looks only in zone-layer-id and uses the first hit's element name. With no hit,
     * selectFeature gets null, and the method returns true only when a name was found.
     */
    override fun onMapClick(point: PointF): Boolean {
        super.onMapClick(point)
        val features = mapboxMap?.queryRenderedFeatures(point, "zone-layer-id") ?: return false
        val elementName = if (features.isNotEmpty()) features[0]?.getStringProperty("feature-property-element-name") else null
        selectFeature(elementName)
        updateSource()
        return elementName != null
    }

    override val sourceFeatures: FeatureCollection?
        get() = featureCollection


    /**
     * Sets an empty collection rather than null, so later updates start from an empty list.
     */
    override fun clear() {
        featureCollection = FeatureCollection.fromFeatures(emptyList())
        updateSource()
    }

    companion object {
        @JvmField
        val LAYER_INDEX = 0
    }
}
