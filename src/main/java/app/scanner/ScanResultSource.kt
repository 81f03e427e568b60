package app.scanner

import beacon.model.BestSignalScanResult
import io.reactivex.Single

/**
 * Supplies the best-signal beacon found by the currently selected scanner.
 */
interface ScanResultSource {
    /**
     * Starts scanning process to find best signal beacon in surroundings.
     *
     * @return Single for best signal scan result.
     */
    val bestBeacon: Single<BestSignalScanResult>
}
