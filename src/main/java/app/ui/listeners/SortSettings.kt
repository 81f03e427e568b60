package app.ui.listeners

/**
 * Beacon maintenance thresholds: below lowBattery a beacon counts as low on battery, and after
 * lastSeen without a sighting it counts as not seen.
 */
data class SortSettings(val lowBattery: Int, val lastSeen: Int)
