package app.map6

import android.location.Location

/**
 * Callback for location updates that come paired with an integer icon resource id.
 */
interface LocationMarkerLayer {
    fun onLocationUpdate(location: Location, iconResId: Int)
    fun reset()
}
