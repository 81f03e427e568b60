package app.samsung

/**
 * Log text of the Knox license activation step. The key itself is not written to the log, only
 * whether one is set.
 */
class ActivateLicenseKeyLog(private val key: String, private val applied: Boolean) : () -> Any {
    override fun invoke(): Any = "activateLicense hasKey=${key.isNotEmpty()} applied=$applied"
}
