package app.dispatch

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue

/**
 * Single-beacon and list callbacks both feed the same subject; null or empty input emits nothing.
 */
internal class BeaconResultsObserver(private val results: io.reactivex.subjects.PublishSubject<BeaconMeasureValue>) : c1.c() {
    override fun b(b2: s9.b_2?) {
        if (b2 != null) KontaktBeaconScanner.emitBeacons(results, listOf(b2))
    }

    override fun h(beacons: List<s9.b_2>?) {
        if (beacons != null && !beacons.isEmpty()) KontaktBeaconScanner.emitBeacons(results, beacons)
    }
}
