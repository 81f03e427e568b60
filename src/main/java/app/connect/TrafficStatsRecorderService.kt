package app.connect

import android.content.Context

/**
 * Traffic statistics service of the container, built on first use with the container's context.
 */
class TrafficStatsRecorderService(val context: Context, val container: ServiceFacade) {
    /**
     * Stops the container's traffic recorder that the start sequence started; its stop() saves
     * the counters before tracking ends.
     */
    fun shutdown() {
        container.networkStatus.stop()
    }
}
