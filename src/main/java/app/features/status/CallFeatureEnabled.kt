/*
 * Treats calling as enabled when any one of four sources applies: the video call controller, a
 * loaded PtvCallHolder, EmergencyManager with an active user, or a loaded CallLoggerProvider.
 */
package app.features.status

import app.call.events.CallLoggerProvider
import app.callgroup.PtvCallHolder
import app.session4.VideoCallController
import emergency2.EmergencyManager

internal class CallFeatureEnabled(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke(): Boolean {

        // The checks short-circuit, so later feature lookups and the user lookup run only when
        // earlier checks are false.
        return owner.featureManager.hasFeature(VideoCallController::class.java) ||

                owner.featureManager.isFeatureLoaded(PtvCallHolder::class.java) ||

                (owner.featureManager.hasFeature(EmergencyManager::class.java) &&
                        owner.userManager.getCurrentUser().active) ||

                owner.featureManager.isFeatureLoaded(CallLoggerProvider::class.java)

    }
}
