/*
 * Bundles thirty RxJava mapping functions in one class: each shared instance fixes a selector from
 * 0 to 29, and apply switches on it to run one small step of a reactive chain. The steps unwrap
 * app components and features, map response DTOs to models, turn errors into a five-second timer
 * or an empty list, derive booleans and ids from connection, call and emergency state, and switch
 * to observables from services. Each case casts its input to the type it expects, so an instance
 * applied to the wrong stream fails with ClassCastException. INITIATOR_USER_ID is a separate
 * function built from nested switchMap and map calls.
 */
package app.gateway2;

import app.broadcast.BroadcastCallFeature;
import app.broadcast.BroadcastListenerManager;
import app.feature3.FeatureWrapper;

import app.callbacks6.CallbackDispatcher;

import com.norvivex.connectiongateway.GatewayService;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse;
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto;

import app.config.Channel2;

import app.connection4.ConnectionManager;
import app.connection4.EmcConnectionManager;


import kotlin.text.StringsKt;

import app.indoor2.DeepMapPresenter;

import device.DeviceModels;

import emergency2.EmergencyManager;

import app.dispatch9.EmergencyStateSource;

import download.EventBus;

import feature.FeatureContainerOut;

import emergency.FeatureEnabledLogMessage;

import app.history2.HistoryItemsRepository;

import indoor.model.LocationWithLevel;

import bridevel.BrideVel;


import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import app.connection3.ConnectionInfo;

import app.mapping.PelleTiaMappersKt;
import app.mapping.WaypointMappersKt;

import app.mapping.MapService;

import message.TextMessage;

import io.reactivex.functions.Function;
import app.chat.FaceRecognitionResponses;

import app.selection2.ChoiceItem;

import unnamed.SwitchDispatcher;

import kotlin.jvm.functions.Function1;
import uu.Intrinsics;
import app.workgroup.WorkgroupResponseDto;

import wrapper.Container;

public final class ResultMapper implements Function {
    /**
     * Each constant's argument is the selector value apply switches on; names describe what the
     * matching case does.
     */
    public static final ResultMapper EXTRACT_VALUE = new ResultMapper(0);
    public static final ResultMapper GUARD_TOURS_TO_DTO = new ResultMapper(1);
    public static final ResultMapper WAYPOINTS_TO_LIST = new ResultMapper(2);
    public static final ResultMapper TIMER_ON_ERROR = new ResultMapper(3);
    public static final ResultMapper RESPONSE_TO_OBSERVABLE = new ResultMapper(4);
    public static final ResultMapper IS_LOGOUT = new ResultMapper(5);
    public static final ResultMapper CONNECTOR_STATE_ID = new ResultMapper(6);
    public static final ResultMapper FEATURE_VALUE = new ResultMapper(7);
    public static final ResultMapper BROADCAST_CONNECTION = new ResultMapper(8);
    public static final ResultMapper BROADCAST_FEATURE = new ResultMapper(9);
    public static final ResultMapper SUBSCRIBED_LISTENERS = new ResultMapper(10);
    public static final ResultMapper LIST_SIZE = new ResultMapper(11);
    public static final ResultMapper CONSUME_CALL_ONE = new ResultMapper(12);
    public static final ResultMapper CONSUME_CALL_TWO = new ResultMapper(13);
    public static final ResultMapper NEW_PAIR = new ResultMapper(14);
    public static final ResultMapper TRIM_STRING = new ResultMapper(15);
    public static final ResultMapper GROUPS_LIST = new ResultMapper(16);
    public static final ResultMapper ACTIVE_USER_IDS = new ResultMapper(17);
    public static final ResultMapper EMPTY_ON_ERROR = new ResultMapper(18);
    public static final ResultMapper IS_NOT_ENDED = new ResultMapper(19);
    public static final ResultMapper FIRST_ELEMENT = new ResultMapper(20);
    public static final ResultMapper LOCATIONS = new ResultMapper(21);
    public static final ResultMapper COLLECTION_IDENTITY = new ResultMapper(22);
    public static final ResultMapper POSITIONS = new ResultMapper(23);
    public static final ResultMapper FETCH_ZONES = new ResultMapper(24);
    public static final ResultMapper IDENTITY_LIST = new ResultMapper(25);
    public static final ResultMapper FIRST_OR_ERROR = new ResultMapper(26);
    public static final ResultMapper FEATURE_OBSERVABLE = new ResultMapper(27);
    public static final ResultMapper IS_NONZERO = new ResultMapper(28);
    /**
     * Selector 29 has no case of its own and is served by the default branch.
     */
    public static final ResultMapper CONNECTOR_STATE = new ResultMapper(29);
    /**
     * The user id of the broadcast call's initiator while the broadcast feature is enabled. The
     * broadcast calls started from this app are the current user's own (only a call whose creator
     * is the current user is joined), so it follows the current user of the feature's call manager.
     */
    public static final Function1<FeatureWrapper<BroadcastCallFeature>, Observable<Integer>> INITIATOR_USER_ID =
            helper -> helper.observeEnabled().switchMap(feature ->
                    feature.getController().manager.sessionManager.observeCurrentUser().map(user -> user.userId));
    /**
     * Fixed at construction and the only state, so one instance can be shared across any number of
     * streams.
     */
    public final int selector;

    @Override
    public final Object apply(Object t) {
        switch (this.selector) {
            // Unwraps the container's value and casts it to AppComponent; the value is expected to
            // be present.
            case 0:
                Container holder = (Container) t;
                int serviceId = GatewayService.SERVICE_ID;
                Intrinsics.checkNotNullParameter(holder, "it");
                Object value = holder.getValue();
                Intrinsics.checkNotNull(value);
                return (AppComponent) value;
            // Converts the whole response with toModel in one call.
            case 1:
                PelleTiaResponseDto pelleTiaResponseDto = (PelleTiaResponseDto) t;
                Intrinsics.checkNotNullParameter(pelleTiaResponseDto, "response");
                return PelleTiaMappersKt.toModel(pelleTiaResponseDto);
            // Builds a new list of models, one per waypoint DTO in the same order, leaving the
            // input list untouched.
            case 2:
                Iterable<WaypointDto> iterable = (List) t;
                Intrinsics.checkNotNullParameter(iterable, "it");
                // Pre-sizes the result to the input's size when it is a Collection, otherwise to
                // ten.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (WaypointDto dto : iterable) {
                    arrayList.add(WaypointMappersKt.toModel(dto));
                }
                return arrayList;
            // The error itself is discarded: every failure becomes a single timer emission five
            // seconds later.
            case 3:
                Intrinsics.checkNotNullParameter((Throwable) t, "it");
                return Observable.timer(5, TimeUnit.SECONDS);
            // Returns an Observable, not a value: a successful response emits its workgroups, a
            // failed one becomes an error carrying the response message.
            case 4:
                WorkgroupResponseDto workgroupResponseDto = (WorkgroupResponseDto) t;
                Intrinsics.checkNotNullParameter(workgroupResponseDto, "response");
                if (workgroupResponseDto.getSuccess()) {
                    return Observable.just(workgroupResponseDto.getWorkgroups());
                }
                // A failed response with a null message still yields an error, just with a null
                // detail message.
                return Observable.error(new Exception(workgroupResponseDto.getMessage()));
            // True only for the Logout state; every other connection state maps to false.
            case 5:
                ConnectionInfo connectionInfo = (ConnectionInfo) t;
                Intrinsics.checkNotNullParameter(connectionInfo, "it");
                if (connectionInfo.getState() == ConnectionInfo.ConnectionState.Logout) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            // Expects the emergency interactor to have a current incoming receiver and returns its
            // emergency-active stream.
            case 6:
                EmergencyManager emergencyManager = (EmergencyManager) t;
                Intrinsics.checkNotNullParameter(emergencyManager, "it");
                EmergencyStateSource stateSource = emergencyManager.getEmergencyInteractor().currentIncomingReceiver();
                Intrinsics.checkNotNull(stateSource);
                return stateSource.observeEmergencyActive();
            // Returns the feature instance whether or not the feature is enabled, unlike case 27.
            case 7:
                FeatureContainerOut featureContainer = (FeatureContainerOut) t;
                Intrinsics.checkNotNullParameter(featureContainer, "it");
                return featureContainer.instance;
            // Cases 8 and 9 ask the app component for its broadcast connection and its broadcast
            // feature respectively, so a chain can switch from the component to either.
            case 8:
                AppComponent connectionComponent = (AppComponent) t;
                Intrinsics.checkNotNullParameter(connectionComponent, "it");
                return connectionComponent.broadcastConnection();
            case 9:
                AppComponent featureComponent = (AppComponent) t;
                Intrinsics.checkNotNullParameter(featureComponent, "it");
                return featureComponent.broadcastFeature();
            // Each emission of the manager's listener sessions is mapped through a
            // SwitchDispatcher bound to that manager with selector 6.
            case 10:
                BroadcastCallFeature broadcastCallFeature = (BroadcastCallFeature) t;
                Intrinsics.checkNotNullParameter(broadcastCallFeature, "it");
                BroadcastListenerManager broadcastListenerManager = broadcastCallFeature.getController().store;
                Observable map = broadcastListenerManager.listenerSessions.content.map(new SwitchDispatcher(broadcastListenerManager, 6));
                Intrinsics.checkNotNullExpressionValue(map, "subscribedListeners.cont…          }\n            }");
                return map;
            // Emits the list's size, for example 0 for an empty list.
            case 11:
                List list = (List) t;
                Intrinsics.checkNotNullParameter(list, "it");
                return Integer.valueOf(list.size());
            // Cases 12 and 13 do the same thing: the message goes through
            // applyFaceRecognitionResult and the same object is returned, so downstream sees
            // whatever that call changed.
            case 12:
                TextMessage textMessage = (TextMessage) t;
                Intrinsics.checkNotNullParameter(textMessage, "it");
                FaceRecognitionResponses.applyFaceRecognitionResult(textMessage);
                return textMessage;
            case 13:
                TextMessage textMessage2 = (TextMessage) t;
                Intrinsics.checkNotNullParameter(textMessage2, "it");
                FaceRecognitionResponses.applyFaceRecognitionResult(textMessage2);
                return textMessage2;
            // Builds a selectable item from the channel's id and name.
            case 14:
                Channel2 channel = (Channel2) t;
                Intrinsics.checkNotNullParameter(channel, "it");
                return new ChoiceItem(channel.getChannelId(), channel.getName());
            // Trims leading and trailing whitespace, for example "  abc  " becomes "abc"; an
            // all-blank string becomes empty.
            case 15:
                String str = (String) t;
                Intrinsics.checkNotNullParameter(str, "it");
                return StringsKt.trim((CharSequence) str).toString();
            // Reads the groups list from the component's device state service.
            case 16:
                AppComponent groupsComponent = (AppComponent) t;
                Intrinsics.checkNotNullParameter(groupsComponent, "it");
                return groupsComponent.getDeviceStateService().getGroupsList();
            // Keeps events whose active flag is exactly true (null and false are dropped), then
            // maps each to its user id with -1 for a missing id; for example active 7, inactive 8
            // and active with no id give [7, -1].
            case 17:
                Intrinsics.checkNotNullParameter((List) t, "events");
                Iterable iterable2 = (Iterable) t;
                ArrayList arrayList2 = new ArrayList();
                for (Object next : iterable2) {
                    if (Intrinsics.areEqual(((EmergencyEventData) next).getActive(), Boolean.TRUE)) {
                        arrayList2.add(next);
                    }
                }
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Integer userId = ((EmergencyEventData) it.next()).getUserId();
                    arrayList3.add(Integer.valueOf(userId == null ? -1 : userId.intValue()));
                }
                return arrayList3;
            // Replaces any error with an empty list, so the stream gets an empty list instead of
            // the error.
            case 18:
                Date date = HistoryItemsRepository.epoch;
                Intrinsics.checkNotNullParameter((Throwable) t, "it");
                return EmptyList.INSTANCE;
            // True for every call state except ENDED.
            case 19:
                BrideVel.CallState callState = (BrideVel.CallState) t;
                Intrinsics.checkNotNullParameter(callState, "callState");
                return Boolean.valueOf(callState != BrideVel.CallState.ENDED);
            // firstElement completes without a value when there are no user properties, whereas
            // case 26 uses firstOrError and fails with NoSuchElementException in that case.
            case 20:
                AppComponent userComponent = (AppComponent) t;
                Intrinsics.checkNotNullParameter(userComponent, "it");
                return userComponent.getConnection().getUserProperties().firstElement().toObservable();
            // A response without a location list yields an empty list rather than null.
            case 21:
                InLocations inLocations = (InLocations) t;
                List<LocationWithLevel> list2 = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(inLocations, "it");
                List<InLocations.Location> locations = inLocations.getLocations();
                if (locations != null) {
                    return locations;
                }
                return EmptyList.INSTANCE;
            // Cases 22 and 25 return their input unchanged, case 25 after requiring a List.
            case 22:
                Collection collection = (Collection) t;
                List<LocationWithLevel> list3 = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(collection, "it");
                return collection;
            case 23:
                PositionsResponse positionsResponse = (PositionsResponse) t;
                Intrinsics.checkNotNullParameter(positionsResponse, "it");
                return positionsResponse.getPositions();
            // Starts the zone fetch on the given map service and returns whatever fetchZones gives
            // back.
            case 24:
                MapService mapService = (MapService) t;
                Intrinsics.checkNotNullParameter(mapService, "it");
                return mapService.fetchZones();
            case 25:
                Intrinsics.checkNotNullParameter((List) t, "it");
                return (List) t;
            case 26:
                AppComponent settingsComponent = (AppComponent) t;
                Intrinsics.checkNotNullParameter(settingsComponent, "it");
                return settingsComponent.getConnection().getUserProperties().firstOrError().toObservable();
            // Posts a log event for every container first; a disabled feature or an absent
            // receiver gives a single false, otherwise the emergency-active stream is returned
            // with each value passed to booleanPoster as it goes by.
            case 27:
                FeatureContainerOut featureContainerOut = (FeatureContainerOut) t;
                Intrinsics.checkNotNullParameter(featureContainerOut, "featureX");
                EventBus.post(new FeatureEnabledLogMessage(featureContainerOut));
                if (!featureContainerOut.enabled) {
                    return Observable.just(Boolean.FALSE);
                }
                // The instance of an enabled container is assumed to be an EmergencyManager.
                EmergencyStateSource activeSource = ((EmergencyManager) featureContainerOut.instance).getEmergencyInteractor().currentIncomingReceiver();
                if (activeSource != null) {
                    Observable activeStates = activeSource.observeEmergencyActive();
                    if (activeStates != null) {
                        return activeStates.doOnNext(app.callbacks6.HeadsetCallbacks.booleanPoster);
                    }
                }
                return Observable.just(Boolean.FALSE);
            // Any nonzero value, negative included, maps to true: 3 and -1 give true, 0 gives
            // false.
            case 28:
                Integer integer = (Integer) t;
                Pattern pattern = EmcConnectionManager.URL_PATTERN;
                Intrinsics.checkNotNullParameter(integer, "it");
                if (integer.intValue() != 0) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            // Handles selector 29 and any value outside 0 to 28, expecting a ConnectionManager and
            // returning its connector state stream.
            default:
                ConnectionManager connectionManager = (ConnectionManager) t;
                Intrinsics.checkNotNullParameter(connectionManager, "connector");
                return connectionManager.getConnectorState().states();
        }
    }

    /**
     * Any int is accepted; values outside 0 to 28 behave like 29.
     */
    public ResultMapper(int i) {
        this.selector = i;
    }
}
