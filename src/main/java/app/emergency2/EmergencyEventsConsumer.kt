package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency
import io.reactivex.functions.Consumer

/**
 * Puts received emergency events into the store's event list. Kind 0 gets the live events of the
 * gateway, kind 1 the events loaded for one type; either way an event replaces the one with the
 * same id and new ids are appended.
 */
class EmergencyEventsConsumer(val store: EmergencyStore, val kind: Int) : Consumer<Any> {

    override fun accept(received: Any) {
        // A loaded page (kind 1) comes as the gateway's ListEmergency, the live events as a list.
        val page = if (kind == 1) (received as ListEmergency).emergencies else received as List<*>
        val events = page.filterIsInstance<EmergencyEventData>()
        val merged = LinkedHashMap<Long?, EmergencyEventData>()
        store.eventList.value?.forEach { merged[it.id] = it }
        events.forEach { merged[it.id] = it }
        store.eventList.onNext(merged.values.toList())
    }
}
