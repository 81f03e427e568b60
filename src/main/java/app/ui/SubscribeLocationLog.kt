/*
 * Builds a location subscription log line; whether the provider is enabled is queried only when
 * invoked.
 */
package app.ui

import android.location.LocationManager

internal class SubscribeLocationLog(
    private val provider: String,
    private val locationManager: LocationManager
) : () -> Any {
    override fun invoke(): Any {
        return "subscribeOnLocationUpdates provider=$provider enabled=${locationManager.isProviderEnabled(provider)}"
    }
}
