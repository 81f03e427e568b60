/*
 * Stream callback bound to one EventRepository, with the selector choosing its role. Selector 0
 * stops the repository's SSE client whenever any integer arrives, ignoring its value. Any other
 * selector handles a failure: it posts the error as a warning, logs a stop and empties the
 * client's event buffer, without calling stop on the client.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.sse.EventRepository;

import download.EventBus;
import logging.Logger2;
import app.sse.cache.SseEventSink;
import uu.Intrinsics;
import io.reactivex.functions.Consumer;
import java.util.Objects;

public final class SseCallback implements Consumer {
    public final int selector;
    public final EventRepository repository;

    public SseCallback(EventRepository eventRepository, int i) {
        this.selector = i;
        this.repository = eventRepository;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                Integer num = (Integer) obj;
                EventRepository eventRepository = this.repository;
                Intrinsics.f(eventRepository, "this$0");
                eventRepository.sseClient.stop();
                return;
            default:
                Throwable th = (Throwable) obj;
                EventRepository eventRepository2 = this.repository;
                Intrinsics.f(eventRepository2, "this$0");
                EventBus.postWarning(new InitFailureMessage(th));
                SseEventSink sseEventSink = eventRepository2.sseClient;
                // Throws NullPointerException if the repository has no client.
                Objects.requireNonNull(sseEventSink);
                Logger2.log("SseEventsController", "stop");
                sseEventSink.eventBuffer.clear();
                return;
        }
    }
}
