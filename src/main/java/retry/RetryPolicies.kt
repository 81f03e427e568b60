package retry

/**
 * Shared retry policies. DEFAULT is the one beacon.scan.ScanConfig starts with: three retries, one
 * second apart, as the app's other retried requests use.
 */
object RetryPolicies {
    @JvmField
    val DEFAULT = RetryPolicy(3L, 1L)
}
