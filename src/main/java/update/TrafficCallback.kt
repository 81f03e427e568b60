package update

import app.update.UpdateManager

/**
 * Registered on a connection gateway for the update manager: when the gateway reports that its
 * traffic flows, the available version is fetched again.
 */
class TrafficCallback(private val manager: UpdateManager) : () -> Unit {
    override fun invoke() {
        manager.fetchAvailableVersion()
    }
}
