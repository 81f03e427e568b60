/*
 * Holds a map view's custom geometry source and its map, and requests the map as soon as it is
 * constructed. Grid layers are shown or hidden through the map's style, using the visibility
 * property built here.
 */
package app.map7

import app.beacon.map.MapReadyCallback
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

class GeometryLayerController(view: MapView, val enabled: Boolean) {
    @JvmField
    var geometrySource: CustomGeometrySource? = null
    @JvmField
    var map: MapboxMap? = null

    init {
        // map stays null until something assigns it, so every init call before then is skipped by
        // the null-safe call.
        view.getMapAsync(MapReadyCallback(this, 2))
    }

    /**
     * Maps the flag to Mapbox's "visible" or "none" value; this parameter hides the enabled
     * property of the same name.
     */
    fun getVisibilityLayer(enabled: Boolean) = PropertyFactory.visibility(if (enabled) "visible" else "none")

    /**
     * Shows or hides the grid layers; nothing happens before the map is ready.
     */
    fun init(enabled: Boolean) {
        map?.getStyle(GridLayerDarkModeUpdater(this, enabled))
    }

    companion object {
        @JvmField
        val ANCHOR_OFFSETS_1 = arrayOf(-0.5f, 0.25f)
        @JvmField
        val ANCHOR_OFFSETS_2 = arrayOf(0.5f, -0.25f)
    }
}
