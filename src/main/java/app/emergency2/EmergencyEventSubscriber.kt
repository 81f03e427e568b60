/*
 * Given the emergency feature, passes each alert value from its interactor to receiver.setEnabled,
 * keeping the subscription in pendingDisposables, which onPause clears.
 */
package app.emergency2

import di.RenraRexFeature
import app.emergency6.EmergencyView

class EmergencyEventSubscriber(val store: EmergencyStore,
                               val receiver: EmergencyView) : (RenraRexFeature) -> Unit {

    override fun invoke(f: RenraRexFeature) {
        store.pendingDisposables.add(f.getInteractor()
                .observeAlerts()
                .subscribe({ receiver.setEnabled(it) }))
    }

}
