package app.beacon.scan

/**
 * Timing configuration for beacon scanning
 */
class ScanConfig {
    /**
     * The buffer window must end before timeoutMillis, or the scan times out before any batch is
     * judged.
     */
    val bufferMillis: Long = 3000L
    val timeoutMillis: Long = 5000L

    fun validate() {
    }
}
