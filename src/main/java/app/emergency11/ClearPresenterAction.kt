/*
 * Logs a long tap and clears the journal's interactor, and does nothing when the manager has no
 * emergency journal.
 */
package app.emergency11

import app.dispatch9.LongTapLog
import download.EventBus
import emergency2.EmergencyManager

object ClearPresenterAction : (EmergencyManager) -> Unit {
    
    override fun invoke (em: EmergencyManager) {
        val vm = em.emergencyJournal ?: return
        EventBus.log(LongTapLog)
        vm.emergencyInteractor.clear()
    }
    
}
