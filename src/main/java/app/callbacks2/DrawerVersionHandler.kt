/*
 * Navigates the drawer view model to the controller's tabConfig with false; a null tabConfig
 * throws at the !! assertion.
 */
package app.callbacks2

import app.history.ChannelController
import com.norvivex.flex.app.main.view.MainDrawerActivity

class DrawerVersionHandler(private val activity: MainDrawerActivity) : (ChannelController) -> Unit {
    override fun invoke(controller: ChannelController) {
        activity.drawerViewModel.navigate(controller.tabConfig!!, false)
    }
}
