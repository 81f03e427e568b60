/*
 * Builds a log line, only when invoked, from a camera position's latitude, longitude, bearing and
 * zoom, each narrowed to Float.
 */
package app.map7

import com.mapbox.mapboxsdk.camera.CameraPosition

class CameraSaveLogger(private val cameraPosition: CameraPosition) : Function0<String> {
    override operator fun invoke() =
        "savePrefs == lat=${cameraPosition.target.latitude.toFloat()}, " +
                "lon=${cameraPosition.target.longitude.toFloat()}, " +
                "bearing=${cameraPosition.bearing.toFloat()}, " +
                "zoom=${cameraPosition.zoom.toFloat()}"
}
