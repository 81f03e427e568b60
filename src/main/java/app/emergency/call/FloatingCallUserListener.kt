/*
 * When the current user changes, shows the emergency button if that user may start an emergency,
 * and shows the PTT button only while the user's loaded flag is false.
 */
package app.emergency.call

import app.config.ConfigHelper

class FloatingCallUserListener(
    private val manager: FloatingCallManager
) : UserListenerAdapter() {
    override fun onCurrentUserUpdate() {
        manager.callView?.setEmergencyVisible(
            with(ConfigHelper) { FloatingCallManager.getStateStore(manager).getCurrentUser().isEmergencyMakeAllowed() })
        manager.callView?.setPttVisible(!FloatingCallManager.getStateStore(manager).getCurrentUser().loaded)
    }
}
