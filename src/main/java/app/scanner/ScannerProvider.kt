/*
 * Chooses the beacon scanner to use for a given filter type.
 */
package app.scanner

import app.beacon.scan.BeaconScanner
import com.norvivex.flex.AppLog

interface ScannerProvider {
    fun getScanner(type: AppLog.BeaconFilter): BeaconScanner
}
