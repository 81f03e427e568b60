package host

import android.os.Handler
import android.os.Looper
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.lang.reflect.Proxy

/**
 * [NoRendererMapView] whose map gets ready: getMapAsync hands the callback, a main-loop turn later
 * as a device would, Mapbox's own map object (made by MapView's own initialiseMap) over a native map
 * that draws nothing and answers every call with nothing (the default camera where a camera is
 * asked for). So a style set on it never loads. Name it in @Config(shadows = ...) as
 * NoRendererMapView.
 */
@Implements(value = MapView::class, isInAndroidSdk = false)
class DrawlessMapView : NoRendererMapView() {
    @RealObject lateinit var view: MapView

    @Implementation override fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { if (!view.isDestroyed) callback.onMapReady(map()) }
    }

    private fun map(): MapboxMap {
        val field = { name: String -> MapView::class.java.getDeclaredField(name).apply { isAccessible = true } }
        if (field("mapboxMap").get(view) == null) {
            val nativeMap = Class.forName("com.mapbox.mapboxsdk.maps.NativeMap", true, MapView::class.java.classLoader)
            field("nativeMapView").set(view, Proxy.newProxyInstance(nativeMap.classLoader, arrayOf(nativeMap)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    CameraPosition::class.java -> CameraPosition.DEFAULT
                    else -> null
                }
            })
            MapView::class.java.getDeclaredMethod("initialiseMap").apply { isAccessible = true }.invoke(view)
        }
        return field("mapboxMap").get(view) as MapboxMap
    }
}
