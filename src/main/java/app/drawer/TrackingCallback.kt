package app.drawer

import app.location.LocationMarker
import logging.log

/**
 * Run with the location feature (looked up under LocationMarker) once the drawer has a screen
 * that follows a user (DeviceConsumer, kind 0). requestTracking is true when that screen wants
 * tracking while the device's location is off: tracking is then reported disabled, otherwise
 * enabled, through the drawer's tracking consumer (DeviceConsumer, kind 1), which inverts the
 * value into trackingDisabledSubject.
 */
class TrackingCallback(
    private val userUid: String,
    private val requestTracking: Boolean,
    private val owner: MainDrawerViewModel
) : (LocationMarker) -> Unit {

    override fun invoke(feature: LocationMarker) {
        log { "tracking of user '$userUid' enabled: ${!requestTracking}" }
        DeviceConsumer(owner, 1).accept(!requestTracking)
    }
}
