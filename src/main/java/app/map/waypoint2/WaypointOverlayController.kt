/*
 * Draws waypoint routes on an osmdroid map and turns map taps into locations for the waypoint
 * presenter. It keeps two groups of overlays apart. One is the current route, which addRoute
 * replaces and clearRoutes removes. The other is a set of routes keyed by id, which setRoutes
 * replaces and removeByIds or removeWaypoint take away. Each route is a polyline plus its markers,
 * added to and removed from the overlay manager together, and every RouteEditor method redraws the
 * map when it finishes.
 */
package app.map.waypoint2

import android.location.Location
import app.mapping.Waypoint
import app.route.RouteEditor
import app.route.WaypointCreatePresenter
import org.osmdroid.events.MapEventsReceiver
import app.map2.createWaypointMarkers
import app.polylines.WaypointPolylines
import org.osmdroid.views.MapView
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow
import java.util.concurrent.ConcurrentHashMap

internal class WaypointOverlayController(
    private val mapView: MapView,
    private val locationListener: WaypointCreatePresenter
) : RouteEditor {
    /**
     * The route from addRoute; it is never stored in waypointOverlays, so removeWaypoint never
     * touches it.
     */
    private var currentOverlay: WaypointOverlayItem? = null
    /**
     * Routes from setRoutes keyed by route id, one entry per id.
     */
    private val waypointOverlays = ConcurrentHashMap<Int, WaypointOverlayItem>()

    /**
     * A tap becomes a Location with only latitude and longitude set, is passed to the presenter
     * and is consumed; long presses return false, so other overlays can handle them.
     */
    private var overlayListener: MapEventsReceiver = object : MapEventsReceiver {
        override fun longPressHelper(point: GeoPoint): Boolean = false

        override fun singleTapConfirmedHelper(point: GeoPoint): Boolean {
            val location = Location("")
            location.latitude = point.latitude
            location.longitude = point.longitude
            locationListener.onLocationChanged(location)
            return true
        }
    }

    /**
     * Added once at construction, so tap handling is in place before any route is drawn.
     */
    init {
        val eventsOverlay = MapEventsOverlay(overlayListener)
        mapView.overlays.add(eventsOverlay)
        mapView.invalidate()
    }

    /**
     * Does not redraw; setRoutes and removeByIds invalidate once after their loops. An unknown id
     * removes nothing.
     */
    fun removeWaypoint(id: Int) {
        waypointOverlays[id]?.run {
            val count = mapView.childCount

            // an open info window is attached to the map as a child view tagged with its owner
            val toRemove = (0 until count).mapNotNull { mapView.getChildAt(it).tag as? InfoWindow }
                .firstOrNull { points.contains(it.relatedObject) }

            // The first tagged child that belongs to this route's markers is the one that is
            // closed.
            if (toRemove != null && points.contains(toRemove.relatedObject)) {
                toRemove.close()
            }
            mapView.overlayManager.remove(polyline)
            mapView.overlayManager.removeAll(points)
        }
        // Runs even when no entry was found; a missing key leaves the map unchanged.
        waypointOverlays.remove(id)
    }

    override fun addRoute(route: Waypoint) {
        // Clearing first keeps at most one current route on the map.
        clearRoutes()

        val polyline = WaypointPolylines.create(route, true)
        // The current route is built with true, while routes from setRoutes use false, for both
        // the polyline and the markers.
        val points = createWaypointMarkers(route, mapView, true)

        currentOverlay = WaypointOverlayItem(polyline, points)
        mapView.overlayManager.add(polyline)
        mapView.overlayManager.addAll(points)
        mapView.invalidate()
    }

    override fun clearRoutes() {
        currentOverlay?.run {
            mapView.overlayManager.remove(polyline)
            mapView.overlayManager.removeAll(points)
        }
        // Redraws even when there was no current route.
        mapView.invalidate()
        currentOverlay = null
    }

    override fun setRoutes(routes: Collection<Waypoint>?) {
        // A null collection changes nothing but still redraws. Removing the old overlay for the
        // same id first means a route that is set again is replaced, not drawn twice.
        routes?.forEach { route ->
            removeWaypoint(route.id)

            val polyline = WaypointPolylines.create(route, false)
            val points = createWaypointMarkers(route, mapView, false)

            val overlays = WaypointOverlayItem(polyline, points)
            waypointOverlays[route.id] = overlays

            mapView.overlayManager.add(overlays.polyline)
            mapView.overlayManager.addAll(overlays.points)
        }
        mapView.invalidate()
    }

    override fun removeByIds(ids: Collection<Int>?) {
        // A null id collection only redraws.
        ids?.forEach { removeWaypoint(it) }
        mapView.invalidate()
    }

    /**
     * Keeps a route's polyline and markers together so they are removed as a pair.
     */
    private data class WaypointOverlayItem(
        val polyline: Polyline,
        val points: Collection<Marker>
    )
}
