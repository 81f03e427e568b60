/*
 * Subscribes the view model to the manager's emergency journal. Each reset emission resets the
 * model's data, and each completed-emergencies emission passes the events to setEvents. Both
 * subscriptions go into the model's disposables, so they end when those are disposed. When there
 * is no journal, nothing is subscribed.
 */
package app.emergency11

import app.callbacks4.GatewayHandler
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import emergency2.EmergencyManager
import unnamed.SwitchCallbacks

internal class ObservePresenterAction (
        
        val model: EmergencyRedViewModel

) : (EmergencyManager) -> Unit {
    
    override fun invoke (em: EmergencyManager) {
        val presenter = em.emergencyJournal ?: return
        model.disposables.add(
                presenter.resetSubject
                        .subscribe({ model.resetData() }, SwitchCallbacks.instance29)
        )
        model.disposables.add(
                presenter.emergencyInteractor
                        .emergencyCompleted()
                        .subscribe(model::setEvents, GatewayHandler.KIND_24)
        )
    }
    
}
