package app.emergency2

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.functions.Consumer

/**
 * Puts received emergency events into the store's event list. Kind 0 gets the live events of the
 * gateway, kind 1 the events loaded for one type; either way an event replaces the one with the
 * same id and new ids are appended.
 */
class EmergencyEventsConsumer(val store: EmergencyStore, val kind: Int) : Consumer<List<EmergencyEventData>> {

    override fun accept(events: List<EmergencyEventData>) {
        val merged = LinkedHashMap<Long?, EmergencyEventData>()
        store.eventList.value?.forEach { merged[it.id] = it }
        events.forEach { merged[it.id] = it }
        store.eventList.onNext(merged.values.toList())
    }
}
