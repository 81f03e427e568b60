/*
 * Log text for a Calterix location callback, built by the tracker's describe only when invoked.
 */
package app.location

import com.calterix.android.locator.Location

internal class OnLocationChangedLog(val tracker: LocationTracker, private val location: Location) : () -> String {
  override fun invoke() = "onLocationChanged: " + tracker.describe(location)
}
