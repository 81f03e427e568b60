package app.emergency2

import rxfunctions.CommonFunctions
import unnamed.ErrorCallback
import app.gateway2.AppComponent

class ManagerEventBinder(val eventType: Int,
                         val store: EmergencyStore) : (AppComponent) -> Unit {

    override fun invoke(manager: AppComponent) {
        // Each error is reported to the store with code 21 before retryHandler decides whether to
        // resubscribe.
        manager.deviceService
                .observeEvents(eventType)
                .doOnError(ErrorCallback(store, 21))
                .retryWhen(CommonFunctions.retryHandler)
                .subscribe(EmergencyEventsConsumer(store, 1))
    }
}
