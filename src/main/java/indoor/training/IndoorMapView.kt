package indoor.training

import indoor.model.IndoorException
import indoor.model.IndoorPosition
import io.reactivex.Observable
import java.util.HashMap

/**
 * Indoor map view. Style errors and the marker map are delivered as Observables.
 */
interface IndoorMapView {
    fun setZoom(zoom: Float)

    fun setZoomRange(range: Pair<Int, Int>)

    fun setMapVisible(visible: Boolean)

    fun clearOverlays()

    fun getStyleObservable(): Observable<IndoorException>

    fun getMarkerMap(): Observable<HashMap<Int, IndoorPosition>>

    fun getMarkers(): Collection<IndoorPosition>

    fun getCurrentMarker(): IndoorPosition?

    fun reset()

    fun stop()

    /** Drops every stored position, so the markers are drawn anew from the next updates. */
    fun clear()
}
