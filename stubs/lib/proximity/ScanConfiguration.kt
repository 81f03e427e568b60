// Stand-in for the Kontakt.io proximity SDK's scan settings (vendor SDK, not on Maven).
package proximity

import beacon.scan.InactivityPolicy
import beacon.scan.KontaktScanFilter
import beacon.scan.ScanPeriod

/**
 * Scan mode, period, inactivity check and filters of a proximity manager, read when scanning
 * starts.
 */
class ScanConfiguration {
    var scanMode: Int = 0
    var inactivityCheck: InactivityPolicy = InactivityPolicy.DEFAULT
    val filters: MutableList<KontaktScanFilter> = ArrayList()
    var scanPeriod: ScanPeriod = ScanPeriod.DEFAULT
        private set

    fun setScanPeriod(period: ScanPeriod): ScanConfiguration {
        scanPeriod = period
        return this
    }
}
