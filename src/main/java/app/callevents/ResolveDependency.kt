/*
 * Fetches the CellSignalMonitor from the app component holder and throws a NullPointerException if
 * none is returned.
 */
package app.callevents

import app.connect.AppComponentHolder
import signal.CellSignalMonitor

object ResolveDependency : () -> CellSignalMonitor {
    override fun invoke(): CellSignalMonitor {
        return AppComponentHolder.getComponent(CellSignalMonitor::class.java)!! as CellSignalMonitor
    }
}
