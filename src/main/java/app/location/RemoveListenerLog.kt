/*
 * Log text for when a location stream ends and its listener is unregistered.
 */
package app.location

import com.calterix.android.locator.LocationListener

internal class RemoveListenerLog(private val listener: LocationListener) : () -> String {
  override fun invoke() = "getLocationUpdates: finally, removing listener " + listener.hashCode()
}
