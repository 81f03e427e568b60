/*
 * Navigates the drawer view model to the feature's item with false as the second argument; a null
 * item throws at the !! assertion.
 */
package app.callbacks2

import userlist.UserListFeature
import com.norvivex.flex.app.main.view.MainDrawerActivity

class DrawerSwitchHandler(
    private val activity: MainDrawerActivity
) : (UserListFeature) -> Unit {
    override fun invoke(feature: UserListFeature) {
        val item = feature.item!!
        activity.drawerViewModel.navigate(item, false)
    }
}
