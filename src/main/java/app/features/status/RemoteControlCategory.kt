package app.features.status

import app.config.ConfigHelper
import app.features3.FeatureManager
import app.users2.UserManager
import app.remotecontrol.RemoteControlFeature
import com.norvivex.flex.ptt100.R
import app.statusmodel.StatusCategory
import app.statusmodel.StatusSubcategory
import app.renmenix.RenmeNixFeature

/**
 * Row values are lambdas that read the current user when invoked, not when the category is built.
 */
internal class RemoteControlCategory(

    private val featureManager: FeatureManager,
    private val userManager: UserManager

) : CategoryBuilder {

    /**
     * Creates a fresh list and category on every call; nothing is cached between calls.
     */
    override fun create(): StatusCategory {

        val category = listOf(

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_device_info_share,
                value = DeviceDetailsFlag(this)
            ),

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_mic_share,
                value = AudioFeatureFlag(this)
            ),

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_mic_notify,
                value = ConfigValueFlag(this)
            ),

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_camera_share,
                value = {

                    featureManager.hasFeature(RenmeNixFeature::class.java) &&

                            ConfigHelper.isPictureProvider(userManager.currentUser)
                }
            )

            ,

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_camera_notify,
                value = {

                    ConfigHelper.isRpntfEnabled(userManager.currentUser)
                }
            )

            ,

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_privacy,
                value = {

                    ConfigHelper.isForbiddenRemoteControl(userManager.currentUser)
                }
            )

            ,

            StatusSubcategory(
                titleId = R.string.features_status_remote_subcategory_video_share,
                value = {

                    featureManager.hasFeature(RemoteControlFeature::class.java) &&

                            ConfigHelper.isRemoteVideoShare(userManager.currentUser)
                }
            )
        )

        // The category is built from the finished row list, so it can only exist after all rows
        // do.
        val feature = StatusCategory(
            titleId = R.string.features_status_category_remote_control,
            subcategories = category
        )

        // Rows and category refer to each other, so the back-link is set after construction;
        // skipping it leaves rows without their category.
        category.forEach { it.attach(feature) }

        return feature
    }
}
