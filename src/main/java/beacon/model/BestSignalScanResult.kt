/*
 * Holds a scanned beacon's id, name, note and battery level.
 */
package beacon.model

data class BestSignalScanResult(
    val id: String,
    val name: String,
    val note: String,
    val batteryLevel: Int
)
