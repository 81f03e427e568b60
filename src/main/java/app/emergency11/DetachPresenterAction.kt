/*
 * Logs the end of an emergency, then detaches the manager's own interactor without looking up any
 * journal.
 */
package app.emergency11

import emergency2.EmergencyManager
import emergency2.EndEmergencyLog
import download.EventBus

object DetachPresenterAction : (EmergencyManager) -> Unit {
    
    override fun invoke (em: EmergencyManager) {
        EventBus.log(EndEmergencyLog)
        em.emergencyInteractor.detach()
    }
    
}
