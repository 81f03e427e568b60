package v2

import android.content.Context
import app.connect.AppComponentHolder
import signal.CellSignalMonitor

/**
 * What DeviceDetailsPlugin reads the device state from: the context it was set up with and the
 * container's cell signal monitor, looked up on each read (null while there is none).
 */
class MapStateStore(val context: Context) {
    val signalMonitor: CellSignalMonitor?
        get() = AppComponentHolder.getComponent(CellSignalMonitor::class.java)
}
