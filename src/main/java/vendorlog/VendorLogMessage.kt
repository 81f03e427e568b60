package vendorlog

import com.norvivex.flex.ResourceSettings
import com.norvivex.flex.Vendor

/**
 * Log text for a resolved vendor code.
 */
class VendorLogMessage(
    private val code: Int,
    private val resourceSettings: ResourceSettings,
    private val vendor: Vendor
) : () -> String {
    override fun invoke(): String =
        "resolveVendorCode code=$code resourceType=${resourceSettings.resourceType()} vendor=$vendor"
}
