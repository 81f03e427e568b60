package app.map6

import android.location.Location

/**
 * Callback for location updates that come paired with an integer index.
 */
interface LocationCallback2 {
    fun onLocationUpdate(location: Location, index: Int)
    fun reset()
}
