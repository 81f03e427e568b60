package host

import android.os.Bundle
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Mapbox's MapView on a host without Mapbox's native renderer (its library is built for devices
 * only): the view is made without its drawing surface, its lifecycle calls do nothing and the map
 * is never ready, so a screen runs up to its map. Name it in @Config(shadows = ...) with
 * instrumentedPackages = ["com.mapbox.mapboxsdk.maps"].
 */
@Implements(value = MapView::class, isInAndroidSdk = false)
open class NoRendererMapView : org.robolectric.shadows.ShadowViewGroup() {
    @Implementation protected fun initialiseDrawingSurface(options: MapboxMapOptions) {}
    @Implementation protected fun onCreate(savedInstanceState: Bundle?) {}
    @Implementation protected fun onSaveInstanceState(outState: Bundle) {}
    @Implementation protected fun onStart() {}
    @Implementation protected fun onResume() {}
    @Implementation protected fun onPause() {}
    @Implementation protected fun onStop() {}
    @Implementation protected fun onDestroy() {}
    @Implementation protected fun onLowMemory() {}
    @Implementation protected open fun getMapAsync(callback: OnMapReadyCallback) {}
}
