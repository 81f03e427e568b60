/*
 * Adds one osmdroid marker per location update and removes only those markers on reset. Each
 * marker sits at the reported latitude, longitude and altitude, and takes a drawable resource id
 * as its icon. It is recorded in overlays, which lets reset take exactly these markers off the map
 * without touching other overlays.
 */
package app.map

import android.location.Location
import app.map6.LocationMarkerLayer
import androidx.core.content.ContextCompat
import org.osmdroid.views.MapView
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class LocationMarkers(val mapView: MapView):LocationMarkerLayer {

    /**
     * Holds the markers this layer added to mapView; reset empties it.
     */
    val overlays = HashSet<Marker>()


    override fun onLocationUpdate(location: Location, iconIndex: Int) {

        // A new Marker is built on every update, so earlier markers stay on the map until reset.
        Marker(mapView).apply{

            title = null

            position = GeoPoint(
                location.latitude,
                location.longitude,
                location.altitude
            )

            if (isInfoWindowShown) {
                closeInfoWindow()
                showInfoWindow()
            }

            val b = BoundingBox(
                location.latitude,
                location.longitude,
                location.latitude,
                location.longitude
            )

            // Puts the icon's bottom-left corner on the position.
            setAnchor(0.0f, 1.0f)

            mapView?.let{mapView->

                mapView.overlays?.add(this)
                this@LocationMarkers.overlays.add(this)

                icon = mapView.context?.let { context ->
                    ContextCompat.getDrawable(context, iconIndex)
                }


            }

        }


    }


    /**
     * Removes each recorded marker from the map, then forgets it, so a second reset has nothing
     * left to remove.
     */
    override fun reset() {
        overlays.forEach{ marker ->
            mapView.overlays?.remove(marker)
        }
        overlays.clear()

    }
}
