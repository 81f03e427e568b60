/*
 * Builds, when invoked, the log message for a location update with its accuracy and provider.
 */
package app.indoor2

import android.location.Location

class LocationUpdateLog(val location: Location) : () -> Any {
    override fun invoke(): Any =
            "onLocationUpdate accuracy=${location.accuracy}, provider=${location.provider} location=$location"
}
