/*
 * Keeps the traffic stats recorder in step with the current user on each user update: it runs
 * while isTrAllowed passes and stops otherwise.
 */
package app.connect

import app.config.ConfigHelper
import logging.Logger2
import app.emergency.call.UserListenerAdapter

class UsageResetListener(private val service: ServiceContainer) : UserListenerAdapter() {
    override fun onCurrentUserUpdate() {
        val container = service
        val trackerObj = container.trafficStatsRecorder
        val enabled = with(ConfigHelper) { container.userManager.getCurrentUser().isTrAllowed() }
        Logger2.debug(trackerObj.tag, "reset networkUsage=$enabled")
        if (enabled) {
            // The isRunning checks mean repeated updates with the same answer neither restart nor
            // re-stop the recorder.
            if (!trackerObj.isRunning) {
                trackerObj.start()
            }
        } else if (trackerObj.isRunning) {
            trackerObj.stop()
        }
    }
}
