/*
 * Converts SSE messages about user profiles and groups into typed values, using the bound
 * EventRepository both for parsing and for opening the event source. Selector 0 classifies profile
 * events and builds a UserProfileSse, selector 1 starts the event source for a given string, and
 * any other selector parses a group payload. Create and update payloads go through the
 * repository's parseUserProfile, while delete payloads are parsed here with a list type token.
 */
package app.sse;

import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.google.gson.reflect.TypeToken;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.DeletedProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse;

import java.util.List;

import download.EventBus;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import uu.Intrinsics;
public final class SseUserProfileMapper implements Function {
    public final int selector;
    public final EventRepository repository;

    public SseUserProfileMapper(EventRepository eventRepository, int i) {
        this.selector = i;
        this.repository = eventRepository;
    }

    @Override
    public final Object apply(Object obj) {
        DeletedProfile deletedProfile;
        switch (this.selector) {
            case 0:
                SseData sseData = (SseData) obj;
                EventRepository eventRepository = this.repository;
                Intrinsics.f(eventRepository, "this$0");
                Intrinsics.f(sseData, "sseEvent");
                String event = sseData.getEvent();
                // A null event name, or any name other than the three handled here, falls through
                // to the IllegalArgumentException at the end and errors the stream.
                if (event != null) {
                    int hashCode = event.hashCode();
                    if (hashCode != -2036335840) {
                        if (hashCode != -2019500081) {
                            if (hashCode == -1522887955 && event.equals("up_update")) {
                                Event eventType = Event.USER_PROFILE_UPDATED;
                                UserProfile userProfile = eventRepository.parseUserProfile(sseData.getData());
                                // For an update the parsed profile goes in the second constructor
                                // slot; a create puts it in the third, and a delete puts its
                                // record in the fourth.
                                return new UserProfileSse(eventType, userProfile, null, null);
                            }
                        } else if (event.equals("up_delete")) {
                            Event eventType = Event.USER_PROFILE_DELETED;
                            String data = sseData.getData();
                            if (data != null) {
                                try {
                                    // The payload is read as a list and only its first entry is
                                    // kept; a null or empty list gives a null deleted profile.
                                    List list = (List) eventRepository.getGson().fromJson(data, new TypeToken<List<DeletedProfile>>() {}.getType());
                                    deletedProfile = list != null ? (DeletedProfile) kotlin.collections.CollectionsKt.firstOrNull(list) : null;
                                } catch (Exception e) {
                                    // A parse failure is reported on the EventBus and still
                                    // produces a delete event, with a null profile.
                                    EventBus.postMessage(new DeletedProfileErrorMessage(e));
                                    deletedProfile = null;
                                }
                            } else {
                                deletedProfile = null;
                            }
                            return new UserProfileSse(eventType, null, null, deletedProfile);
                        }
                    } else if (event.equals("up_create")) {
                        Event eventType = Event.USER_PROFILE_CREATED;
                        UserProfile userProfile2 = eventRepository.parseUserProfile(sseData.getData());
                        return new UserProfileSse(eventType, null, userProfile2, null);
                    }
                }
                throw new IllegalArgumentException("Wrong SSE event type");
            case 1:
                String str = (String) obj;
                EventRepository eventRepository2 = this.repository;
                Intrinsics.f(eventRepository2, "this$0");
                Intrinsics.f(str, "it");
                return eventRepository2.eventSource.start(str);
            default:
                SseData sseData2 = (SseData) obj;
                EventRepository eventRepository3 = this.repository;
                Intrinsics.f(eventRepository3, "this$0");
                Intrinsics.f(sseData2, "event");
                try {
                    // Malformed group JSON is replaced by a placeholder response with -1 in both
                    // numeric fields, an empty string and an empty list, so the stream continues.
                    return eventRepository3.gson.fromJson(sseData2.getData(), GroupResponse.class);
                } catch (Exception e2) {
                    return new GroupResponse(-1, -1, "", EmptyList.INSTANCE);
                }
        }
    }
}
