package beacon.scan

import app.beacon.scan.ProximityBeaconScanner
import proximity.OnServiceReadyListener

/**
 * Starts the scan once the proximity manager of the scanner is connected to its service.
 */
class ScanStatusCallback(private val scanner: ProximityBeaconScanner) : OnServiceReadyListener {
    override fun onServiceReady() {
        scanner.proximityManager.startScanning()
    }
}
