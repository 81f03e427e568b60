/*
 * Builds a log message lazily; a missing location prints as "null".
 */
package app.map6

import android.location.Location

class LocationLogger(private val location: Location?) : () -> String {
    override fun invoke() = "initMapView: currentUserLocation=$location"
}
