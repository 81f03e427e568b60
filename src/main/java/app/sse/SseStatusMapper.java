/*
 * Turns SSE messages into status-message, user-property and group-removal values, parsing payloads
 * with the repository's Gson instance. Selector 0 classifies the event name, selector 1 reads the
 * first user-properties entry, and any other selector parses a list whose type comes from
 * RemoveGroupListenerType.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.RemoveGroupListenerType;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse;

import java.util.List;

import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import uu.Intrinsics;
public final class SseStatusMapper implements Function {
    public final int selector;
    public final EventRepository repository;

    public SseStatusMapper(EventRepository eventRepository, int i) {
        this.selector = i;
        this.repository = eventRepository;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                SseData sseData = (SseData) obj;
                EventRepository eventRepository = this.repository;
                Intrinsics.f(eventRepository, "this$0");
                Intrinsics.f(sseData, "it");
                StatusMessageSse.EventType eventType = StatusMessageSse.EventType.NONE;
                String event = sseData.getEvent();
                // A message without an event name fails here rather than being classified as NONE.
                Intrinsics.checkNotNull(event);
                // Each hash comparison only narrows the candidates; the equals call decides, so an
                // unmatched name, such as one differing only in case, keeps NONE.
                int hashCode = event.hashCode();
                if (hashCode != -1773113796) {
                    if (hashCode != 2008405615) {
                        if (hashCode == 2025241374 && event.equals("stm_delete")) {
                            eventType = StatusMessageSse.EventType.DELETE;
                        }
                    } else if (event.equals("stm_create")) {
                        eventType = StatusMessageSse.EventType.CREATE;
                    }
                } else if (event.equals("stm_update")) {
                    eventType = StatusMessageSse.EventType.UPDATE;
                }
                return new StatusMessageSse(eventType);
            case 1:
                SseData sseData2 = (SseData) obj;
                EventRepository eventRepository2 = this.repository;
                Intrinsics.f(eventRepository2, "this$0");
                Intrinsics.f(sseData2, "data");
                // The payload must be a JSON array with at least one element; only the first entry
                // is returned and the rest are ignored.
                return eventRepository2.gson.fromJson(sseData2.getData(), LwpUserProperties[].class)[0];
            default:
                SseData sseData3 = (SseData) obj;
                EventRepository eventRepository3 = this.repository;
                Intrinsics.f(eventRepository3, "this$0");
                Intrinsics.f(sseData3, "event");
                // Any parse failure yields the shared immutable empty list instead of an error.
                try {
                    return (List) eventRepository3.gson.fromJson(sseData3.getData(), new RemoveGroupListenerType().getType());
                } catch (Exception e) {
                    return EmptyList.INSTANCE;
                }
        }
    }
}
