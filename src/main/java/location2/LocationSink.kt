/*
 * Listener for locations and for availability and GPS-enabled changes; only the location callbacks
 * have empty default bodies.
 */
package location2

import android.location.Location
import listeners.BaseListener

interface LocationSink:BaseListener {
  fun onLocationReceived(location: Location) {}

  fun onLocationUpdated(location: Location) {}

    fun onAvailabilityChanged(available: Boolean)

  fun onGpsEnabledChanged(enabled: Boolean)
}
