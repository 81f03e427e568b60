/*
 * Shows the emergency control, then blocks on the emergency manager's first started-state value
 * and marks the call view's control active or inactive to match. It returns early when there is no
 * call view.
 */
package app.emergency.call

import emergency2.EmergencyManager

class FloatingCallViewUpdater(val manager: FloatingCallManager) : (EmergencyManager) -> Unit {
    override fun invoke(em: EmergencyManager) {
        manager.callView?.setEmergencyVisible(true)
        val callView = manager.callView ?: return
        // blockingFirst holds the calling thread until the stream emits its first value.
        val emergencyActive = em.isEmergencyStarted().blockingFirst()
        val enabled = FloatingCallManager.getStateStore(manager).isEnabled()
        callView.setEmergencyActive(emergencyActive)
    }
}
