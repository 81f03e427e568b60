package monitor

import android.os.RemoteException

/**
 * The device's key monitor system service ("gotakeymonitor"), present only on devices that ship
 * it; getSystemService gives null elsewhere. query returns the monitor's current key state.
 */
interface KeyMonitorService {
    @Throws(RemoteException::class)
    fun query(): Int
}
