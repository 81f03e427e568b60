/*
 * Builds the channels status category from three subcategories: channel list, zones and
 * multi-listening. Each is enabled when the feature manager has the matching feature. The checks
 * are lambdas, so they are evaluated whenever a subcategory invokes them rather than once at build
 * time.
 */
package app.features.status

import com.norvivex.flex.ptt100.R
import app.channellist.ChannelListPresenter
import app.device2.MultiListenFeature
import app.features3.FeatureManager
import zones.ZonesFeature
import statusmodel.Category
import statusmodel.SubCategory

internal class ChannelsCategory(

    private val featureManager: FeatureManager

) : CategoryBuilder {

    override fun create(): Category {

        val category = listOf(

            SubCategory(
                titleId = R.string.features_status_channels_subcategory_list,
                checkEnabled = { featureManager.hasFeature(ChannelListPresenter::class.java) }
            ),

            SubCategory(
                titleId = R.string.features_status_channels_subcategory_zones,
                checkEnabled = { featureManager.hasFeature(ZonesFeature::class.java) }
            ),

            SubCategory(
                titleId = R.string.features_status_channels_subcategory_multi_listening,
                checkEnabled = { featureManager.hasFeature(MultiListenFeature::class.java) }
            )
        )

        val feature = Category(
            titleId = R.string.features_status_category_channels,
            children = category
        )

        // Each child is linked to the finished parent here, because the parent cannot exist before
        // the children list it is constructed from.
        category.forEach { it.attachTo(feature) }

        return feature
    }
}
