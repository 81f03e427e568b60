/*
 * Supplies a log line listing the beacons received in a data update.
 */
package app.beacon.placement

import beacon.model.FixedBeacon

class BeaconsLogMessage(private val beacons: List<FixedBeacon>) : () -> String by {
    "subscribeToDataUpdates: beacons=$beacons"
}
