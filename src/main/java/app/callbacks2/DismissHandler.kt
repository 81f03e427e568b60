/*
 * Handles a dismiss by logging the clear event first and then clearing the manager's deferred
 * emergency through its interactor.
 */
package app.callbacks2

import emergency2.ClearDeferredEmergencyLog
import emergency2.EmergencyManager
import logging.logEvent

object DismissHandler : ((EmergencyManager) -> Unit) {
    override fun invoke(manager: EmergencyManager) {
        logEvent(ClearDeferredEmergencyLog)
        manager.emergencyInteractor.clearDeferredEmergency()
    }
}
