/*
 * Builds the licensed-features status Category from a fixed list of SubCategory entries plus the
 * LWP subcategory supplied by LwpSubCategoryFactory. Each entry gets a checkEnabled check, and the
 * indoor and video entries also get SubFeature children, all constructed with this factory as
 * their owner. After construction, each child is attached to its SubCategory and each SubCategory
 * to the Category, so every item is linked to its parent by the time create returns. Building the
 * list calls lwpSubCategoryFactory.getStatus(), which can start a gateway subscription as a side
 * effect.
 */
package app.features.status

import app.features3.FeatureManager
import app.users2.UserManager
import com.norvivex.flex.ptt100.R
import statusmodel.Category
import statusmodel.SubFeature
import statusmodel.StatusItem
import statusmodel.SubCategory

class FeatureStatusFactory(
        val featureManager: FeatureManager,
        val userManager: UserManager,
        private val lwpSubCategoryFactory: LwpSubCategoryFactory
): CategoryBuilder {

    /**
     * Each call builds new SubCategory and Category instances instead of caching them, so callers
     * get a fresh tree every time.
     */
    override fun create(): Category {

        // List order is the result order: E2EE, EMC, indoor, LWP, video. E2EE and EMC pass no
        // children, while indoor and video pass children and a positional false before
        // checkEnabled.
        val categories = listOf(
                SubCategory(
                        R.string.features_status_licensed_subcategory_e2ee,
                        checkEnabled = E2eEnabled(this)
                ),
                SubCategory(
                        R.string.features_status_licensed_subcategory_emc,
                        checkEnabled = EmcFeatureFlag(this)
                ),
                SubCategory(
                        R.string.features_status_licensed_subcategory_indoor,
                        children = listOf(
                                SubFeature(
                                        R.string.features_status_licensed_indoor_subfeature_sharing,
                                        ConfigEnabledFlag(this)
                                ),
                                SubFeature(
                                        R.string.features_status_licensed_indoor_subfeature_gps,
                                        LicensedValueR(this)
                                ),
                                SubFeature(
                                        R.string.features_status_licensed_indoor_subfeature_gps_priority,
                                        LicensedValueS(this)
                                )
                        ),
                        false,
                        checkEnabled = IndoorFeatureFlag(this)
                ),
                lwpSubCategoryFactory.getStatus(),
                SubCategory(
                        R.string.features_status_licensed_subcategory_video,
                        children = listOf(
                                SubFeature(
                                        R.string.features_status_licensed_video_subeature_call,
                                        CallFeatureAvailable(this)
                                ),
                                SubFeature(
                                        R.string.features_status_licensed_video_subeature_ptv,
                                        FeatureApiAvailable(this)
                                ),
                                SubFeature(
                                        R.string.features_status_licensed_video_subeature_emergency,
                                        CallFeatureActive(this)
                                ),
                                SubFeature(
                                        R.string.features_status_licensed_video_subeature_streams,
                                        VehicleFeatureAvailable(this)
                                )
                        ),
                        false,
                        checkEnabled = CallFeatureEnabled(this)
                )

        ).map{ subcategory ->
            subcategory.apply {
                // apply returns the same subcategory, so map keeps the original instances while
                // each child is cast to StatusItem and attached. A child that is not a StatusItem
                // throws ClassCastException here.
                subcategory.children.forEach { feature ->
                    (feature as StatusItem).attachTo(subcategory)
                }
            }
        }

        // categories is the mapped list, so its subcategories already have their children attached
        // before the Category is created.
        return Category(
                R.string.features_status_category_licensed,
                categories
        ).apply {
            // Links each subcategory back to this Category. This second attach pass must follow
            // Category construction because the parent does not exist before it.
            categories.forEach { feature ->
                (feature as StatusItem).attachTo(this)
            }
        }

    }
}
