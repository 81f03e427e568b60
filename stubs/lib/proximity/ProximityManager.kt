// Stand-in for the Kontakt.io proximity SDK's ProximityManager (vendor SDK, not on Maven).
package proximity

import listeners.ScanListenerAdapter

/**
 * Scans for beacons once connected to the scanning service.
 */
interface ProximityManager {
    fun configuration(): ScanConfiguration
    fun setScanListener(listener: ScanListenerAdapter?)
    fun connect(listener: OnServiceReadyListener)
    fun startScanning()
    fun stopScanning()
    fun disconnect()
}
