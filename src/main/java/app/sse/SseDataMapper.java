/*
 * Parses the JSON payload of an SSE message into a typed object using the repository's Gson
 * instance. Selector 0 yields indoor position content, and any other selector yields a
 * user-release record. Neither branch catches parse errors, so malformed JSON surfaces as an error
 * in the stream that applies this mapper, unlike the list parsers in this package that fall back
 * to empty results.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;

import io.reactivex.functions.Function;
import uu.Intrinsics;
public final class SseDataMapper implements Function {
    public final int selector;
    public final EventRepository repository;

    public SseDataMapper(EventRepository eventRepository, int i) {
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
                return (IndoorPositionResponse.Content) eventRepository.gson.fromJson(sseData.getData(), IndoorPositionResponse.Content.class);
            default:
                SseData sseData2 = (SseData) obj;
                EventRepository eventRepository2 = this.repository;
                Intrinsics.f(eventRepository2, "this$0");
                Intrinsics.f(sseData2, "data");
                return (LwpUserRelease) eventRepository2.gson.fromJson(sseData2.getData(), LwpUserRelease.class);
        }
    }
}
