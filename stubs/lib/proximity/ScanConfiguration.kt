// Stand-in for the Kontakt.io proximity SDK's scan settings (vendor SDK, not on Maven).
package proximity

import beacon.scan.ScanPeriod

/**
 * Scan mode and period of a proximity manager, read when scanning starts.
 */
class ScanConfiguration {
    var scanMode: Int = 0
    var scanPeriod: ScanPeriod = ScanPeriod.DEFAULT
        private set

    fun setScanPeriod(period: ScanPeriod): ScanConfiguration {
        scanPeriod = period
        return this
    }
}
