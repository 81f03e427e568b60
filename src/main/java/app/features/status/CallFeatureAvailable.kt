/*
 * Reports whether the feature manager has VideoCallController, using hasFeature rather than
 * isFeatureLoaded.
 */
package app.features.status

import app.session4.VideoCallController

internal class CallFeatureAvailable(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke() = owner.featureManager.hasFeature(VideoCallController::class.java)
}
