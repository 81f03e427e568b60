package app.connect

import android.content.Context

/**
 * Traffic statistics service of the container, built on first use with the container's context.
 */
class TrafficStatsRecorderService(val context: Context, val container: ServiceFacade)
