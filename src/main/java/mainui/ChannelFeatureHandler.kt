package mainui

import app.history.ChannelController
import com.norvivex.flex.app.main.view.MainDrawerActivity

/**
 * Opens the history feature's tab in the main screen, as the user list and portal handlers open
 * their features' entries.
 */
class ChannelFeatureHandler(
    private val activity: MainDrawerActivity
) : (ChannelController) -> Unit {
    override fun invoke(feature: ChannelController) {
        // tabConfig must be set before invocation; !! throws otherwise.
        val item = feature.tabConfig!!
        activity.drawerViewModel.navigate(item, false)
    }
}
