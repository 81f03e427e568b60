/*
 * Bridges scan-listener callbacks into a measure stream: found or updated profiles go to
 * KontaktBeaconScanner.emitBeacons, which pushes one measure per profile; null or empty input
 * emits nothing.
 */
package app.dispatch

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import listeners.ScanListenerAdapter
import profiles.ScannedProfile

internal class BeaconResultsObserver(private val results: io.reactivex.subjects.PublishSubject<BeaconMeasureValue>) : ScanListenerAdapter() {
    override fun onFound(beacon: ScannedProfile?) {
        if (beacon != null) KontaktBeaconScanner.emitBeacons(results, listOf(beacon))
    }

    override fun onUpdated(beacons: List<ScannedProfile>?) {
        if (beacons != null && !beacons.isEmpty()) KontaktBeaconScanner.emitBeacons(results, beacons)
    }
}
