/*
 * Bundles many small stream callbacks into one class. Each instance holds a selector number and
 * one captured object. Each interface method (Function apply, Consumer accept, Predicate test)
 * switches on that number, casts the captured object to the owner type that branch expects, and
 * casts the argument to the item type that branch handles. The same number runs unrelated bodies
 * in different methods, so an id means something only together with the interface the instance is
 * handed over as. The two-argument apply and onDismiss ignore the selector and always cast the
 * captured object to a single type each.
 */
package app.call.flow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema;
import com.norvivex.flex.NorvivexProto;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.beacon.placement.BeaconPlacementFragment;
import app.beacon.scan.ProximityBeaconScanner;
import app.rx.handlers.ChannelMerger;
import app.beacon.usecase.DaysAgoThresholdUseCase;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import app.callbacks5.ValviRoApi;
import app.callbacks5.ValviRoEvent;
import app.callbacks5.ValviRoGateway;
import app.call.events.EnableBusyCallNotify;
import app.call.events.PtvMCallPresenter;
import app.call.model.NotificationEntity;
import app.callbacks6.LogControlPanelShown;
import app.callbacks6.PttCallController;
import app.channel.ChannelManager;
import app.channel.ChannelManagerImpl;
import app.channel.debug.StreamState;
import app.chat.ChatMessage;
import app.chat.MessageListViewModel;
import message.TextMessage;
import app.config.Channel2;
import app.config.Message2;
import app.config.UserProfile2;
import app.connection.AudioHolder;
import app.connection.LicenseCheckInteractor;
import app.connection.PlaybackListener;
import app.connection3.ConnectionInfo;
import app.connection4.ConnectionManager;
import app.data.DataHolder;
import app.data.FetchTask;
import app.rx.handlers.ListeningManager;
import app.dispatch6.UpdateManager;
import app.dispatch6.VersionUpdateViewModel;
import app.dispatch7.BindViewOnError2Message;
import app.dispatch7.EmergencyEventMessage;
import app.dispatch7.EmergencyInteractor;
import app.dispatch7.EmergencyViewModel;
import app.emergency6.EmergencyView;
import app.emergency3.EmergencyEventEntry;
import app.emergency4.EmergencyManager;
import app.feature.FeatureHost;
import app.feature3.ActionModeController;
import app.feature3.CallType;
import app.features3.FeatureManager;
import app.filecache.FloorPlanLoader;
import app.filetransfer.FileTransferManager;
import app.functions.EmergencyItem;
import app.functions.IndoorMarkersPresenter;
import app.gateway.mapping.RetrofitCallRequestRepository;
import app.gateway2.AppComponent;
import app.welsafen.WelsaFenListFragment;
import app.pelletia.PelleTiaViewModel;
import app.conference2.CallListener;
import renmenix.MultiCallback;
import app.fenbetec.CallManager2;
import app.history.tasks.LevelRepositoryImpl;
import indoor.training.IndoorMapView;
import app.dispatch.WifiBeaconScanner;
import app.indoor2.LocationSource;
import app.indoor2.OldLocationMessage;
import app.indoor2.OtherPositionsPresenter;
import app.indoor3.FileStore;
import app.indoor5.IndoorFeature;
import app.location.LocationTracker;
import app.valviro.check.EmergencyCallTest;
import app.map4.MapFeature;
import app.map5.MapPresenter;
import app.map6.MapFragment;
import app.mapping.Waypoint;
import app.message.cache.MessageMapCache;
import app.messages.ChatMessageRepository;
import app.messages.IncomingMessageHandler;
import app.migration2.MigrationField;
import app.migration2.MigrationInteractor;
import app.migration2.UploadMigratedSettingsLog;
import app.missedcalls.UserActionJournalManager;
import app.profiles.RemoveOfflineProfilesLog;
import app.profiles.UpdateIdsLog;
import app.profiles.UserProfileRepositoryImpl;
import app.remotevideo.RemoteCaptureViewModel;
import app.request.UserActionJournalDataSource;
import app.route.RouteEditor;
import app.route.WaypointCreatePresenter;
import app.selection.StateHolder;
import app.sensor.MotionSensorSource;
import settings.SettingsProvider;
import app.tracking.UserLocationPresenter;
import app.ui.ContextUtilsKt;
import app.ui.Resource;
import userprofile2.ProfileActionHandler;
import app.users.UserMapper;
import app.users2.UserManager;
import util.Disposables;
import app.videostreams.ui.BindCaptureLog;
import app.videostreams.ui.CaptureViewModel;
import app.wire.WireUtils;
import app.worker.DefaultStatusMessageFeed;
import app.worker.ListCallback;
import app.worker.LogInitEvent;
import beacon.model.FixedBeaconLocationWrapper;
import download.EventBus;
import errors.BindViewException;
import feature.FeatureContainerOut;
import indoor.beacons.BeaconScanner;
import indoor.model.IndoorPositionContentCover;
import indoor.model.IndoorResult;
import indoor.model.TempScanResult;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import location.LocationFilter;
import location.LocationSender;
import location.PositionConsumer;
import location.PttSendDelayLog;
import location.PttSendLog;
import map.MapUserBinder;
import ptv.call.video.CallViewModel;
import ptv.call.video.InitMicLog;
import rx.dispatch.TaskDispatcher;
import unnamed.SwitchDispatcher;
import unnamed.TaggedLambda;
import userlist2.UserListFragment;
import wrapper.EventListener;

// Shared callback holder; the class id picks which body runs for the captured object.
public final class SwitchingCallback implements Predicate, Consumer, BiFunction, ActionModeController.ActionModeDismissListener, Function {
    /**
     * Chosen once at construction; it picks the branch inside apply, accept and test. Ids without
     * their own case in a method fall to that method's default branch rather than failing.
     */
    public final int $r8$classId;
    /**
     * The one object every branch reads. If the id is paired with an object of the wrong type,
     * nothing fails here; a ClassCastException is thrown only when the callback first runs.
     */
    public final Object f$0;

    /**
     * Both fields are final and set only here, so an instance always runs the same branch against
     * the same target for its whole life.
     */
    public SwitchingCallback(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final Object apply(Object obj) {
        // Single-argument mapping: cases 0 to 28 each turn one stream item into a value, stream or
        // task, and any other id runs the file-download body in default.
        switch (this.$r8$classId) {
            case 0:
                // The tick value is never read; each tick only triggers a fetch.
                DataHolder dataHolder = (DataHolder) this.f$0;
                Long tick = (Long) obj;
                // Throws NullPointerException before anything is built if no holder was captured.
                Objects.requireNonNull(dataHolder);
                // fromCallable defers the work, so the FetchTask (mode 0) runs only when the
                // returned stream is subscribed, and it runs once per tick.
                return Observable.fromCallable(new FetchTask(dataHolder, 0));
            case 1:
                RetrofitCallRequestRepository retrofitCallRequestRepository = (RetrofitCallRequestRepository) this.f$0;
                CallRequestContent callRequestContent = (CallRequestContent) obj;
                // These Kotlin checks throw at once with the given name when either side is null,
                // before the gateway is touched.
                Intrinsics.checkNotNullParameter(retrofitCallRequestRepository, "this$0");
                Intrinsics.checkNotNullParameter(callRequestContent, "callRequest");
                return retrofitCallRequestRepository.restGateway.sendCallRequest(callRequestContent);
            case 2:
                Function1 function1 = (Function1) this.f$0;
                Observable observable = (Observable) obj;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The Kotlin function's result is cast, so it must return an ObservableSource; any
                // other return type fails here with ClassCastException.
                return (ObservableSource) function1.invoke(observable);
            case 3:
                ValviRoGateway valviRoGateway = (ValviRoGateway) this.f$0;
                String userToken = (String) obj;
                Intrinsics.checkNotNullParameter(valviRoGateway, "this$0");
                Intrinsics.checkNotNullParameter(userToken, "it");
                // START is emitted before the api is checked, so it is logged even when no
                // deactivation request can be made.
                EventBus.emit(ValviRoEvent.START);
                ValviRoApi valviRoApi = valviRoGateway.valviRoApi;
                // When no api instance is set, this branch returns null instead of a stream.
                return valviRoApi != null ? valviRoApi.deactivateValviRo(userToken) : null;
            case 4:
                ListeningManager listeningManager = (ListeningManager) this.f$0;
                List listenedChannels = (List) obj;
                Intrinsics.checkNotNullParameter(listeningManager, "this$0");
                Intrinsics.checkNotNullParameter(listenedChannels, "it");
                // Each emitted list of listened channels starts a new observation of listening
                // groups, and ChannelMerger (mode 0) captures that particular list. A later
                // emission builds a separate stream with its own list and never updates this one.
                Observable map = listeningManager.channelsListeningSource.observeListeningGroups().map(new ChannelMerger(listenedChannels, 0));
                Intrinsics.checkNotNullExpressionValue(map, "channelsListeningSource.…ap.toList()\n            }");
                return map;
            case 5:
                LevelRepositoryImpl levelRepositoryImpl = (LevelRepositoryImpl) this.f$0;
                FixedBeaconLocationWrapper fixedBeaconLocationWrapper = (FixedBeaconLocationWrapper) obj;
                Intrinsics.checkNotNullParameter(levelRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(fixedBeaconLocationWrapper, "fixedBeaconLocation");
                // EMPTY is compared by equality, so any wrapper equal to that placeholder counts
                // as "no fixed location yet".
                if (Intrinsics.areEqual(fixedBeaconLocationWrapper, FixedBeaconLocationWrapper.EMPTY)) {
                    Completable sync = levelRepositoryImpl.remoteSource.createFixedBeaconLocation();
                    Single fixedLocation = levelRepositoryImpl.remoteSource.getFixedBeaconLocation();
                    Objects.requireNonNull(sync);
                    Objects.requireNonNull(fixedLocation, "next is null");
                    // SingleDelayWithCompletable subscribes to the fetch only after the create
                    // call completes, so the read sees the location just created. If creation
                    // fails, that error is emitted and the fetch never runs.
                    return new SingleDelayWithCompletable(fixedLocation, sync);
                }
                // A real location already exists, so it is returned directly with no remote call.
                return Single.just(fixedBeaconLocationWrapper);
            case 6:
                ProximityBeaconScanner proximityBeaconScanner = (ProximityBeaconScanner) this.f$0;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(proximityBeaconScanner, "this$0");
                Intrinsics.checkNotNullParameter(error, "it");
                // Every upstream error is replaced by the scanner's own failure type and
                // re-emitted as an error, so downstream handlers see one failure type only.
                return Single.error(proximityBeaconScanner.toScanFailure(error));
            case 7:
                DaysAgoThresholdUseCase daysAgoThresholdUseCase = (DaysAgoThresholdUseCase) this.f$0;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(daysAgoThresholdUseCase, "this$0");
                Intrinsics.checkNotNullParameter(unit, "it");
                // The Unit trigger carries no data; the threshold is read from settings again on
                // every trigger, so changes to the setting show up on the next one.
                return daysAgoThresholdUseCase.settings.getFixedBeaconLastSeenDaysThreshold();
            case 8:
                ChatMessageRepository chatMessageRepository = (ChatMessageRepository) this.f$0;
                List messages = (List) obj;
                Intrinsics.checkNotNullParameter(chatMessageRepository, "this$0");
                Intrinsics.checkNotNullParameter(messages, "it");
                // Each batch is split into single messages, each one goes through
                // IncomingMessageHandler (mode 1), and the results are gathered back into one list
                // emitted once. flatMap does not keep input order when the inner streams finish
                // out of order. An empty batch emits one empty list.
                return Observable.fromIterable(messages).flatMap(new IncomingMessageHandler(chatMessageRepository, 1)).toList().toObservable();
            case 9:
                MessageMapCache messageMapCache = (MessageMapCache) this.f$0;
                Message2 message2 = (Message2) obj;
                Intrinsics.checkNotNullParameter(messageMapCache, "this$0");
                Intrinsics.checkNotNullParameter(message2, "it");
                // The cache is written only for an unknown id or a changed state. For example, a
                // message whose id is cached with the same state leaves the cached entry
                // untouched, while the same id with a new state replaces it.
                if (!messageMapCache.containsMessage(message2.msgId) || message2.state != messageMapCache.getMessage(message2.msgId).state) {
                    messageMapCache.putMessage(message2.msgId, message2);
                }
                // The message is passed on whether or not the cache was written, so the caller's
                // stream never drops an item here.
                return io.reactivex.Maybe.just(message2).toObservable();
            case 10:
                MessageListViewModel messageListViewModel = (MessageListViewModel) this.f$0;
                TextMessage textMessage = (TextMessage) obj;
                Intrinsics.checkNotNullParameter(messageListViewModel, "this$0");
                Intrinsics.checkNotNullParameter(textMessage, "it");
                // The multi-select flag is read when each message is mapped, so messages that
                // arrive after the mode changes are built with the new flag.
                ChatMessage chatMessage = messageListViewModel.messageModelMapper.toUiModel(textMessage, messageListViewModel.isMultiSelectMode());
                List currentMessages = messageListViewModel.messagesLiveData.getValue();
                // LiveData holds no value before its first set, so a missing list is treated as
                // empty and the first message becomes a one-element list.
                if (currentMessages == null) {
                    currentMessages = EmptyList.INSTANCE;
                }
                // Builds a new list with the message added at the end, leaving the LiveData's
                // current list as it is; the caller gets the combined list to publish.
                return kotlin.collections.CollectionsKt.plus(currentMessages, chatMessage);
            case 11:
                UserMapper userMapper = (UserMapper) this.f$0;
                List userEntities = (List) obj;
                Intrinsics.checkNotNullParameter(userMapper, "$userModelMapper");
                Intrinsics.checkNotNullParameter(userEntities, "it");
                // Hands the whole entity list to the captured mapper in one call.
                return userMapper.mapUsers(userEntities);
            case 12:
                WelsaFenListFragment welsaFenListFragment = (WelsaFenListFragment) this.f$0;
                Boolean mapVisible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(welsaFenListFragment, "this$0");
                // A hidden map always yields false without checking features. A visible map yields
                // true only when the manager returned by getScanner reports MapFeature.
                if (mapVisible.booleanValue()) {
                    Boolean hasMapFeature = welsaFenListFragment.getScanner().hasFeature(MapFeature.class);
                    Intrinsics.checkNotNullExpressionValue(hasMapFeature, "featureManager.isFeature\u2026d(MapFeature::class.java)");
                    return Boolean.valueOf(hasMapFeature.booleanValue());
                }
                return Boolean.FALSE;
            case 13:
                LocationSource locationSource = (LocationSource) this.f$0;
                Long timerTick = (Long) obj;
                // OLD_LOCATION is read into a local here; the value returned in the no-value
                // branch below is read from the static field again.
                Location location = LocationSource.OLD_LOCATION;
                Intrinsics.checkNotNullParameter(locationSource, "this$0");
                Intrinsics.checkNotNullParameter(timerTick, "it");
                // Before any fix has been received there is nothing to age, so the shared
                // OLD_LOCATION value is returned for every tick.
                if (!locationSource.getLocationSubject().hasValue()) {
                    return LocationSource.OLD_LOCATION;
                }
                // Age in milliseconds of the newest fix, measured against wall-clock time.
                long currentTimeMillis = System.currentTimeMillis() - locationSource.locationSubject.getValue().getTime();
                // A fix is stale at 6000 ms or more. For example, a fix taken 4000 ms ago is
                // returned as it is, while one taken 7000 ms ago is turned into the flagged copy
                // below.
                boolean isOld = currentTimeMillis >= 6000;
                // Logged on every tick that has a fix, whether it is fresh or stale, with the age
                // just computed.
                EventBus.emitVerbose(new OldLocationMessage(isOld, currentTimeMillis));
                if (!isOld) {
                    return locationSource.locationSubject.getValue();
                }
                // A copy is changed rather than the subject's value, so the stored fix keeps its
                // real timestamp and the age keeps growing on later ticks.
                Location oldLocation = new Location(locationSource.locationSubject.getValue());
                // The copy is stamped with the current time, so readers that check its time see it
                // as recent; the stale flag below is what marks it.
                oldLocation.setTime(System.currentTimeMillis());
                Bundle extras = oldLocation.getExtras();
                // A copy made from a fix without extras has none, so a new Bundle is created.
                // Existing extras are kept and only the flag is added.
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putBoolean("location_is_old", true);
                oldLocation.setExtras(extras);
                return oldLocation;
            case 14:
                // Maps a string through the captured store's path resolution; nothing is checked
                // first.
                return ((FileStore) this.f$0).resolvePath((String) obj);
            case 15:
                OtherPositionsPresenter otherPositionsPresenter = (OtherPositionsPresenter) this.f$0;
                EmergencyEventData emergencyEventData = (EmergencyEventData) obj;
                Intrinsics.checkNotNullParameter(otherPositionsPresenter, "this$0");
                Intrinsics.checkNotNullParameter(emergencyEventData, "it");
                // Uses the event's indoor position object itself when one is present, so setting
                // the user id below also changes that object inside the event data.
                IndoorPositionResponse.Content indoor_position = (IndoorPositionResponse.Content) emergencyEventData.getIndoor_position();
                if (indoor_position == null) {
                    // An event without an indoor position still yields a result, built on an empty
                    // Content that carries only the user id.
                    indoor_position = new IndoorPositionResponse.Content();
                }
                indoor_position.setUserId(emergencyEventData.getUserId());
                Boolean active = emergencyEventData.getActive();
                // A missing active flag counts as inactive. The last argument is true on every
                // result from this branch.
                return new IndoorPositionContentCover(indoor_position, active != null ? active.booleanValue() : false, true);
            case 16:
                FloorPlanLoader floorPlanLoader = (FloorPlanLoader) this.f$0;
                ConnectionInfo connectionInfo = (ConnectionInfo) obj;
                Intrinsics.checkNotNullParameter(floorPlanLoader, "this$0");
                Intrinsics.checkNotNullParameter(connectionInfo, "it");
                // The connection info value is not read. Each new connection info switches to a
                // fresh observation of whether IndoorFeature is available.
                return floorPlanLoader.featureManager.observeFeature(IndoorFeature.class);
            case 17:
                MapUserBinder mapUserBinder = (MapUserBinder) this.f$0;
                Long elapsedTicks = (Long) obj;
                Intrinsics.checkNotNullParameter(mapUserBinder, "this$0");
                Intrinsics.checkNotNullParameter(elapsedTicks, "it");
                // Returns the current user's location as stored at the moment of the tick; the
                // tick number itself is not used.
                return mapUserBinder.currentUser.location;
            case 18:
                MigrationInteractor migrationInteractor = (MigrationInteractor) this.f$0;
                Map settingsMap = (Map) obj;
                Intrinsics.checkNotNullParameter(migrationInteractor, "this$0");
                Intrinsics.checkNotNullParameter(settingsMap, "it");
                // The full migrated map is logged before any conversion starts.
                EventBus.emit(new UploadMigratedSettingsLog(settingsMap));
                NorvivexProto.UserState.Builder newBuilder = NorvivexProto.UserState.newBuilder();
                // The user id is set on the builder before any entry is written, so the builder
                // already carries it when the entries are added.
                newBuilder.setUserId(migrationInteractor.userId);
                // Every settings entry is written through the same builder, which already carries
                // the user id; the mapped list and that builder are then combined by the
                // mapper.
                Single values = Observable.fromIterable(settingsMap.entrySet()).map(new TaggedLambda(newBuilder, 11)).toList();
                // This mapper is of another class that has the same name, used with its id 7. It
                // gets both the interactor and the builder that the entry mapping writes into.
                app.reactive.SwitchingCallback stateMapper = new app.reactive.SwitchingCallback(migrationInteractor, newBuilder, 7);
                // Nothing runs until the returned Completable is subscribed. It completes once the
                // collected list has been handed to the mapper and the mapper's Completable has
                // finished.
                return new SingleFlatMapCompletable<>(values, stateMapper);
            case 19:
                DefaultStatusMessageFeed defaultStatusMessageFeed = (DefaultStatusMessageFeed) this.f$0;
                StatusMessageSse statusMessageSse = (StatusMessageSse) obj;
                // The EVENTS list is read into a local but not used in this branch.
                List<Event> events = DefaultStatusMessageFeed.EVENTS;
                Intrinsics.checkNotNullParameter(defaultStatusMessageFeed, "this$0");
                Intrinsics.checkNotNullParameter(statusMessageSse, "it");
                // Every status-message event is logged, including types that lead to an empty
                // stream below.
                EventBus.emit(new LogInitEvent(statusMessageSse));
                StatusMessageSse.EventType type = statusMessageSse.getType();
                // A null event type makes this switch throw NullPointerException, as Java does for
                // a switch on a null enum.
                switch (type) {
                    case CREATE:
                        // Creation keeps the shortcut list stream and runs a side effect on each
                        // list without changing it.
                        return defaultStatusMessageFeed.statusMessageRepository.observeShortcuts().doOnNext(new app.callbacks3.SwitchingCallback(defaultStatusMessageFeed, 13));
                    case UPDATE:
                        // switchMap drops the work for the previous shortcut list whenever a new
                        // one arrives, so only the latest list is being processed during updates.
                        return defaultStatusMessageFeed.statusMessageRepository.observeShortcuts().switchMap(new TaskDispatcher(defaultStatusMessageFeed, 21));
                    case DELETE:
                        // Deletion keeps the shortcut stream as well, with a side effect from
                        // ListCallback (mode 1) on each list.
                        return defaultStatusMessageFeed.statusMessageRepository.observeShortcuts().doOnNext(new ListCallback(defaultStatusMessageFeed, 1));
                    default:
                        // Any other event type yields an empty stream, which completes at once
                        // without emitting.
                        return Observable.empty();
                }
            case 20:
                UserActionJournalItem userActionJournalItem = (UserActionJournalItem) this.f$0;
                UserActionJournalDataSource userActionJournalDataSource = (UserActionJournalDataSource) obj;
                // INITIAL_STATE is read into a local but not used.
                int managerInit = UserActionJournalManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(userActionJournalItem, "$request");
                Intrinsics.checkNotNullParameter(userActionJournalDataSource, "it");
                // The captured request is the same for each data source that arrives, so each
                // emission triggers one create call for that same item.
                return userActionJournalDataSource.createJournal(userActionJournalItem);
            case 21:
                UserProfileRepositoryImpl userProfileRepositoryImpl = (UserProfileRepositoryImpl) this.f$0;
                Set<Integer> onlineUserIds = (Set) obj;
                UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(onlineUserIds, "onlineUserIds");
                // The latest online set is stored before anything else, including in the branch
                // with no cached profiles. The Predicate in test, id 23, compares incoming sets
                // against this field.
                userProfileRepositoryImpl.requestedUserIds.clear();
                userProfileRepositoryImpl.requestedUserIds.addAll(onlineUserIds);
                // With no cached profiles yet, every online id is fetched. An empty online set
                // fetches nothing and returns a stream that completes at once.
                if (!userProfileRepositoryImpl.userProfilesSubject.hasValue()) {
                    return !onlineUserIds.isEmpty() ? userProfileRepositoryImpl.userProfileRequests.getUserProfiles(userProfileRepositoryImpl.buildUserIdsFilter(onlineUserIds)) : Observable.empty();
                }
                List<UserProfile> profiles = userProfileRepositoryImpl.userProfilesSubject.getValue();
                Intrinsics.checkNotNull(profiles);
                // Ids of all cached profiles, in cache order; a duplicated id appears twice.
                ArrayList knownUserIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (UserProfile profile : profiles) {
                    knownUserIds.add(Integer.valueOf(profile.getUserId()));
                }
                // Online ids without a cached profile
                Collection knownIdSet = knownUserIds;
                Set newUserIds;
                // No known ids means every online id is new; toSet keeps the online set's order.
                if (knownIdSet.isEmpty()) {
                    newUserIds = kotlin.collections.CollectionsKt.toSet(onlineUserIds);
                } else {
                    LinkedHashSet remaining;
                    if (knownIdSet instanceof Set) {
                        remaining = new LinkedHashSet();
                        for (Object id : onlineUserIds) {
                            if (!knownIdSet.contains(id)) {
                                remaining.add(id);
                            }
                        }
                    } else {
                        // Copies the online ids in their original order and removes every known
                        // id, so only ids without a cached profile remain.
                        remaining = new LinkedHashSet(onlineUserIds);
                        remaining.removeAll(knownIdSet);
                    }
                    newUserIds = remaining;
                }
                // Cached ids that are no longer online
                Collection onlineIdSet = onlineUserIds;
                List goneIdList;
                // An empty online set means every cached user has gone offline, so every known id
                // is removed.
                if (onlineIdSet.isEmpty()) {
                    goneIdList = kotlin.collections.CollectionsKt.toList(knownUserIds);
                } else {
                    ArrayList gone = new ArrayList();
                    for (Object id : knownUserIds) {
                        if (!onlineIdSet.contains(id)) {
                            gone.add(id);
                        }
                    }
                    goneIdList = gone;
                }
                // Converting to a set drops repeated ids. Worked example: known [1,2,3] and online
                // {2,3,4} give new {4} and removed {1}.
                Set removedUserIds = kotlin.collections.CollectionsKt.toSet(goneIdList);
                EventBus.emitVerbose(new UpdateIdsLog(newUserIds, removedUserIds));
                // The cache subject is pushed a new value only when someone went offline, so
                // unchanged sets cause no extra emission.
                if (!removedUserIds.isEmpty()) {
                    List<UserProfile> currentProfiles = userProfileRepositoryImpl.userProfilesSubject.getValue();
                    Intrinsics.checkNotNull(currentProfiles);
                    ArrayList keptProfiles = new ArrayList();
                    for (UserProfile currentProfile : currentProfiles) {
                        // Profiles whose id is not in the removed set are kept. In the example
                        // above, the profiles for users 2 and 3 stay and the one for user 1 is
                        // dropped.
                        if (!removedUserIds.contains(Integer.valueOf(currentProfile.getUserId()))) {
                            keptProfiles.add(currentProfile);
                        }
                    }
                    EventBus.emitVerbose(new RemoveOfflineProfilesLog(keptProfiles));
                    // The trimmed list is pushed before the request for new profiles is returned,
                    // so observers see the offline users disappear before the new ones load.
                    userProfileRepositoryImpl.userProfilesSubject.onNext(keptProfiles);
                }
                // Only the missing ids are requested. If every online id is already cached, an
                // empty stream is returned. For example, online {} with known [1,2] empties the
                // cache and requests nothing.
                return !newUserIds.isEmpty() ? userProfileRepositoryImpl.userProfileRequests.getUserProfiles(userProfileRepositoryImpl.buildUserIdsFilter(newUserIds)) : Observable.empty();
            case 22:
                MotionSensorSource motionSensorSource = (MotionSensorSource) this.f$0;
                kotlin.Pair accelerationSample = (kotlin.Pair) obj;
                Objects.requireNonNull(motionSensorSource);
                // Samples whose first value is below 2.0 add their second value to the running
                // total, and any higher sample resets the total to zero. For example, (1.5,100),
                // (1.2,100) and (3.0,100) give 100, 200 and then 0.
                if (((Double) accelerationSample.getFirst()).doubleValue() < 2.0d) {
                    motionSensorSource.setLastTimestamp(motionSensorSource.getLastTimestamp() + ((Number) accelerationSample.getSecond()).longValue());
                } else {
                    motionSensorSource.setLastTimestamp(0L);
                }
                // The total is read back after the update and is kept on the source, so it carries
                // across calls to this callback.
                return Long.valueOf(motionSensorSource.getLastTimestamp());
            case 23:
                EmergencyEventType emergencyEventType = (EmergencyEventType) this.f$0;
                Integer code = (Integer) obj;
                int interactorInit = EmergencyInteractor.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyEventType, "$eventType");
                Intrinsics.checkNotNullParameter(code, "code");
                // Pairs each incoming code with the event type captured when the callback was
                // made.
                return new EmergencyEventEntry(code.intValue(), emergencyEventType);
            case 24:
                EmergencyInteractor emergencyInteractor = (EmergencyInteractor) this.f$0;
                Integer emergencyCode = (Integer) obj;
                int emergencyInit = EmergencyInteractor.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyInteractor, "this$0");
                Intrinsics.checkNotNullParameter(emergencyCode, "it");
                // The code value is not read. take(1) emits only the current first status value
                // and then completes, so each code yields at most one status.
                return emergencyInteractor.status.take(1);
            case 25:
                EmergencyViewModel emergencyViewModel = (EmergencyViewModel) this.f$0;
                EmergencyEventType selectedType = (EmergencyEventType) obj;
                Intrinsics.checkNotNullParameter(emergencyViewModel, "this$0");
                // The selection is logged before the null check below, so a null type is still
                // logged and then throws.
                EventBus.emit(new EmergencyEventMessage(selectedType));
                EmergencyInteractor interactor = emergencyViewModel.interactor;
                Intrinsics.checkNotNull(selectedType);
                // The timer subject must already hold a value; an empty subject makes the
                // following check throw NullPointerException.
                Long elapsed = emergencyViewModel.timerSubject.getValue();
                Intrinsics.checkNotNull(elapsed);
                // The interactor's reaction depends on both the chosen type and the elapsed timer
                // value taken at the moment of selection.
                return interactor.reactionFor(selectedType, elapsed.longValue());
            case 26:
                CallManager2 callManager2 = (CallManager2) this.f$0;
                Boolean refresh = (Boolean) obj;
                Intrinsics.checkNotNullParameter(callManager2, "this$0");
                Intrinsics.checkNotNullParameter(refresh, "it");
                // The boolean trigger is not read. The call service must be a ChannelManagerImpl;
                // any other implementation becomes null and fails the check below with
                // NullPointerException.
                ChannelManager channelManager = (ChannelManager) callManager2.callService.getValue();
                ChannelManagerImpl channelManagerImpl = channelManager instanceof ChannelManagerImpl ? (ChannelManagerImpl) channelManager : null;
                Intrinsics.checkNotNull(channelManagerImpl);
                Iterable<Channel2> channels = channelManagerImpl.getVisibleChannels();
                Intrinsics.checkNotNullExpressionValue(channels, "channelManager as? Chann…)!!\n            .channels");
                ArrayList priorityChannels = new ArrayList();
                for (Object channel : channels) {
                    // Only visible channels marked high priority go on to the later steps.
                    if (((Channel2) channel).highPriority) {
                        priorityChannels.add(channel);
                    }
                }
                ArrayList userIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(priorityChannels, 10));
                Iterator channelIterator = priorityChannels.iterator();
                while (channelIterator.hasNext()) {
                    // Each priority channel contributes the int from getDirty, used as a user id
                    // in the lookup below.
                    userIds.add(Integer.valueOf(((Channel2) channelIterator.next()).getDirty()));
                }
                ArrayList users = new ArrayList();
                Iterator idIterator = userIds.iterator();
                while (idIterator.hasNext()) {
                    UserProfile2 user = callManager2.getUserSettings().getUserById(((Number) idIterator.next()).intValue());
                    // Ids with no matching user in settings are skipped, so the result can be
                    // shorter than the channel list.
                    if (user != null) {
                        users.add(user);
                    }
                }
                ArrayList names = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(users, 10));
                Iterator userIterator = users.iterator();
                while (userIterator.hasNext()) {
                    names.add(((UserProfile2) userIterator.next()).getName());
                }
                // Names keep the channel order, and repeated ids are not removed. For example, two
                // priority channels that give the same id produce that user's name twice.
                return names;
            case 27:
                Boolean emStarted = (Boolean) this.f$0;
                Integer emergencyState = (Integer) obj;
                Intrinsics.checkNotNullParameter(emStarted, "$emStarted");
                Intrinsics.checkNotNullParameter(emergencyState, "it");
                // True only when the captured flag is false and the state equals 1. For example,
                // (false, 1) gives true, while (true, 1) and (false, 0) give false.
                return (emStarted.booleanValue() || emergencyState.intValue() != 1) ? Boolean.FALSE : Boolean.TRUE;
            case 28:
                EmergencyManager emergencyManager = (EmergencyManager) this.f$0;
                ConnectionManager connectionManager = (ConnectionManager) obj;
                int emergencyManagerInit = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                Intrinsics.checkNotNullParameter(connectionManager, "connector");
                // Converts the gateway Single to an Observable that stops as soon as the manager's
                // lifecycle stream emits.
                return connectionManager.getGateway().toObservable().takeUntil(emergencyManager.lifecycle);
            default:
                String fileId = (String) this.f$0;
                AppComponent appComponent = (AppComponent) obj;
                // EMPTY_FILE is read into a local but not used.
                File file = FileTransferManager.EMPTY_FILE;
                Intrinsics.checkNotNullParameter(fileId, "$fileId");
                Intrinsics.checkNotNullParameter(appComponent, "connectionGatewayManager");
                // Every id not matched above ends here, casting the captured object to a file id
                // string; the download goes through the component's file service.
                return appComponent.getFiles().downloadFile(fileId);
        }
    }

    @Override
    public final Object apply(Object left, Object right) {
        // This two-argument apply ignores the selector and always casts the captured object to
        // ProfileActionHandler.
        ProfileActionHandler profileDetailsInteractor = (ProfileActionHandler) this.f$0;
        UserProfile userProfile = (UserProfile) left;
        UserProfileSchema userProfileSchema = (UserProfileSchema) right;
        Intrinsics.checkNotNullParameter(profileDetailsInteractor, "this$0");
        Intrinsics.checkNotNullParameter(userProfile, "userProfile");
        Intrinsics.checkNotNullParameter(userProfileSchema, "userSchema");
        // Note the order of arguments: the schema is passed first and the profile second, which is
        // the reverse of how the two arrive here.
        return profileDetailsInteractor.getStatusRepository().getRoleStatus(userProfileSchema, userProfile);
    }

    @Override
    public final void accept(Object obj) {
        // Side-effect branches. Ids 0 to 4, 6, 7, 9 to 11, 14 to 18, 20, 21 and 24 to 27 have
        // their own case, and every other id runs the CallListener body in default.
        switch (this.$r8$classId) {
            case 0:
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.f$0;
                Long tick = (Long) obj;
                Intrinsics.checkNotNullParameter(beaconPlacementFragment, "this$0");
                // Passes each tick on to the fragment's relay without changing it.
                beaconPlacementFragment.timerRelay.onNext(tick);
                return;
            case 1:
                IndoorFeature indoorFeature = (IndoorFeature) this.f$0;
                Boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(indoorFeature, "this$0");
                IndoorMapView positionsRepo = indoorFeature.getIndoorPositionsRepo();
                // The value is only null-checked here, which throws NullPointerException if the
                // visibility value is null before the repository is called.
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                positionsRepo.setMapVisible(visible);
                return;
            case 2:
                IndoorMarkersPresenter indoorMarkersPresenter = (IndoorMarkersPresenter) this.f$0;
                EmergencyItem emergencyItem = (EmergencyItem) obj;
                Intrinsics.checkNotNullParameter(indoorMarkersPresenter, "this$0");
                // The map is locked only while the entry is written, so writers that also lock it
                // cannot interleave. The level selection below runs after the lock is released.
                synchronized (indoorMarkersPresenter.emergencyItems) {
                    // Replaces any entry for the same user with a copy of the incoming item whose
                    // last flag is set to true.
                    indoorMarkersPresenter.emergencyItems.put(emergencyItem.getUserId(), new EmergencyItem(emergencyItem.getUserId(), emergencyItem.getUserName(), emergencyItem.getLevelId(), emergencyItem.getX(), emergencyItem.getY(), true));
                }
                indoorMarkersPresenter.onLevelUserSelected(emergencyItem.getLevelId());
                return;
            case 3:
                BeaconScanner beaconScanner = (BeaconScanner) this.f$0;
                IndoorResult indoorResult = (IndoorResult) obj;
                Intrinsics.checkNotNullParameter(beaconScanner, "this$0");
                // Failures are passed on at once, without changing the timestamp or the beacon
                // map.
                if (indoorResult.isFailure()) {
                    beaconScanner.beaconsSubject.onNext(indoorResult);
                    return;
                }
                // Recorded before the beacons are merged; this is the value compared against in
                // the first check below.
                beaconScanner.classicCreatedMillis = System.currentTimeMillis();
                BeaconsMeasured beaconsMeasured = (BeaconsMeasured) indoorResult.getValue();
                // A success that carries no measured beacons skips the merge but still reaches the
                // emit checks.
                Map<String, BeaconMeasureValue> beacons = beaconsMeasured != null ? beaconsMeasured.getBeacons() : null;
                if (beacons != null) {
                    for (Map.Entry<String, BeaconMeasureValue> entry : beacons.entrySet()) {
                        String key = entry.getKey();
                        BeaconMeasureValue value = entry.getValue();
                        ConcurrentHashMap<String, TempScanResult> classicBeacons = beaconScanner.classicBeacons;
                        // Each stored entry gets the larger of defaultDelayMillis and
                        // windowSeconds as its delay, compared in milliseconds; with 3000 and 5 the
                        // stored delay is 5000.
                        long delay = beaconScanner.defaultDelayMillis;
                        long window = TimeUnit.SECONDS.toMillis(beaconScanner.windowSeconds);
                        if (delay < window) {
                            delay = window;
                        }
                        // Entries are keyed by beacon id, so a later scan of the same beacon
                        // replaces the earlier entry with its new signal and battery values.
                        classicBeacons.put(key, new TempScanResult(delay, value.getBeaconCode(), value.getSignalLevel(), value.getBeaconType(), value.getBatteryLevel()));
                    }
                }
                // The raw result is emitted only when more than defaultDelayMillis has passed
                // since classicCreatedMillis. Otherwise the collected beacons are emitted if at
                // least defaultDelayMillis has passed since the last reset. For example, with a
                // 3000 ms delay and a reset 3500 ms ago, the collection is emitted; with a reset
                // 1000 ms ago, nothing is emitted.
                if (System.currentTimeMillis() - beaconScanner.classicCreatedMillis > beaconScanner.defaultDelayMillis) {
                    beaconScanner.beaconsSubject.onNext(indoorResult);
                    return;
                } else if (System.currentTimeMillis() - beaconScanner.lastResetMillis >= beaconScanner.defaultDelayMillis) {
                    beaconScanner.beaconsSubject.onNext(beaconScanner.collectClassicBeacons());
                    return;
                } else {
                    // Collection still runs when nothing is emitted, so any side effects of
                    // collectClassicBeacons happen on every success.
                    beaconScanner.collectClassicBeacons();
                    return;
                }
            case 4:
                WifiBeaconScanner wifiBeaconScanner = (WifiBeaconScanner) this.f$0;
                Long scanTick = (Long) obj;
                Intrinsics.checkNotNullParameter(wifiBeaconScanner, "this$0");
                WifiManager wifiManager = wifiBeaconScanner.wifiManager;
                if (wifiManager != null) {
                    // A scan is requested on each tick only when a WifiManager is present;
                    // otherwise the tick does nothing.
                    wifiManager.startScan();
                    return;
                }
                return;
            case 6:
                LicenseCheckInteractor licenseCheckInteractor = (LicenseCheckInteractor) this.f$0;
                // The flag value is not read; each emission starts playback of the current audio.
                Boolean started = (Boolean) obj;
                Intrinsics.checkNotNullParameter(licenseCheckInteractor, "this$0");
                AudioHolder audioHolder = new AudioHolder();
                audioHolder.audioPackets = licenseCheckInteractor.currentAudio.getAudio();
                // Audio is handed to the manager together with a listener bound to this
                // interactor.
                licenseCheckInteractor.audioManager.handleMessage(audioHolder, new PlaybackListener(licenseCheckInteractor));
                // Pending is set to true right after handing over the audio, whatever the playback
                // outcome.
                licenseCheckInteractor.pendingSubject.onNext(Boolean.TRUE);
                return;
            case 7:
                MapFragment mapFragment = (MapFragment) this.f$0;
                Function1 viewAction = (Function1) obj;
                Intrinsics.checkNotNullParameter(mapFragment, "$view");
                // Runs each action the stream delivers against the captured fragment.
                viewAction.invoke(mapFragment);
                return;
            case 9:
                UserLocationPresenter userLocationPresenter = (UserLocationPresenter) this.f$0;
                Boolean refreshMarkers = (Boolean) obj;
                Intrinsics.checkNotNullParameter(userLocationPresenter, "this$0");
                // Every known user is re-sent with a newly computed marker state. For the current
                // user, this happens before the current-user callback below.
                for (Map.Entry<Integer, UserProfile2> userEntry : userLocationPresenter.usersById.entrySet()) {
                    userLocationPresenter.mUserPresenterListener.onUserUpdated(userEntry.getValue(), userLocationPresenter.computeMarkerState(userEntry.getValue()));
                }
                UserManager userManager = userLocationPresenter.locationSource;
                // Without a user manager, or without a current user, only the other users are
                // refreshed.
                if (userManager != null) {
                    UserProfile2 currentUser = userManager.getCurrentUser();
                    if (currentUser != null) {
                        userLocationPresenter.mUserPresenterListener.onCurrentUserChanged(currentUser, userLocationPresenter.computeMarkerState(currentUser));
                        return;
                    }
                    return;
                }
                return;
            case 10:
                WaypointCreatePresenter waypointCreatePresenter = (WaypointCreatePresenter) this.f$0;
                List<Waypoint> waypoints = (List) obj;
                Intrinsics.checkNotNullParameter(waypointCreatePresenter, "this$0");
                // The cache is cleared before refilling, so waypoints missing from the new list
                // are dropped. If an id appears twice, the later waypoint wins.
                waypointCreatePresenter.cache.clear();
                Intrinsics.checkNotNullExpressionValue(waypoints, "waypoints");
                for (Waypoint waypoint : waypoints) {
                    waypointCreatePresenter.cache.put(waypoint.getId(), waypoint);
                }
                RouteEditor routeEditor = waypointCreatePresenter.view;
                // With no view attached, the cache is still refreshed but no route is drawn.
                if (routeEditor != null) {
                    routeEditor.setRoutes(waypoints);
                    return;
                }
                return;
            case 11:
                SettingsProvider settingsProvider = (SettingsProvider) this.f$0;
                String lockValue = (String) obj;
                Intrinsics.checkNotNullParameter(settingsProvider, "this$0");
                SharedPreferences sharedPreferences = settingsProvider.preferences;
                if (sharedPreferences == null) {
                    // An uninitialized preferences property throws Kotlin's
                    // UninitializedPropertyAccessException, and the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // apply() writes the preference asynchronously. The write happens before the null
                // check on the value that comes next.
                sharedPreferences.edit().putString("lock", lockValue).apply();
                Intrinsics.checkNotNullExpressionValue(lockValue, "it");
                // Only the exact string "1" shows the feature; any other value, including an empty
                // string, hides it.
                if (Intrinsics.areEqual(lockValue, "1")) {
                    FeatureManager featureManager = settingsProvider.service;
                    if (featureManager != null) {
                        featureManager.showFeature(SettingsProvider.class);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("featureManager");
                        throw null;
                    }
                }
                FeatureManager featureService = settingsProvider.service;
                if (featureService != null) {
                    featureService.hideFeature(SettingsProvider.class);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("featureManager");
                    throw null;
                }
            case 14:
                ((PtvCallManager) this.f$0).onNotification((NotificationEntity) obj);
                return;
            case 15:
                CallViewModel callViewModel = (CallViewModel) this.f$0;
                Pair micState = (Pair) obj;
                Intrinsics.checkNotNullParameter(callViewModel, "this$0");
                UserProfile2 micUser = (UserProfile2) micState.getFirst();
                boolean micEnabled = ((Boolean) micState.getSecond()).booleanValue();
                // The mic state is logged before the LiveData is updated.
                EventBus.emit(new InitMicLog(micUser, micEnabled));
                // A new Pair is stored, rebuilt from the unpacked user and flag.
                callViewModel.micState.setValue(new Pair(micUser, Boolean.valueOf(micEnabled)));
                return;
            case 16:
                PtvMCallPresenter ptvMCallPresenter = (PtvMCallPresenter) this.f$0;
                UserProfile2 busyUser = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(ptvMCallPresenter, "this$0");
                // The busy event is emitted before the context check, so it is sent even if the
                // toast then fails.
                EventBus.emit(EnableBusyCallNotify.INSTANCE);
                Context context = ptvMCallPresenter.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The message is built from a format resource filled with the busy user's name.
                String string = context.getString(com.norvivex.flex.ptt100.R.string.individual_call_target_busy_formatted, busyUser.getName());
                Intrinsics.checkNotNullExpressionValue(string, "getString(\n             …                        )");
                ContextUtilsKt.showToast(context, string, 1);
                return;
            case 17:
                PttCallController pttCallController = (PttCallController) this.f$0;
                // The Disposable argument is not used; only its arrival matters.
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(pttCallController, "this$0");
                EventBus.emitVerbose(LogControlPanelShown.INSTANCE);
                // Each arrival logs the control-panel event and marks PTT as idle.
                pttCallController.pttIdle.setValue(Boolean.TRUE);
                return;
            case 18:
                RemoteVideoIncomingAcceptDialog remoteVideoIncomingAcceptDialog = (RemoteVideoIncomingAcceptDialog) this.f$0;
                Long timeoutTick = (Long) obj;
                Intrinsics.checkNotNullParameter(remoteVideoIncomingAcceptDialog, "this$0");
                // The tick value is not read; any emission sends the response.
                remoteVideoIncomingAcceptDialog.sendResponse();
                return;
            case 20:
                LocationSender locationSender = (LocationSender) this.f$0;
                Boolean pttActive = (Boolean) obj;
                Intrinsics.checkNotNullParameter(locationSender, "this$0");
                Intrinsics.checkNotNullExpressionValue(pttActive, "it");
                // The latest flag is stored before the timer is rebuilt, so the filter and mapper
                // in the chain read the current state.
                locationSender.pttActive = pttActive;
                boolean pttOn = pttActive.booleanValue();
                EventBus.emitVerbose(new PttSendLog(pttOn));
                Disposable previous = locationSender.pttDisposable;
                // The previous timer is always disposed, so turning PTT off stops sending, and
                // turning it on again restarts the schedule instead of adding a second one.
                if (previous != null) {
                    previous.dispose();
                }
                if (pttOn) {
                    // The first send waits out the rest of a 2000 ms gap since the last send, kept
                    // between 0 and 2000. For example, a send 500 ms ago gives 1500, a send 3000
                    // ms ago gives -1000, which becomes 0, and a lastSendTime in the future gives
                    // more than 2000, which becomes 2000.
                    long delay = RangesKt.coerceIn(2000L - (System.currentTimeMillis() - locationSender.lastSendTime), 0L, 2000L);
                    EventBus.emitVerbose(new PttSendDelayLog(delay));
                    // After the first delay, ticks repeat every 5000 ms on the computation
                    // scheduler. Each tick passes LocationFilter (mode 1), is mapped by
                    // SwitchDispatcher (id 20) and is consumed by PositionConsumer (mode 1), with
                    // errors sent to the shared location handler.
                    locationSender.pttDisposable = Observable.interval(delay, 5000L, TimeUnit.MILLISECONDS, locationSender.schedulers.computationScheduler()).filter(new LocationFilter(locationSender, 1)).map(new SwitchDispatcher(locationSender, 20)).observeOn(locationSender.schedulers.computationScheduler()).subscribe(new PositionConsumer(locationSender, 1), MultiCallback.shareLocationHandler);
                    return;
                }
                return;
            case 21:
                UserListFragment userListFragment = (UserListFragment) this.f$0;
                StateHolder stateHolder = (StateHolder) obj;
                String tag = UserListFragment.TAG;
                // Selection changes are handled only while no call type is active; during a call
                // the state is ignored.
                if (userListFragment.getViewModel().getCallType() == CallType.NONE) {
                    UserProfile2 selectedUser = stateHolder.getState();
                    if (selectedUser != null) {
                        Context fragmentContext = userListFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(fragmentContext, "requireContext()");
                        // Focus moves to the action-mode close button only on key-navigation
                        // devices, and only when an activity and the button both exist.
                        if (Disposables.isKeyNavigationDevice(fragmentContext)) {
                            Activity activity = userListFragment.getActivity();
                            View closeButton = activity != null ? activity.findViewById(com.facebook.stetho.R.id.action_mode_close_button) : null;
                            if (closeButton != null) {
                                closeButton.requestFocus();
                            }
                        }
                        ActionModeController actionModeController = userListFragment.callManager;
                        if (actionModeController != null) {
                            // The selected user is passed with an empty string as the second
                            // argument.
                            actionModeController.updateTarget(selectedUser, "");
                            return;
                        }
                        return;
                    }
                    ActionModeController controller = userListFragment.callManager;
                    if (controller != null) {
                        // An empty selection clears the action mode's target. With no controller,
                        // nothing happens in either branch.
                        controller.clearSelection();
                        return;
                    }
                    return;
                }
                return;
            case 24:
                VersionUpdateViewModel versionUpdateViewModel = (VersionUpdateViewModel) this.f$0;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(versionUpdateViewModel, "this$0");
                // postValue hands the value to the main thread, so if several results arrive
                // before dispatch, observers may see only the last one.
                versionUpdateViewModel.forceDownloadResult.postValue(resource);
                return;
            case 25:
                UpdateManager updateManager = (UpdateManager) this.f$0;
                Pair progress = (Pair) obj;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                // Both parts are cast to String and copied into a new Pair before emission; other
                // element types fail with ClassCastException.
                WireUtils.emitSuccess(updateManager.progressSubject, new Pair((String) progress.getFirst(), (String) progress.getSecond()));
                return;
            case 26:
                CaptureViewModel captureViewModel = (CaptureViewModel) this.f$0;
                StreamState captureEvent = (StreamState) obj;
                Objects.requireNonNull(captureViewModel);
                // Each stream event is logged before branching, including events that are then
                // ignored.
                EventBus.emit(new BindCaptureLog(captureEvent));
                // Branches on the enum's declaration position, not its name, so reordering
                // StreamState constants changes which event refreshes active users and which
                // stops capture; all other positions are ignored.
                int ordinal = captureEvent.ordinal();
                if (ordinal == 1) {
                    captureViewModel.activeUsersUpdateSubject.onNext(Boolean.TRUE);
                    return;
                } else if (ordinal == 2) {
                    captureViewModel.stopCapture();
                    return;
                } else {
                    return;
                }
            case 27:
                EventListener eventListener = (EmergencyView) this.f$0;
                BindViewException bindViewException = (BindViewException) obj;
                Intrinsics.checkNotNullParameter(eventListener, "$view");
                Intrinsics.checkNotNullParameter(bindViewException, "error");
                // The error message is emitted before the view receives the exception.
                EventBus.emit(BindViewOnError2Message.instance);
                eventListener.onEvent(bindViewException);
                return;
            default:
                CallListener callListener = (CallListener) this.f$0;
                Collection changedUsers = (Collection) obj;
                Intrinsics.checkNotNullParameter(callListener, "$view");
                Intrinsics.checkNotNullExpressionValue(changedUsers, "it");
                // Every id without its own case in accept ends here; the changed users collection
                // is passed on to the listener as it is.
                callListener.onUsersChanged(changedUsers);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Filtering branches. Ids 5, 12, 13, 19 and 23 have their own case, and every other id
        // runs the EmergencyCallTest body in default.
        switch (this.$r8$classId) {
            case 5:
                LocationTracker locationTracker = (LocationTracker) this.f$0;
                Long tick = (Long) obj;
                Intrinsics.checkNotNullParameter(locationTracker, "this$0");
                Intrinsics.checkNotNullParameter(tick, "it");
                // Ticks are let through only once the tracker holds a location; the tick value
                // itself is not read.
                return locationTracker.locationSubject.hasValue();
            case 12:
                MigrationInteractor migrationInteractor = (MigrationInteractor) this.f$0;
                MigrationField migrationField = (MigrationField) obj;
                Intrinsics.checkNotNullParameter(migrationInteractor, "this$0");
                Intrinsics.checkNotNullParameter(migrationField, "it");
                // A migration field is kept only when settings still contain its old name, so
                // fields already migrated or never set are skipped.
                return migrationInteractor.settings.contains(migrationField.getOldName());
            case 13:
                FeatureHost featureHost = (FeatureHost) this.f$0;
                FeatureContainerOut featureContainerOut = (FeatureContainerOut) obj;
                Intrinsics.checkNotNullParameter(featureHost, "this$0");
                Intrinsics.checkNotNullParameter(featureContainerOut, "containerFeature");
                // True only when the current type has a mapped class, that class equals the
                // container's class, and the active feature is not already the controller for it.
                // For example, a container for the feature that is already active is filtered out.
                return !(featureHost.featureClasses.get(featureHost.currentFeatureType) == null
                        || !Intrinsics.areEqual(featureHost.featureClasses.get(featureHost.currentFeatureType), featureContainerOut.featureClass)
                        || Intrinsics.areEqual(featureHost.activeFeature, featureHost.resolveFeatureController(featureContainerOut.featureClass)));
            case 19:
                RemoteCaptureViewModel remoteCaptureViewModel = (RemoteCaptureViewModel) this.f$0;
                UserProfile2 user = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(remoteCaptureViewModel, "this$0");
                Intrinsics.checkNotNullParameter(user, "it");
                // The user argument is not inspected; only the current sender id matters.
                Long senderId = remoteCaptureViewModel.senderIdSource.getValue();
                long ownId = remoteCaptureViewModel.getSettings().getCurrentUser().userId;
                // A missing sender id passes. Otherwise the callback passes only when the sender
                // id differs from the local user's id.
                return !(senderId != null && senderId.longValue() == ownId);
            case 23:
                UserProfileRepositoryImpl userProfileRepositoryImpl = (UserProfileRepositoryImpl) this.f$0;
                Set userIds = (Set) obj;
                UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(userIds, "it");
                // Only sets that differ from requestedUserIds pass, the set stored by apply id 21,
                // so repeating the same set is dropped.
                return !Intrinsics.areEqual(userIds, userProfileRepositoryImpl.requestedUserIds);
            default:
                EmergencyCallTest emergencyCallTest = (EmergencyCallTest) this.f$0;
                Long ticks = (Long) obj;
                Intrinsics.checkNotNullParameter(emergencyCallTest, "this$0");
                Intrinsics.checkNotNullParameter(ticks, "it");
                // Ticks pass up to and including count, so with a count of 3 a tick of 3 passes
                // and a tick of 4 is rejected.
                return ticks.longValue() <= emergencyCallTest.count.intValue();
        }
    }

    @Override
    public void onDismiss() {
        // The selector is ignored; the captured object is always treated as a MapPresenter.
        MapPresenter mapPresenter = (MapPresenter) this.f$0;
        Intrinsics.checkNotNullParameter(mapPresenter, "this$0");
        // The followed user is cleared before the follow state is recomputed, so the update sees
        // that no user is followed.
        mapPresenter.followedUser = null;
        mapPresenter.updateFollowState();
    }
}
