package app.callbacks2

import download.EventBus
import userprofile.NavigatingLogMessage
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor

/**
 * The interactor must be a UserProfileInteractor. With no action handler, the log still happens but
 * nothing is dispatched.
 */
object PendingActionRunner : (UserProfileFeature) -> Unit {
    override fun invoke(feature: UserProfileFeature) {
        (feature.getInteractor() as UserProfileInteractor).run {
            EventBus.logDebug(NavigatingLogMessage)
            actionHandler?.dispatchAction(goToProfileAction(userId))
        }
    }
}
