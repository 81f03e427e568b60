/*
 * Navigates the drawer view model to the feature's screen with false as the second argument; a
 * null screen throws at the !! assertion.
 */
package app.callbacks2

import app.drawer2.NavigationDrawerFeature
import com.norvivex.flex.app.main.view.MainDrawerActivity

class DrawerUpdateHandler(
    private val activity: MainDrawerActivity
) : (NavigationDrawerFeature) -> Unit {
    override fun invoke(feature: NavigationDrawerFeature) {
        val screen = feature.screen!!
        activity.drawerViewModel.navigate(screen, false)
    }
}
