package app.callbacks2

import com.norvivex.flex.app.main.view.NavigationDrawerFragment
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor

/**
 * Hands the drawer fragment to the action handler as a view event, and does nothing when there is no
 * action handler.
 */
class NavigationDrawerUpdater(private val fragment: NavigationDrawerFragment) : (UserProfileFeature) -> Unit {
    override fun invoke(feature: UserProfileFeature) {
        (feature.getInteractor() as UserProfileInteractor).actionHandler?.onViewEvent(fragment)
    }
}
