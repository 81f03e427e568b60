/*
 * Maps items of RxJava streams for beacon updates, indoor location, connection state, lists,
 * settings and integer user-state codes through one Function class whose int mode picks the
 * conversion. Each static constant is a ready instance bound to one mode. apply casts its argument
 * to the type that mode expects, so a constant must only be used on a stream of that type. Some
 * modes return plain values and others return Completable or Observable sources; a few post log
 * events on the EventBus or call Logger2 as they map. Apart from the mode, the instances keep no
 * state.
 */
package app.beacon3;

import logging.Logger2;

import app.drawer.MainDrawerState;

import download.EventBus;

import app.indoor2.DeepMapPresenter;

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationResponse;
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageListResponseDto;
import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;

import kotlin.text.StringsKt;

import app.map3.WelsaFen;

import beacon.presenter.AccountSettings;

import io.reactivex.Observable;

import kotlin.Pair;
import kotlin.Triple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.mapping.WaypointsResponse;

import app.issue.EmcIssueManager;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import app.audio2.AudioController;

import app.config.Channel2;
import app.config.Message2;
import app.config.UserProfile2;

import kotlin.collections.MapsKt;

import io.reactivex.functions.Function;

import app.connection3.ConnectionInfo;

import indoor.model.LocationWithLevel;

import app.rx3.ResponseMapper;

import emergency2.EmergencyManager;

import retrofit2.Response;

import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import app.emergency7.LogSendEmergencyConnection;

import uu.Intrinsics;

import app.gateway2.AppComponent;

import app.channel.debug.VideoStreamsFeature;

import app.feature3.ActionItem;

import app.pelletia.PelleTiaViewModel;

import app.filter.SelectReceiversFragment;

/**
 * The raw Function type leaves the input type unchecked. A wrong item only fails with a
 * ClassCastException inside apply.
 */
public final class BeaconStateMapper implements Function {

    /**
     * Fixed at construction. Values 0 to 28 have their own case, and any other number reaches the
     * default branch, which remaps integer codes.
     */
    public final int mode;

    /**
     * One shared instance per mode. The number passed must match the intended case, since nothing
     * checks the constant's name against its mode.
     */
    public static final BeaconStateMapper updateBeaconResult = new BeaconStateMapper(0);
    public static final BeaconStateMapper statusSuccess = new BeaconStateMapper(1);
    public static final BeaconStateMapper locationResult = new BeaconStateMapper(2);
    public static final BeaconStateMapper statusMessages = new BeaconStateMapper(3);
    public static final BeaconStateMapper mainDrawerTitle = new BeaconStateMapper(4);
    public static final BeaconStateMapper emptyObservable = new BeaconStateMapper(5);
    public static final BeaconStateMapper stateAllowed = new BeaconStateMapper(6);
    public static final BeaconStateMapper activeList = new BeaconStateMapper(7);
    public static final BeaconStateMapper trimmedString = new BeaconStateMapper(8);
    public static final BeaconStateMapper charSequenceString = new BeaconStateMapper(9);
    public static final BeaconStateMapper sessionNumber = new BeaconStateMapper(10);
    public static final BeaconStateMapper stateChanged = new BeaconStateMapper(11);
    public static final BeaconStateMapper flatMapTrigger = new BeaconStateMapper(12);
    public static final BeaconStateMapper stateFlag = new BeaconStateMapper(13);
    public static final BeaconStateMapper errorResult = new BeaconStateMapper(14);
    public static final BeaconStateMapper beaconMeasureMap = new BeaconStateMapper(15);
    public static final BeaconStateMapper collectionIdentity = new BeaconStateMapper(16);
    public static final BeaconStateMapper listRearrange = new BeaconStateMapper(17);
    public static final BeaconStateMapper baseSession = new BeaconStateMapper(18);
    public static final BeaconStateMapper baseSessionTwo = new BeaconStateMapper(19);
    public static final BeaconStateMapper welsaFenValues = new BeaconStateMapper(20);
    public static final BeaconStateMapper userStateField = new BeaconStateMapper(21);
    public static final BeaconStateMapper pairString = new BeaconStateMapper(22);
    public static final BeaconStateMapper emptyInfo = new BeaconStateMapper(23);
    public static final BeaconStateMapper intervalEmitter = new BeaconStateMapper(24);
    public static final BeaconStateMapper qgEntries = new BeaconStateMapper(25);
    public static final BeaconStateMapper setting = new BeaconStateMapper(26);
    public static final BeaconStateMapper stateIndex = new BeaconStateMapper(27);
    public static final BeaconStateMapper minimumState = new BeaconStateMapper(28);
    /**
     * Mode 29 has no case label, so it runs the default branch.
     */
    public static final BeaconStateMapper lwpStateMapping = new BeaconStateMapper(29);

    public BeaconStateMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0: {
                final Response response = (Response) value;
                Intrinsics.checkNotNullParameter(response, "it");
                // Same rule as mode 0 of BeaconResponseMapper, but with an update message. A 2xx
                // response completes; any other status fails with the reason phrase, or "Unknown
                // error" when there is none.
                if (response.isSuccessful()) {
                    return CompletableEmpty.INSTANCE;
                } else {
                    final String message = response.message();
                    if (message == null) {
                        return new CompletableError(new Exception(Intrinsics.stringPlus("Unable to update beacon: ", "Unknown error")));
                    }
                    return new CompletableError(new Exception(Intrinsics.stringPlus("Unable to update beacon: ", message)));
                }
            }
            case 1: {
                final MeaninglessStatusResponse response2 = (MeaninglessStatusResponse) value;
                Intrinsics.checkNotNullParameter(response2, "it");
                final Boolean success = response2.getSuccess();
                // A null success flag counts as false.
                return (success != null ? success : false);
            }
            case 2: {
                final InLocationResponse response3 = (InLocationResponse) value;
                Intrinsics.checkNotNullParameter(response3, "response");
                // Completes only when success is exactly true and a location is present. A null or
                // false success, or a missing location, fails with the server message.
                if (Intrinsics.areEqual(response3.getSuccess(), true)) {
                    if (response3.getLocation() != null) {
                        return CompletableEmpty.INSTANCE;
                    }
                }
                return new CompletableError(new Exception(response3.getMessage()));
            }
            case 3: {
                final StatusMessageListResponseDto value2 = (StatusMessageListResponseDto) value;
                Intrinsics.checkNotNullParameter(value2, "it");
                return value2.getStatusMessages();
            }
            case 4: {
                final MainDrawerState mainDrawerState = (MainDrawerState) value;
                final MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;
                Intrinsics.checkNotNullParameter(mainDrawerState, "it");
                final ActionItem currentAction = mainDrawerState.currentAction;
                return currentAction != null ? Integer.valueOf(currentAction.getTitle()) : null;
            }
            case 5: {
                Intrinsics.checkNotNullParameter((Throwable) value, "$noName_0");
                // Any error is replaced by an empty Observable, which completes without emitting
                // an item.
                return Observable.empty();
            }
            case 6: {
                final AccountSettings.SortOrder sortOrder = (AccountSettings.SortOrder) value;
                Intrinsics.checkNotNullParameter(sortOrder, "it");
                // Any order other than DEFAULT counts as true, so a newly added SortOrder value
                // would also map to true here.
                final boolean b = sortOrder != AccountSettings.SortOrder.DEFAULT;
                return b;
            }
            case 7: {
                Intrinsics.checkNotNullParameter((List<Message2>) value, "it");
                List<Message2> messages = new ArrayList<>();
                // Same filter as mode 8 of BeaconResponseMapper: outgoing requests only, in their
                // original order, collected into a new list.
                for (Object message : (List<Message2>) value) {
                    if (((Message2) message).isOutgoingRequest()) {
                        messages.add((Message2) message);
                    }
                }
                return messages;
            }
            case 8: {
                final String value3 = (String) value;
                Intrinsics.checkNotNullParameter(value3, "it");
                // Trims leading and trailing whitespace using Kotlin's whitespace rule, so "  abc
                // " becomes "abc" and a blank string becomes empty.
                return (StringsKt.trim((CharSequence) value3).toString());
            }
            case 9: {
                final CharSequence charSequence = (CharSequence) value;
                final SelectReceiversFragment.Companion companion2 = SelectReceiversFragment.Companion;
                Intrinsics.checkNotNullParameter(charSequence, "it");
                // Converts the incoming text into a String, so later edits to the source sequence
                // do not change the emitted value.
                return charSequence.toString();
            }
            case 10: {
                final AppComponent appComponent = (AppComponent) value;
                final EmcIssueManager.StatusResolver companion3 = EmcIssueManager.statusResolver;
                Intrinsics.checkNotNullParameter(appComponent, "it");
                return appComponent.getDeviceStateService();
            }
            case 11: {
                final ConnectionInfo info = (ConnectionInfo) value;
                Intrinsics.checkNotNullParameter(info, "state");
                // Logs every connection update before deciding, so non-synchronised states are
                // recorded too.
                EventBus.post(new LogSendEmergencyConnection(info));
                // Only the Synchronised state maps to true; every other state maps to false.
                if (info.getState() != ConnectionInfo.ConnectionState.Synchronised) {
                    return false;
                } else {
                    return true;
                }
            }
            case 12: {
                final Observable observable = (Observable) value;
                Intrinsics.checkNotNullParameter(observable, "it");
                // Returns a new Observable that passes each item of the given one through
                // ResponseMapper.TIMER_ON_ERROR_RETRY. Nothing is subscribed here.
                return observable.flatMap(ResponseMapper.TIMER_ON_ERROR_RETRY);
            }
            case 13: {
                final ConnectionInfo connectionInfo = (ConnectionInfo) value;
                Intrinsics.checkNotNullParameter(connectionInfo, "it");
                // Same test as mode 11, without the log event.
                if (connectionInfo.getState() != ConnectionInfo.ConnectionState.Synchronised) {
                    return false;
                } else {
                    return true;
                }
            }
            case 14: {
                final Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(throwable, "it");
                // Produces the same error state as mode 13 of BeaconResponseMapper.
                return new ResultState.Error<>(throwable, EmptyList.INSTANCE);
            }
            case 15: {
                final BeaconsMeasured beaconsMeasured = (BeaconsMeasured) value;
                Intrinsics.checkNotNullParameter(beaconsMeasured, "value");
                // signal level of every beacon
                final Map<String, BeaconMeasureValue> beacons = beaconsMeasured.getBeacons();
                // Builds a map from beacon key to signal level, sized for every beacon. Each
                // beacon must have a signal level: a null level fails the check before it is
                // unboxed.
                final LinkedHashMap<String, Double> destination = new LinkedHashMap<>(MapsKt.mapCapacity(beacons.size()));
                for (Map.Entry<String, BeaconMeasureValue> entry : beacons.entrySet()) {
                    final Double signalLevel = entry.getValue().getSignalLevel();
                    Intrinsics.checkNotNull(signalLevel);
                    destination.put(entry.getKey(), signalLevel.doubleValue());
                }
                // battery level of the beacons that report one
                final Map<String, BeaconMeasureValue> beacons2 = beaconsMeasured.getBeacons();
                // Both outputs keep the insertion order of the source map.
                final Map<String, BeaconMeasureValue> destination2 = new LinkedHashMap<>();
                Iterator iterator = beacons2.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, BeaconMeasureValue> entry = (Map.Entry<String, BeaconMeasureValue>) iterator.next();
                    if (entry.getValue().getBatteryLevel() != null) {
                        destination2.put(entry.getKey(), entry.getValue());
                    }
                }
                // The second pass turns the filtered entries into a map from key to battery level.
                // Its null check cannot fail, because the first pass kept only entries with a
                // level.
                final LinkedHashMap<String, Integer> destination4 = new LinkedHashMap<>(MapsKt.mapCapacity(destination2.size()));
                Iterator iterator2 = destination2.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Map.Entry<String, BeaconMeasureValue> entry = (Map.Entry<String, BeaconMeasureValue>) iterator2.next();
                    String key = entry.getKey();
                    Integer value4 = entry.getValue().getBatteryLevel();
                    Intrinsics.checkNotNull(value4);
                    destination4.put(key, value4.intValue());
                }
                Map<String, Integer> itm = destination4;
                // The battery map is null rather than empty when no beacon reports a level. For
                // example, three beacons without battery data give a pair of three signal levels
                // and null.
                return (new Pair<>(destination, !itm.isEmpty() ? itm : null));
            }
            case 16: {
                final Collection<LocationWithLevel> collection = (Collection<LocationWithLevel>) value;
                final List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(collection, "it");
                // Returns the same collection object, unchanged.
                return collection;
            }
            case 17: {
                final List list2 = (List) value;
                Intrinsics.checkNotNullParameter(list2, "it");
                // Copies the list, so later changes to the source list do not reach the emitted
                // one.
                return CollectionsKt.toList(list2);
            }
            case 18: {
                Intrinsics.checkNotNullParameter((AppComponent) value, "it");
                // Modes 18 and 19 behave identically: both return the component's data store.
                return (((AppComponent) value).getDataStore());
            }
            case 19: {
                Intrinsics.checkNotNullParameter((AppComponent) value, "it");
                return (((AppComponent) value).getDataStore());
            }
            case 20: {
                Intrinsics.checkNotNullParameter((PelleTiaViewModel) value, "it");
                final Collection<WelsaFen> values = (Collection<WelsaFen>) ((PelleTiaViewModel) value)
                        .welsaFenMap.values();
                // Returns the map's values collection without copying it.
                Intrinsics.checkNotNullExpressionValue(values, "welsaFenMap.values");
                return values;
            }
            case 21: {
                final WaypointsResponse response4 = (WaypointsResponse) value;
                Intrinsics.checkNotNullParameter(response4, "it");
                return response4.getWaypoints();
            }
            case 22: {
                Intrinsics.checkNotNullParameter((Triple) value, "$dstr$_u24__u24$_u24__u24$value");
                // Keeps only the third element of the triple and discards the first two.
                return (String) ((Triple) value).getThird();
            }
            case 23: {
                Intrinsics.checkNotNullParameter((UserProfile2) value, "it");
                final Channel2 currentChannel = ((UserProfile2) value).currentChannel;
                if (currentChannel == null) {
                    // A profile with no current channel yields a new Channel2, so the result is
                    // never null.
                    return new Channel2();
                } else {
                    return currentChannel;
                }
            }
            case 24: {
                final VideoStreamsFeature videoStreamsFeature = (VideoStreamsFeature) value;
                Intrinsics.checkNotNullParameter(videoStreamsFeature, "it");
                return videoStreamsFeature.getManager().captureState;
            }
            case 25: {
                final WelsaFenTimeLeftMessage tourTimeLeftMessage = (WelsaFenTimeLeftMessage) value;
                Intrinsics.checkNotNullParameter(tourTimeLeftMessage, "it");
                return tourTimeLeftMessage.getTimeLeft();
            }
            case 26: {
                final Integer integer = (Integer) value;
                Intrinsics.checkNotNullParameter(integer, "it");
                // The incoming integer is ignored. Each item starts a new interval that emits 0
                // immediately, then 1 after 10 seconds, 2 after 20, and so on.
                return Observable.interval(0L, 10L, TimeUnit.SECONDS);
            }
            case 27: {
                final EmergencyManager emergencyManager = (EmergencyManager) value;
                Intrinsics.checkNotNullParameter(emergencyManager, "it");
                // Same call as mode 25 of BeaconResponseMapper.
                return emergencyManager.getActiveStateObservable();
            }
            case 28: {
                final List list3 = (List) value;
                final String tag = AudioController.TAG;
                Intrinsics.checkNotNullParameter(list3, "it");
                // largest value of the list, 0 when it is empty
                Integer max = null;
                Iterator iterator = list3.iterator();
                if (iterator.hasNext()) {
                    // Starts from the first element and replaces it only with strictly larger
                    // ones, so [3, 7, 7, 2] yields 7. Every element is assumed to be an Integer.
                    max = (Integer) iterator.next();
                    while (iterator.hasNext()) {
                        final Integer next = (Integer) iterator.next();
                        if (max.compareTo(next) < 0) {
                            max = next;
                        }
                    }
                }
                return max == null ? Integer.valueOf(0) : max;
            }
            default: {
                final Integer integer2 = (Integer) value;
                Intrinsics.checkNotNullParameter(integer2, "it");
                // Logs each incoming code before it is remapped.
                Logger2.log("lonewworkerfeature", Intrinsics.stringPlus("lwp man gateway helper getLwpUserState()-> ", integer2));
                final int intValue = integer2;
                // Remaps the incoming code: 1 and 7 give 2, 4 gives 3, 6 and 9 give 1, and 8 gives
                // 4. Every other code, including 0, 2, 3 and 5, gives 0.
                switch (intValue) {
                    default: {
                        return 0;
                    }
                    case 1: {
                        return 2;
                    }
                    case 4: {
                        return 3;
                    }
                    case 6:
                    case 9: {
                        return 1;
                    }
                    case 7: {
                        return 2;
                    }
                    case 8: {
                        return 4;
                    }
                }
            }
        }
    }
}
