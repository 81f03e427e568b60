/*
 * Each call builds a new TrafficStatsRecorder whose store is a SharedPrefsLongStore on the same
 * container context.
 */
package app.connect

import app.menu.TrafficStatsRecorder
import app.menu.SharedPrefsLongStore

class NetworkUsageFactory(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        val context = service.context
        return TrafficStatsRecorder(context, SharedPrefsLongStore(context))
    }
}
