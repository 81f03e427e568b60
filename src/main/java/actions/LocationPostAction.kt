package actions

import android.location.Location
import app.map.OsmMapFragment
import org.osmdroid.util.GeoPoint

/**
 * Posted by OsmMapFragment.setUserLocation: moves the OSM map's centre to the location, animated.
 * Nothing happens once the fragment's map view is gone.
 */
class LocationPostAction(private val fragment: OsmMapFragment, private val location: Location) : Runnable {
    override fun run() {
        fragment.mapView?.controller?.animateTo(GeoPoint(location.latitude, location.longitude))
    }
}
