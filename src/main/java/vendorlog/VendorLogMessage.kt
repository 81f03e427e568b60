package vendorlog

import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ClientVariant

/**
 * Log text for a resolved vendor code.
 */
class VendorLogMessage(
    private val code: Int,
    private val resourceSettings: AppConfig2,
    private val vendor: ClientVariant
) : () -> String {
    override fun invoke(): String =
        "resolveVendorCode code=$code resourceType=${resourceSettings.getFlavor()} vendor=$vendor"
}
