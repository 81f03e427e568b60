/*
 * Hands out one status category builder for each CategoryProvider.Category. Each builder sits in a
 * lazy holder, is created on its first request and is returned as the same instance afterwards.
 * The constructor parameters are captured only by those initialisers, and each builder gets just
 * the dependencies it uses; for example, channels receives only the feature manager while map
 * receives four.
 */
package app.features.status

import android.content.res.Resources
import app.features3.FeatureManager
import app.speech.SpeechController
import app.users2.UserManager
import beacon.presenter.AccountSettings

/**
 * Kotlin's default lazy mode synchronises initialisation, so each builder is constructed once even
 * if several threads request it at the same time.
 */
internal class DefaultCategoryProvider(

    lwpSubCategoryFactory: LwpSubCategoryFactory,
    featureManager: FeatureManager,
    userManager: UserManager,
    settings: AccountSettings,
    ttsManager: SpeechController,
    resources: Resources

) : CategoryProvider {

    // Each category factory is created on its first request.
    private val licensed = lazy {
        FeatureStatusFactory(
            featureManager = featureManager,
            userManager = userManager,
            lwpSubCategoryFactory = lwpSubCategoryFactory
        )
    }

    private val emergency = lazy {
        EmergencyCategoryFactory(
            userManager = userManager,
            resources = resources
        )
    }

    private val channels = lazy {
        ChannelsCategory(
            featureManager = featureManager
        )
    }

    private val map = lazy {
        MapCategoryFactory(
            featureManager = featureManager,
            userManager = userManager,
            settings = settings,
            resources = resources
        )
    }

    private val remoteControl = lazy {
        RemoteControlCategory(
            featureManager = featureManager,
            userManager = userManager
        )
    }

    private val miscellaneous = lazy {
        MiscCategoryFactory(
            featureManager = featureManager,
            userManager = userManager,
            ttsManager = ttsManager,
            resources = resources
        )
    }

    /**
     * The when is an expression over the enum, so it must be exhaustive. A new Category constant
     * will not compile until it has a branch here.
     */
    override fun categoryFor(category: CategoryProvider.Category): CategoryBuilder {

        return when (category) {

            CategoryProvider.Category.LICENSED
                -> licensed.value

            CategoryProvider.Category.EMERGENCY
                -> emergency.value

            CategoryProvider.Category.CHANNELS
                -> channels.value

            CategoryProvider.Category.MAP
                -> map.value

            CategoryProvider.Category.REMOTE_CONTROL
                -> remoteControl.value

            CategoryProvider.Category.MISCELLANEOUS
            ->
                miscellaneous.value
        }
    }

}
