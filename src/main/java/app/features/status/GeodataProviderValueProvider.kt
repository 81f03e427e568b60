/*
 * Maps the current user's map provider, resolved through ConfigHelper with the owner's settings,
 * to a display string from the owner's resources.
 */
package app.features.status

import app.config.ConfigHelper
import com.norvivex.flex.AppLog
import com.norvivex.flex.ptt100.R
import kotlin.jvm.internal.Lambda

class GeodataProviderValueProvider(private val owner: MapCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return when (with(ConfigHelper) { owner.userManager.getCurrentUser().getMapPenetration(owner.settings) }) {
            // A null provider shows the MAPBOX label, so an unset value still yields a string.
            AppLog.MapProvider.MAPBOX, null -> owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_mapbox)
            AppLog.MapProvider.OSM -> owner.resources.getString(R.string.features_status_map_map_subfeature_geodata_provider_value_osm)
        }

    }
}
