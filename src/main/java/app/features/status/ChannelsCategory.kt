package app.features.status

import com.norvivex.flex.ptt100.R
import app.channellist.ChannelListPresenter
import app.device2.MultiListenFeature
import app.features3.FeatureManager
import zones.ZonesFeature
import app.statusmodel.StatusCategory
import app.statusmodel.StatusSubcategory

/**
 * Builds the channels status section from three feature-presence checks; nothing else is
 * consulted.
 */
internal class ChannelsCategory(

    private val featureManager: FeatureManager

) : CategoryBuilder {

    override fun create(): StatusCategory {

        val category = listOf(

            StatusSubcategory(
                titleId = R.string.features_status_channels_subcategory_list,
                value = { featureManager.hasFeature(ChannelListPresenter::class.java) }
            ),

            StatusSubcategory(
                titleId = R.string.features_status_channels_subcategory_zones,
                value = { featureManager.hasFeature(ZonesFeature::class.java) }
            ),

            StatusSubcategory(
                titleId = R.string.features_status_channels_subcategory_multi_listening,
                value = { featureManager.hasFeature(MultiListenFeature::class.java) }
            )
        )

        val feature = StatusCategory(
            titleId = R.string.features_status_category_channels,
            subcategories = category
        )

        // Rows link back to the category only after it exists, since it is built from them.
        category.forEach { it.attach(feature) }

        return feature
    }
}
