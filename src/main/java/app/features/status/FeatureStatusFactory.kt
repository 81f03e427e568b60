package app.features.status

import app.features3.FeatureManager
import app.users2.UserManager
import com.norvivex.flex.ptt100.R
import statusitems.Category
import statusitems.Feature
import statusitems.StatusItem
import statusitems.Subcategory

class FeatureStatusFactory(
        private val featureManager: FeatureManager,
        private val userManager: UserManager,
        private val lwpSubCategoryFactory: LwpSubCategoryFactory
): CategoryBuilder {

    /**
     * Builds a new Category tree on every call. The value lambdas are stored, not run here, so
     * they read the manager and user state each time they are evaluated.
     */
    override fun create(): Category {

        val categories = listOf(
                Subcategory(
                        R.string.features_status_licensed_subcategory_e2ee,
                        booleanValue = E2eEnabled@{
                            // This subcategory has no feature rows, only its own on/off flag from
                            // the license.
                            featureManager.hasFeature(E2eFeature::class.java)
                        }
                ),
                Subcategory(
                        R.string.features_status_licensed_subcategory_emc,
                        booleanValue = EmcFeatureFlag@{
                            return@EmcFeatureFlag featureManager.hasFeature(EmcFingerprintFeature::class.java)
                        }
                ),
                Subcategory(
                        R.string.features_status_licensed_subcategory_indoor,
                        features = listOf(
                                Feature(
                                        R.string.features_status_licensed_indoor_subfeature_sharing,
                                        ConfigEnabledFlag@{
                                            // The sharing row shows the user's location flag as
                                            // is, null included.
                                            userManager.currentUser.isLocationEnabled
                                        }
                                ),
                                Feature(
                                        R.string.features_status_licensed_indoor_subfeature_gps,
                                        LicensedValueR@{
                                            // The safe call keeps a null location flag as null
                                            // rather than the text "null".
                                            userManager.currentUser.isLocationEnabled?.toString()
                                        }
                                ),
                                Feature(
                                        R.string.features_status_licensed_indoor_subfeature_gps_priority,
                                        LicensedValueS@{
                                            userManager.currentUser.isLocationEnabled?.toString()
                                        }
                                )
                        ),
                        false,
                        booleanValue = IndoorFeatureFlag@{ featureManager.hasFeature(GeodataServiceFeature::class.java) }
                ),
                lwpSubCategoryFactory.getStatus(),
                Subcategory(
                        R.string.features_status_licensed_subcategory_video,
                        features = listOf(
                                Feature(
                                        R.string.features_status_licensed_video_subeature_call,
                                        BooleanValue@{
                                            return@BooleanValue featureManager.hasFeature(VideoCallFeature::class.java)
                                        }
                                ),
                                Feature(
                                        R.string.features_status_licensed_video_subeature_ptv,
                                        FeatureApiAvailable@{
                                            return@FeatureApiAvailable featureManager.hasFeature(AvPluginFeatureApi::class.java)
                                        }
                                ),
                                Feature(
                                        R.string.features_status_licensed_video_subeature_emergency,
                                        BooleanValue@{
                                            return@BooleanValue featureManager.hasFeature(VideoEmergencyFeature::class.java)
                                        }
                                ),
                                Feature(
                                        R.string.features_status_licensed_video_subeature_streams,
                                        BooleanValue@{
                                            return@BooleanValue featureManager.hasFeature(VideoStreamsFeature::class.java)
                                        }
                                )
                        ),
                        false,
                        booleanValue = { return@Subcategory featureManager.hasFeature(CallPlugin::class.java) }
                )

        ).map{ subcategory ->
            subcategory.apply {
                // Each feature gets a link back to its parent subcategory. map with apply returns
                // the same instances, so the links stay on the objects placed in the category.
                subcategory.features.forEach { feature ->
                    (feature as StatusItem).attachTo(subcategory)
                }
            }
        }

        // Subcategories are attached only after their own features are linked. This includes the
        // one from lwpSubCategoryFactory, so every level of the tree points to its parent.
        return Category(
                R.string.features_status_category_licensed,
                categories
        ).apply {
            // Each subcategory is linked to this category. Together with the loop above, this
            // gives the two-level tree its parent links.
            categories.forEach { feature ->
                (feature as StatusItem).attachTo(this)
            }
        }

    }
}
