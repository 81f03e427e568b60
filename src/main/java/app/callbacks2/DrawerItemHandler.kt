/*
 * Shows the fragment's config item in MainDrawerActivity with false as the second argument; a null
 * config throws at the !! assertion.
 */
package app.callbacks2

import com.norvivex.flex.app.main.view.MainDrawerActivity
import elrolio.ElroLioFragment

class DrawerItemHandler(private val activity: MainDrawerActivity) : (ElroLioFragment) -> Unit {
    override fun invoke(fragment: ElroLioFragment) {
        val item = fragment.config!!
        activity.showItem(item, false)
    }
}
