/*
 * Formats the beacon list handed to the map as a debug line when invoke runs.
 */
package app.beacon.map

import beacon.model.FixedBeacon

class BeaconsUpdateLog(private val beacons: List<FixedBeacon>) : () -> String {

    override fun invoke(): String = "subscribeToDataUpdates: beacons=$beacons"
}
