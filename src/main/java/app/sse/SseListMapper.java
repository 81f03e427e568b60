/*
 * Parses SSE message payloads with the repository's Gson instance. Selector 0 decodes a dispatcher
 * record and lets parse failures propagate to the stream. Any other selector decodes a list whose
 * element type comes from DeleteIssueListenerType.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.DeleteIssueListenerType;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import uu.Intrinsics;
public final class SseListMapper implements Function {
    public final int selector;
    public final EventRepository repository;

    public SseListMapper(EventRepository eventRepository, int i) {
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
                Intrinsics.f(sseData, "event");
                return (LwpDispatcher) eventRepository.gson.fromJson(sseData.getData(), LwpDispatcher.class);
            default:
                SseData sseData2 = (SseData) obj;
                EventRepository eventRepository2 = this.repository;
                Intrinsics.f(eventRepository2, "this$0");
                Intrinsics.f(sseData2, "event");
                // Any exception while parsing, including malformed JSON, gives a new empty
                // ArrayList, so the stream keeps running and downstream receives an empty list
                // rather than an error.
                try {
                    return (List) eventRepository2.gson.fromJson(sseData2.getData(), new DeleteIssueListenerType().getType());
                } catch (Exception e) {
                    return new ArrayList();
                }
        }
    }
}
