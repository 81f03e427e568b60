/*
 * When invoked, passes null to the zones holder's select, then opens the dialog's zones screen;
 * this order is fixed.
 */
package listeners

import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import zones.ZonesFeature

class ZonesDismissHandler(private val zonesDialog: ZonesDialog) : (ZonesFeature) -> Unit {
    override fun invoke(zonesFeature: ZonesFeature) {
        zonesFeature.zonesHolder.select(null)
        zonesDialog.openZonesScreen()
    }
}
