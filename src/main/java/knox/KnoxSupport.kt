package knox

import app.samsung.SideButtonService
import device.DeviceModels

/**
 * Samsung Knox is used on the rugged Samsung models whose side button the app takes over
 * (SideButtonService.supportedModels); there the license key is activated through device admin.
 */
object KnoxSupport {

    @JvmStatic
    fun isAvailable(): Boolean = DeviceModels.isAnyModel(SideButtonService.supportedModels)
}
