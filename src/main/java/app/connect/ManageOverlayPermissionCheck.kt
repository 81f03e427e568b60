/*
 * Adds the overlay permission name to the caller's list when the service lacks that permission,
 * changing the list in place and returning nothing. Running it twice without the permission adds
 * the name twice, since it does not check for duplicates.
 */
package app.connect

import com.norvivex.flex.AppConfig
import com.norvivex.flex.service.NorvivexService

internal class ManageOverlayPermissionCheck(
    private val service: NorvivexService,
    private val permissions: MutableList<String>,
) : () -> Unit {
    override fun invoke() {
        if (!AppConfig.hasOverlayPermission(service)) {
            permissions.add("MANAGE_OVERLAY_PERMISSION")
        }
    }
}
