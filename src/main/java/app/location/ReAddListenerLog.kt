/*
 * Log text, built when invoked, for a changed apiKey or locationId that makes the listener
 * re-register.
 */
package app.location

import com.calterix.android.locator.LocationListener

internal class ReAddListenerLog(
  val apiKey: String,
  val locationId: Int,
  val listener: LocationListener
) : () -> String {
  override fun invoke() =
    "getLocationUpdates: New API Key: `$apiKey` or locationId: `$locationId`, re-adding listener ${listener.hashCode()}"
}
