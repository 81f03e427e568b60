package app.beacon.scan

import beacon.model.BestSignalScanResult

/**
 * Wrapper class allowing sorting by signal strength
 */
data class ScanResultWrapper(val signalStrengthDb: Int, val bestSignalScanResult: BestSignalScanResult) : Comparable<ScanResultWrapper> {
    /**
     * Only signal strength is compared, so a sorted set keeps one entry per strength; -50 sorts
     * before -70.
     */
    override fun compareTo(other: ScanResultWrapper): Int {
        // Sort in descending order (strongest signal first)
        return other.signalStrengthDb.compareTo(signalStrengthDb)
    }
}
