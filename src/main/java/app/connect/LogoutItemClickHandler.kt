/*
 * A click callback that calls logout on the item's handler and does nothing when that handler is
 * null.
 */
package app.connect

import app.logout.LogoutDrawerItem

internal object LogoutItemClickHandler : (LogoutDrawerItem) -> Unit {
    override fun invoke(item: LogoutDrawerItem) {
        item.handler?.logout()
    }
}
