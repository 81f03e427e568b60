package retry

/**
 * Shared retry policies. DEFAULT is the one beacon.scan.ScanConfig starts with. Nothing in the tree
 * gives the scan's own values; these are the only RetryPolicy values the app constructs elsewhere
 * (app.callbacks.SwitchCallback's RetryPolicy(3L, 1L): three retries, one second apart).
 */
object RetryPolicies {
    @JvmField
    val DEFAULT = RetryPolicy(3L, 1L)
}
