package app.callbacks2

import download.EventBus
import userprofile.NavigatingLogMessage
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor

/**
 * The interactor must be a UserProfileInteractor. With no schema, the log still happens but
 * nothing is dispatched.
 */
object PendingActionRunner : (UserProfileFeature) -> Unit {
    override fun invoke(feature: UserProfileFeature) {
        (feature.getInteractor() as UserProfileInteractor).run {
            EventBus.logDebug(NavigatingLogMessage)
            schema?.dispatchAction(goToProfileAction(serverId))
        }
    }
}
