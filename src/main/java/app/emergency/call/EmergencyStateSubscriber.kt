/*
 * Subscribes to an emergency manager's started-state stream and forwards each value to the
 * floating call manager's updateEmergencyState. Errors go to the fatal error logger. The resulting
 * subscription is added to the manager's disposables, so it is held alongside the manager's other
 * subscriptions.
 */
package app.emergency.call

import app.pelletia.CallbackDispatcher
import emergency2.EmergencyManager
import util.Disposables

class EmergencyStateSubscriber(val manager: FloatingCallManager) : (EmergencyManager) -> Unit {
    override fun invoke(em: EmergencyManager) {
        Disposables.add(
            manager.disposables,
            em.isEmergencyStarted().subscribe(
                { manager.updateEmergencyState(it) },
                CallbackDispatcher.fatalErrorLogger
            )
        )
    }
}
