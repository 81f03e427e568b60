package app.map7

import androidx.core.content.ContextCompat
import app.ui.toBitmap
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Registers the marker image for one icon id with the map style under iconName, and records the
 * name in the overlay's imageNames. An icon whose drawable does not load is not recorded.
 */
class MarkerIconLoader(
    private val overlay: LocationOverlay,
    private val icon: Int,
    private val iconName: String
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        val drawable = ContextCompat.getDrawable(overlay.mapView.context, icon) ?: return
        mapboxMap.getStyle(MarkerStyleInitializer(Pair(iconName, drawable.toBitmap()), 1))
        overlay.imageNames[icon] = iconName
    }
}
