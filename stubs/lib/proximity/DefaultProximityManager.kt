// Stand-in for the Kontakt.io proximity SDK's DefaultProximityManager (vendor SDK, not on Maven).
package proximity

import android.content.Context
import listeners.ScanListenerAdapter

/**
 * Without the vendor SDK there is no scanning service: connect never reports ready and no beacon
 * is ever found, so a scan ends by its own timeout.
 */
class DefaultProximityManager(context: Context) : ProximityManager {

    private val configuration = ScanConfiguration()
    private var listener: ScanListenerAdapter? = null

    override fun configuration(): ScanConfiguration = configuration

    override fun setScanListener(listener: ScanListenerAdapter?) {
        this.listener = listener
    }

    override fun connect(listener: OnServiceReadyListener) {}

    override fun startScanning() {}

    override fun stopScanning() {}

    override fun disconnect() {
        listener = null
    }
}
