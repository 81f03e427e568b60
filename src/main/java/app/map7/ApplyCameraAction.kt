/*
 * Runs as a no-argument callback that hands a loaded style to the fragment's compass view model.
 */
package app.map7

import com.mapbox.mapboxsdk.maps.Style

class ApplyCameraAction(private val fragment: MapFragment, private val mapboxMap: Style) :
    Function0<Unit> {
    override operator fun invoke() {
        fragment.compassViewModel.onStyleLoaded(mapboxMap)
    }
}
