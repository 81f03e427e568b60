/*
 * Given the app component, lists emergencies for eventType, which onLoadNext fills with the page
 * number. ActionDispatcher2 sees each error before retryHandler retries, and
 * EmergencyEventsConsumer receives the results.
 */
package app.emergency2

import rxfunctions.CommonFunctions
import unnamed.ActionDispatcher2
import app.gateway2.AppComponent

class ManagerEventBinder(val eventType: Int,
                         val store: EmergencyStore) : (AppComponent) -> Unit {

    override fun invoke(manager: AppComponent) {
        manager.emergencyRepository
                .listEmergencies(eventType)
                .doOnError(ActionDispatcher2(store, 20))
                .retryWhen(CommonFunctions.retryHandler)
                .subscribe(EmergencyEventsConsumer(store, 1))
    }
}
