/*
 * Serves two roles for one EventRepository. As a predicate it keeps an SSE message only when its
 * event name exactly matches the name of some PelleTiaEventsLite constant. As a consumer of errors
 * it pushes 0 to the repository's connection-state subject, whatever the error.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import uu.Intrinsics;
public final class SseEventFilter implements Predicate, Consumer {
    public final EventRepository repository;

    public SseEventFilter(EventRepository eventRepository) {
        this.repository = eventRepository;
    }

    @Override
    public final void accept(Object obj) {
        EventRepository eventRepository = this.repository;
        Throwable th = (Throwable) obj;
        Intrinsics.f(eventRepository, "this$0");
        eventRepository.connectionStateInner.onNext(0);
    }

    @Override
    public final boolean test(Object obj) {
        EventRepository eventRepository = this.repository;
        SseData sseData = (SseData) obj;
        Intrinsics.f(eventRepository, "this$0");
        Intrinsics.f(sseData, "it");
        for (PelleTiaEventsLite pelleTiaEventsLite : PelleTiaEventsLite.values()) {
            String event = sseData.getEvent();
            // Comparison is case-sensitive, and a message with no event name never matches and is
            // dropped.
            if (event != null ? kotlin.text.StringsKt.equals(event, pelleTiaEventsLite.getEvent(), false) : false) {
                return true;
            }
        }
        return false;
    }
}
