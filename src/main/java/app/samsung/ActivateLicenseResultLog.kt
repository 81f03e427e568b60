package app.samsung

/**
 * Log text of the device admin prompt's result, before the Knox license is activated.
 */
class ActivateLicenseResultLog(private val resultCode: Int) : () -> Any {
    override fun invoke(): Any = "onActivityResult device admin resultCode=$resultCode"
}
