package kernel

import app.logout.LogoutDrawerItem

/**
 * Logout asked for through the API: runs the same logout as the drawer's logout entry. Nothing
 * happens while the entry has no handler, that is before it is initialized.
 */
object ApiLogoutAction : (LogoutDrawerItem) -> Unit {
    override fun invoke(feature: LogoutDrawerItem) {
        feature.handler?.logout()
    }
}
