/*
 * Bridges the SDK listener into the scanner's subject: found profiles and non-empty update lists
 * go through emitBeacons, while null or empty ones are dropped.
 */
package app.beacon.scan

import download.EventBus
import listeners.ScanListenerAdapter
import profiles.ScannedProfile
import io.reactivex.subjects.Subject

class ResultSubscriber(private val subject: Subject<ScanResultWrapper>) : ScanListenerAdapter() {

    override fun onUpdated(metadata: List<ScannedProfile>?) {
        if (!metadata.isNullOrEmpty()) {
            ProximityBeaconScanner.emitBeacons(subject, metadata)
        }
    }

    override fun onFound(metadata: ScannedProfile?) {
        metadata ?: return
        ProximityBeaconScanner.emitBeacons(subject, EventBus.singletonListOf(metadata))
    }
}
