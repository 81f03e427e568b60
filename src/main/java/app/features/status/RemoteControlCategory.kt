/*
 * Builds the remote control status category from seven subcategories. Their enabled checks combine
 * feature presence with current-user config flags. Three checks are delegated to flag objects
 * constructed with this builder. The other four are inline lambdas that look up the current user
 * each time they are invoked. The children are attached to the parent Category before it is
 * returned.
 */
package app.features.status

import app.config.ConfigHelper
import app.features3.FeatureManager
import app.users2.UserManager
import app.di.RemoteVideoFeature
import com.norvivex.flex.ptt100.R
import statusmodel.Category
import statusmodel.SubCategory
import renmenix.RenmeNixFeature

internal class RemoteControlCategory(

    val featureManager: FeatureManager,
    val userManager: UserManager

) : CategoryBuilder {

    override fun create(): Category {

        // Camera sharing and video sharing each need both a feature and a user flag. The feature
        // is tested first, so the user config is read only when the feature exists. Camera notify
        // and privacy depend on user flags alone.
        val category = listOf(

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_device_info_share,
                checkEnabled = DeviceDetailsFlag(this)
            ),

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_mic_share,
                checkEnabled = AudioFeatureFlag(this)
            ),

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_mic_notify,
                checkEnabled = ConfigValueFlag(this)
            ),

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_camera_share,
                checkEnabled = {

                    featureManager.hasFeature(RenmeNixFeature::class.java) &&

                            with(ConfigHelper) { userManager.getCurrentUser().isPictureProvider() }
                }
            )

            ,

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_camera_notify,
                checkEnabled = {

                    with(ConfigHelper) { userManager.getCurrentUser().isRpntfEnabled() }
                }
            )

            ,

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_privacy,
                checkEnabled = {

                    with(ConfigHelper) { userManager.getCurrentUser().isForbiddenRemoteControl() }
                }
            )

            ,

            SubCategory(
                titleId = R.string.features_status_remote_subcategory_video_share,
                checkEnabled = {

                    featureManager.hasFeature(RemoteVideoFeature::class.java) &&

                            with(ConfigHelper) { userManager.getCurrentUser().isRemoteVideoShare() }
                }
            )
        )

        val feature = Category(
            titleId = R.string.features_status_category_remote_control,
            children = category
        )

        // Each child is linked to the finished parent, which cannot exist before the children list
        // it is built from.
        category.forEach { it.attachTo(feature) }

        return feature
    }
}
