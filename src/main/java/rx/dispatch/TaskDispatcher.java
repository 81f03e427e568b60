/*
 * One object serves as both an RxJava Function and Consumer for many unrelated call sites. The
 * constructor captures a target and a kind number, and apply or accept switches on kind, casts
 * target and the incoming value to the types that branch expects, and runs that branch's logic.
 * Kind numbers mean unrelated work in the two methods, so an instance only fits the interface its
 * creator pairs it with. A kind paired with the wrong target fails at the first cast, and most
 * branches start with Kotlin Intrinsics checks that throw on a null target or argument.
 */
package rx.dispatch;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;


import app.async.DownloadAttachmentUseCase;

import beacon.model.FixedBeacon;

import app.beacon2.ImportBeaconsResult;
import app.beacon2.ImportBeaconsUseCase;

import app.actions.BeaconScanViewModel;

import app.callbacks.MultiCallback;

import app.channellist.ChannelListPresenter;

import app.chat.MessageListViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto;

import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.UserEntityMapper;
import app.config.UserProfile2;

import app.gateway2.AppComponent;

import app.crash.BackgroundTask;


import app.indoor2.DeepMapPresenter;
import app.indoor2.OtherPositionsPresenter;

import download.EventBus;

import app.emergency4.EmergencyManager;
import app.emergency4.EmergencyViewModel;

import app.crash.LogWriter;

import app.filecache.FloorPlanLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.callbacks5.GetUserByIdMessage;
import app.callbacks5.ValviRoApi;
import app.callbacks5.ValviRoGateway;
import app.callbacks5.SwitchCallback;

import app.indoor5.IndoorFeature;

import app.errors.IndoorGateway;

import kotlin.jvm.internal.Intrinsics;

import io.AddToListAction;
import app.callbacks2.BuildUseCaseLogger;
import app.callbacks2.FileListUseCase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

import app.beacon.usecase.LowBatteryThresholdUseCase;

import app.mapping.MapServiceImpl;
import app.mapping.MaptoolApi;

import app.callbacks3.SwitchingCallback;

import message.TextMessage;

import modes.LogModeChanged;
import modes.ModeViewModel;

import app.panic.PhoneCallHandler;

import app.connection3.PermissionChecker;

import app.videostreams.ui.PlayerViewModel;

import indoor.model.GpsPosition;
import indoor.model.IndoorPosition;
import indoor.model.LocationWithLevel;

import app.model.ProfileBase;

import profileschema.DefaultProfileSchemaProvider;

import app.emergency7.LogMakePttTimeoutTimer;
import app.emergency7.LogSetupPttTimeoutConfig;
import app.emergency7.PttTimeoutTimer;

import results.ModeState;
import app.resultstate.ResultState;

import app.menu.RetryDelayFunction;
import app.menu.TimeoutWithDefault;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.shortcut2.StatusMessageShortcutRepository;

import statusmessage2.StatusMessageShortcutEntity;

import app.shortcut3.StatusMessageShortcutPresenter;

import app.worker.ChangeType;
import app.worker.DefaultStatusMessageFeed;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;


import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.location.TimeAdjuster;

import location2.IndoorUpdateLambda;
import location2.LocationTracker;
import location2.SkipUpdateLambda;

import update.TrafficCallback;
import app.update.UpdateCheckLoop;
import app.update.UpdateManager;


/**
 * Shared function/consumer whose behaviour is selected by {@code kind};
 * {@code target} holds the captured value the selected branch works on.
 */
public final class TaskDispatcher implements Consumer, Function {
    /**
     * Chooses the branch in both apply and accept; the same number means unrelated work in each
     * method, and a value with no case of its own falls into that method's default branch.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects (a view model, gateway, list, captured id and
     * so on), so it must match the kind it is built with.
     */
    public final Object target;

    /**
     * Takes the captured value first and the kind second, the reverse of the field order.
     */
    public TaskDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) throws FileNotFoundException {
        // Scratch values shared across branches: selectedChannel is only written by kind 7, and
        // just carries the return value for kinds 0, 1, 7 and 12.
        Channel2 selectedChannel = null;
        Object just = null;
        // Every case returns, so control never falls through into the next case.
        switch (this.kind) {
            case 0:
                ValviRoGateway valviRoGateway = (ValviRoGateway) this.target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(valviRoGateway, "this$0");
                Intrinsics.checkNotNullParameter(str, "it");
                // The log entry is written even when no request follows.
                EventBus.log(GetUserByIdMessage.INSTANCE);
                ValviRoApi valviRoApi = valviRoGateway.valviRoApi;
                // Returns null and makes no request when valviRoApi is not set.
                if (valviRoApi != null) {
                    // Sends the incoming string together with the gateway user's id and server id.
                    just = valviRoApi.getLwpUsers(str, valviRoGateway.user.getId(), valviRoGateway.user.getServerId());
                }
                return just;
            case 1:
                MapServiceImpl mapServiceImpl = (MapServiceImpl) this.target;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(mapServiceImpl, "this$0");
                Intrinsics.checkNotNullParameter(str2, "it");
                MaptoolApi maptoolApi = mapServiceImpl.positionsApi;
                // As in kind 0, a missing positionsApi yields null and no fetch is made.
                if (maptoolApi != null) {
                    just = maptoolApi.fetchPositions(str2);
                }
                return just;
            case 2:
                EventRepository eventRepository = (EventRepository) this.target;
                SseData sseData = (SseData) obj;
                Intrinsics.checkNotNullParameter(eventRepository, "this$0");
                Intrinsics.checkNotNullParameter(sseData, "event");
                // Only the event's data text is read; it is parsed as JSON into EmergencyEventData
                // with the repository's Gson instance.
                return (EmergencyEventData) eventRepository.gson.fromJson(sseData.getData(), EmergencyEventData.class);
            case 3:
                FileListUseCase fileListUseCase = (FileListUseCase) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(fileListUseCase, "this$0");
                Intrinsics.checkNotNullParameter(list, "files");
                // The whole file list is logged before any file is opened.
                EventBus.logEvent(new BuildUseCaseLogger(list));
                // Holds the first line of each file; a file that yields no lines adds nothing, so
                // this list can be shorter than the file list.
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Charset charset = Charsets.UTF_8;
                    File file = (File) it.next();
                    Intrinsics.checkNotNullParameter(file, "$this$readLines");
                    Intrinsics.checkNotNullParameter(charset, "charset");
                    ArrayList arrayList2 = new ArrayList();
                    AddToListAction addToListAction = new AddToListAction(arrayList2);
                    // Each file is read as UTF-8 right here while apply runs, not when the
                    // returned Observable is subscribed, so a missing file throws
                    // FileNotFoundException out of apply.
                    EventBus.forEachLine(new BufferedReader(new InputStreamReader(new FileInputStream(file), charset)), addToListAction);
                    // Only the first entry collected from this file is kept.
                    String str3 = (String) CollectionsKt.firstOrNull(arrayList2);
                    if (str3 != null) {
                        arrayList.add(str3);
                    }
                }
                String str4 = (String) CollectionsKt.firstOrNull(arrayList);
                // Only the first collected line counts, and it is emitted only if it has
                // non-whitespace characters. Example: first lines "  " and "abc" give an empty
                // result, because the blank line is chosen before "abc"; a file with no lines is
                // skipped, letting the next file's line take its place.
                Observable just2 = (str4 == null || StringsKt.isBlank(str4)) ? Observable.empty() : Observable.just(str4);
                // The MultiCallback hook runs when a subscriber attaches, holding the use case and
                // the same file list.
                return just2.doOnSubscribe(new MultiCallback(fileListUseCase, list, 0));
            case 4:
                List list2 = (List) this.target;
                List list3 = (List) obj;
                FixedBeacon.GpsPosition coordinates = ImportBeaconsUseCase.defaultLatLng;
                Intrinsics.checkNotNullParameter(list2, "$beaconsToImport");
                Intrinsics.checkNotNullParameter(list3, "uploadedBeacons");
                // The count comes from the captured beaconsToImport list, while the incoming list
                // is the uploaded one, so the two sizes can differ.
                return new ImportBeaconsResult(list2.size(), list3);
            case 5:
                BeaconScanViewModel beaconScanViewModel = (BeaconScanViewModel) this.target;
                FixedBeacon fixedBeacon = (FixedBeacon) obj;
                int i3 = BeaconScanViewModel.SCAN_FLAG_UNUSED;
                Intrinsics.checkNotNullParameter(beaconScanViewModel, "this$0");
                Intrinsics.checkNotNullParameter(fixedBeacon, "it");
                // Each scanned beacon goes to verifyBeacon and its result is returned as is.
                return beaconScanViewModel.verifyBeacon(fixedBeacon);
            case 6:
                LowBatteryThresholdUseCase lowBatteryThresholdUseCase = (LowBatteryThresholdUseCase) this.target;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(lowBatteryThresholdUseCase, "this$0");
                Intrinsics.checkNotNullParameter(unit, "it");
                // The incoming Unit is only a trigger; the threshold is read from settings on
                // every emission, so a later settings change is picked up.
                return lowBatteryThresholdUseCase.settings.getFixedBeaconLowBatteryThreshold();
            case 7:
                ChannelListPresenter channelListPresenter = (ChannelListPresenter) this.target;
                List list4 = (List) obj;
                Intrinsics.checkNotNullParameter(channelListPresenter, "this$0");
                Intrinsics.checkNotNullParameter(list4, "channels");
                // The channel just before the first locked one; the first channel if none is locked.
                Iterator it2 = list4.iterator();
                // Tracks the last unlocked channel seen so far.
                Channel2 previousChannel = null;
                while (it2.hasNext()) {
                    Channel2 channel = (Channel2) it2.next();
                    if (channel.getLocked()) {
                        // Example: [A, B locked, C] gives A; if the very first channel is locked,
                        // previousChannel is still null and the holder gets null.
                        selectedChannel = previousChannel;
                        just = selectedChannel;
                        break;
                    }
                    previousChannel = channel;
                }
                // Reached when no channel is locked, as previousChannel is then the last channel
                // and just is still null; an empty list or a locked first channel leaves
                // selectedChannel null.
                if (previousChannel != null && just == null && (!list4.isEmpty())) {
                    selectedChannel = (Channel2) list4.get(0);
                    just = selectedChannel;
                }
                // The holder is built even when selectedChannel is null, so every input list
                // yields one item.
                return new ChannelListPresenter.ChannelHolder(selectedChannel);
            case 8:
                Integer num = (Integer) this.target;
                TextMessage textMessage = (TextMessage) obj;
                Intrinsics.checkNotNullParameter(num, "$deletedMessageId");
                Intrinsics.checkNotNullParameter(textMessage, "it");
                // The message only triggers the emission; the captured deleted id is what is
                // emitted.
                return Observable.just(num);
            case 9:
                MessageListViewModel messageListViewModel = (MessageListViewModel) this.target;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(messageListViewModel, "this$0");
                Intrinsics.checkNotNullParameter(pair, "$dstr$messageId$toFile");
                // The pair is split into message id and destination file and handed to the
                // thumbnail download use case, whose result is returned as is.
                int intValue = ((Number) pair.getFirst()).intValue();
                File toFile = (File) pair.getSecond();
                return messageListViewModel.downloadThumbnailFile.execute(new DownloadAttachmentUseCase.DownloadAttachmentParams(intValue, toFile));
            case 10:
                // Maps a user profile to a user entity through the captured mapper, with no null
                // checks in this branch.
                return ((UserEntityMapper) this.target).toUserEntity((UserProfile2) obj);
            case 11:
                PhoneCallHandler phoneCallHandler = (PhoneCallHandler) this.target;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(phoneCallHandler, "this$0");
                Intrinsics.checkNotNullParameter(l, "it");
                // The Long tick value is ignored; each tick asks the SIM checker again whether a
                // call is possible.
                return phoneCallHandler.simChecker.isCallPossible();
            case 12:
                PttTimeoutTimer pttTimeoutTimer = (PttTimeoutTimer) this.target;
                PttTimeoutTimer.TimerState timerState = (PttTimeoutTimer.TimerState) obj;
                Intrinsics.checkNotNullParameter(pttTimeoutTimer, "this$0");
                Intrinsics.checkNotNullParameter(timerState, "event");
                // The start value is refreshed from the provider on every state event, before
                // logging, so both the log and the timer below use the current setting.
                pttTimeoutTimer.timerStartValue = ((Number) pttTimeoutTimer.startValueProvider.invoke()).longValue();
                EventBus.log(new LogSetupPttTimeoutConfig(pttTimeoutTimer, timerState));
                // Branches on the enum position: 0 builds the timer stream, 1 emits 0, and any
                // later constant emits -1.
                int ordinal = timerState.ordinal();
                if (ordinal == 0) {
                    long j = pttTimeoutTimer.timerStartValue;
                    EventBus.log(new LogMakePttTimeoutTimer(j));
                    // A start value of -1 or 0 is emitted once as is, with no ticking.
                    if (j != -1) {
                        if (j == 0) {
                            just = Observable.just(Long.valueOf(j));
                            Intrinsics.checkNotNullExpressionValue(just, "{\n            Observable\u2026imerStartValue)\n        }");
                        } else {
                            // intervalRange emits 0 up to j, one per second with the first at once
                            // on the computation scheduler, so j = 5 gives six ticks over five
                            // seconds. Each tick is mapped by TimeAdjuster(j) and passed to
                            // getPttTimeoutTimer().onNext, and the stream stops early as soon as
                            // timerSubject emits.
                            just = Observable.intervalRange(0L, j + 1L, 0L, 1L, TimeUnit.SECONDS, pttTimeoutTimer.schedulerProvider.computationScheduler()).map(new TimeAdjuster(j)).takeUntil(pttTimeoutTimer.timerSubject).doOnNext(remaining -> pttTimeoutTimer.getPttTimeoutTimer().onNext((Long) remaining));
                            Intrinsics.checkNotNullExpressionValue(just, "intervalRange(\n         \u2026TimeoutTimer.onNext(it) }");
                        }
                    } else {
                        just = Observable.just(Long.valueOf(j));
                        Intrinsics.checkNotNullExpressionValue(just, "{\n            Observable\u2026imerStartValue)\n        }");
                    }
                } else if (ordinal != 1) {
                    // Any state beyond the first two gets -1.
                    just = Observable.just(-1L);
                    Intrinsics.checkNotNullExpressionValue(just, "just(PTT_TIMEOUT_DEFAULT_TIMER_VALUE)");
                } else {
                    // The second state emits 0 at once.
                    just = Observable.just(0L);
                    Intrinsics.checkNotNullExpressionValue(just, "just(PTT_TIMEOUT_COMPLETE_TIMER_VALUE)");
                }
                return just;
            case 13:
                EmergencyEvent emergencyEvent = (EmergencyEvent) this.target;
                AppComponent appComponent = (AppComponent) obj;
                Intrinsics.checkNotNullParameter(emergencyEvent, "$em");
                Intrinsics.checkNotNullParameter(appComponent, "it");
                // Sends the stop request for the captured emergency through the component's
                // emergency repository.
                Observable<BaseResponse> o = appComponent.getEmergencyRepository().stopEmergency(emergencyEvent);
                RetryDelayFunction retryDelayFunction = new RetryDelayFunction(3L, 1L);
                // Failed attempts are resubscribed under the control of RetryDelayFunction(3L,
                // 1L), wrapped in SwitchCallback kind 11; an error the handler passes on reaches
                // the subscriber.
                return o.retryWhen(new SwitchCallback(retryDelayFunction, 11));
            case 14:
                Function1 function1 = (Function1) this.target;
                Observable observable = (Observable) obj;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // Applies the captured function to the whole upstream Observable and returns the
                // source it builds.
                return (ObservableSource) function1.invoke(observable);
            case 15:
                IndoorFeature indoorFeature = (IndoorFeature) this.target;
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(indoorFeature, "this$0");
                Intrinsics.checkNotNullParameter(triple, "it");
                // The incoming triple is ignored; the current user is looked up again on each call
                // and ConfigHelper derives the 3D-map GPS priority flag from that user.
                return ConfigHelper.is3dMapGpsPriority(indoorFeature.getSettingsRepo().getCurrentUser());
            case 16:
                IndoorGateway indoorGateway = (IndoorGateway) this.target;
                AppComponent appComponent2 = (AppComponent) obj;
                Intrinsics.checkNotNullParameter(indoorGateway, "this$0");
                Intrinsics.checkNotNullParameter(appComponent2, "it");
                // Uses the gateway's level field as it is when this runs, not when the dispatcher
                // was made.
                return appComponent2.getIndoorLevelsRequests().getLocations(indoorGateway.level);
            case 17:
                Collection collection = (Collection) this.target;
                Map map = (Map) obj;
                List<LocationWithLevel> list5 = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(collection, "$levels");
                Intrinsics.checkNotNullParameter(map, "allValues");
                // First pass collects the keys whose flag is true; second pass keeps the captured
                // levels whose map image file id is among them, in the levels' own order. Example:
                // flags {a=true, b=false} with levels a, b, c return only level a.
                ArrayList arrayList3 = new ArrayList();
                Iterator it3 = map.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) it3.next();
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        arrayList3.add(entry.getKey());
                    }
                }
                ArrayList arrayList4 = new ArrayList();
                Iterator it4 = collection.iterator();
                while (it4.hasNext()) {
                    Object next = it4.next();
                    // Membership is checked by scanning the list of true keys once per level.
                    if (CollectionsKt.contains(arrayList3, ((InLevels.Level) next).getMapImageFileId())) {
                        arrayList4.add(next);
                    }
                }
                return arrayList4;
            case 18:
                OtherPositionsPresenter otherPositionsPresenter = (OtherPositionsPresenter) this.target;
                IndoorPositionResponse.Content content = (IndoorPositionResponse.Content) obj;
                Intrinsics.checkNotNullParameter(otherPositionsPresenter, "this$0");
                Intrinsics.checkNotNullParameter(content, "it");
                // Converts one response content entry with the presenter's toPosition.
                return otherPositionsPresenter.toPosition(content);
            case 19:
                FloorPlanLoader floorPlanLoader = (FloorPlanLoader) this.target;
                String str5 = (String) obj;
                // Parses the whole string as one FloorPlansDto with the loader's Gson; unlike most
                // branches, target and input are not null-checked, but a null parse result makes
                // the check below throw.
                Object fromJson = floorPlanLoader.gson.fromJson(str5, FloorPlansDto.class);
                Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson(jsonString\u2026loorPlansDto::class.java)");
                return (FloorPlansDto) fromJson;
            case 20:
                StatusMessageShortcutRepository statusMessageShortcutRepository = (StatusMessageShortcutRepository) this.target;
                ChangeType changeType = (ChangeType) obj;
                Intrinsics.checkNotNullParameter(statusMessageShortcutRepository, "this$0");
                Intrinsics.checkNotNullParameter(changeType, "it");
                List<StatusMessageShortcutEntity> shortcuts = statusMessageShortcutRepository.getShortcuts();
                // Presized to the shortcut count; the change type is ignored and all shortcuts are
                // re-read on every change.
                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(shortcuts, 10));
                for (StatusMessageShortcutEntity statusMessageShortcutEntity : shortcuts) {
                    Intrinsics.checkNotNullParameter(statusMessageShortcutEntity, "shortcut");
                    ProfileBase profileBase = new StatusMessageShortcutPresenter(statusMessageShortcutEntity);
                    Integer num2 = statusMessageShortcutEntity.getPosition();
                    // A shortcut without a position gets mode 0; enabled mirrors whether it is
                    // shortlisted.
                    profileBase.mode = num2 == null ? 0 : num2.intValue();
                    profileBase.enabled = statusMessageShortcutEntity.getShortlisted();
                    arrayList5.add(profileBase);
                }
                return arrayList5;
            case 21:
                DefaultStatusMessageFeed defaultStatusMessageFeed = (DefaultStatusMessageFeed) this.target;
                List list6 = (List) obj;
                List<Event> list7 = DefaultStatusMessageFeed.EVENTS;
                Intrinsics.checkNotNullParameter(defaultStatusMessageFeed, "this$0");
                Intrinsics.checkNotNullParameter(list6, "stmList");
                // The same list goes to the create, delete and update handlers in that order, and
                // only the update handler's result is returned.
                defaultStatusMessageFeed.onStatusMessagesCreated(list6);
                defaultStatusMessageFeed.onStatusMessagesDeleted(list6);
                return defaultStatusMessageFeed.onStatusMessagesUpdated(list6);
            case 22:
                DefaultProfileSchemaProvider defaultProfileSchemaProvider = (DefaultProfileSchemaProvider) this.target;
                List list8 = (List) obj;
                Intrinsics.checkNotNullParameter(defaultProfileSchemaProvider, "this$0");
                Intrinsics.checkNotNullParameter(list8, "it");
                // One schema is emitted as is; with several, the one findDefaultSchema picks wins,
                // otherwise the first; an empty list completes empty. Example: three schemas with
                // no default give the first. findDefaultSchema is called twice when there are
                // several, once to test and once for the value, so it must give the same answer
                // both times.
                return list8.size() == 1 ? Observable.just(CollectionsKt.first(list8)) : (list8.size() <= 1 || defaultProfileSchemaProvider.findDefaultSchema(list8) == null) ? (list8.size() <= 1 || defaultProfileSchemaProvider.findDefaultSchema(list8) != null) ? Observable.empty() : Observable.just(CollectionsKt.first(list8)) : Observable.just(defaultProfileSchemaProvider.findDefaultSchema(list8));
            case 23:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.target;
                Integer num3 = (Integer) obj;
                Intrinsics.checkNotNullParameter(playerViewModel, "this$0");
                Intrinsics.checkNotNullParameter(num3, "channelId");
                // Each channel id switches to the feature holder's enabled stream, with every
                // enabled value mapped by SwitchingCallback kind 24 holding that id.
                return playerViewModel.featureHolder.observeEnabled().map(new SwitchingCallback(num3, 24));
            case 24:
                EmergencyManager emergencyManager = (EmergencyManager) this.target;
                AppComponent appComponent3 = (AppComponent) obj;
                int i4 = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                Intrinsics.checkNotNullParameter(appComponent3, "it");
                // Data store events pass until the manager's lifecycle observable emits.
                return appComponent3.getDataStore().events().takeUntil(emergencyManager.lifecycle);
            case 25:
                EmergencyViewModel emergencyViewModel = (EmergencyViewModel) this.target;
                PermissionChecker permissionChecker = (PermissionChecker) obj;
                Intrinsics.checkNotNullParameter(emergencyViewModel, "this$0");
                Intrinsics.checkNotNullParameter(permissionChecker, "it");
                // After the view model's StateTakeUntil transformer, only one value is taken from
                // the maptool observable and the stream then completes.
                return permissionChecker.gatewayRelay.getMaptoolObservable().compose(emergencyViewModel.new StateTakeUntil()).take(1);
            case 26:
                String option = (String) this.target;
                Triple triple2 = (Triple) obj;
                Intrinsics.checkNotNullParameter(option, "$option");
                Intrinsics.checkNotNullParameter(triple2, "$dstr$userId$_u24__u24$optionValue");
                // The incoming triple supplies the user id and the option value text; its middle
                // element is replaced by the captured option.
                int userId = ((Number) triple2.getFirst()).intValue();
                String optionValue = (String) triple2.getThird();
                // Integer.valueOf parses the text, so "12" becomes 12 and non-numeric text throws
                // NumberFormatException.
                return new Triple<>(userId, option, Integer.valueOf(optionValue));
            default:
                TimeoutWithDefault timeoutWithDefault = (TimeoutWithDefault) this.target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(timeoutWithDefault, "this$0");
                Intrinsics.checkNotNullParameter(th, "ex");
                // Only a TimeoutException is replaced by the default value; every other throwable
                // is passed on as an error.
                return th instanceof TimeoutException ? Observable.just(timeoutWithDefault.defaultValue) : Observable.error(th);
        }
    }

    /**
     * kind picks the branch; every kind other than 0-3 and 6 runs the UpdateManager branch.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ResultViewModel resultViewModel = (ResultViewModel) this.target;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(resultViewModel, "this$0");
                String first = (String) pair.getFirst();
                ResultState resultState = (ResultState) pair.getSecond();
                // Rebuilds the pair from its two parts and stores it in the view model's result
                // holder.
                resultViewModel.result.update(new Pair<>(first, resultState));
                return;
            case 1:
                ModeViewModel modeViewModel = (ModeViewModel) this.target;
                ModeState modeState = (ModeState) obj;
                Intrinsics.checkNotNullParameter(modeViewModel, "this$0");
                // The mode change is logged before the mode holder is updated.
                EventBus.log(new LogModeChanged(modeState));
                modeViewModel.mode.update(modeState);
                return;
            case 2:
                LocationTracker locationTracker = (LocationTracker) this.target;
                IndoorPosition indoorPosition = (IndoorPosition) obj;
                Location defaultLocation = LocationTracker.emptyLocation;
                // An update without a GPS position is logged as skipped and posts nothing.
                if (indoorPosition.getGpsPosition() == null) {
                    EventBus.logEvent(SkipUpdateLambda.INSTANCE);
                }
                GpsPosition gpsPosition = indoorPosition.getGpsPosition();
                if (gpsPosition != null) {
                    // Coordinates, and the time in epoch milliseconds from the position's Date, go
                    // into a Location with the "indoor" provider.
                    Location location = new Location("indoor");
                    location.setLatitude(gpsPosition.getLat());
                    location.setLongitude(gpsPosition.getLon());
                    location.setTime(indoorPosition.getTime().getTime());
                    Number number = indoorPosition.getFloor();
                    // Floor 0 counts as no floor, so no extra is added; floor 2, for example,
                    // becomes an int extra named floor.
                    if (number.intValue() == 0) {
                        number = null;
                    }
                    if (number != null) {
                        int floor = number.intValue();
                        // The extras bundle is created on demand, since a new Location has none to
                        // write into.
                        if (location.getExtras() == null) {
                            location.setExtras(new Bundle());
                        }
                        location.getExtras().putInt("floor", floor);
                    }
                    EventBus.logEvent(new IndoorUpdateLambda(location));
                    // Logged first, then emitted to the tracker's location subject.
                    locationTracker.locationSubject.onNext(location);
                }
                return;
            case 3:
                BackgroundTask.Callback callback = (BackgroundTask.Callback) this.target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(callback, "$o");
                // The callback is completed first, so it finishes even if the logging below
                // throws.
                callback.complete();
                Intrinsics.checkNotNullExpressionValue(th, "it");
                if (Logger2.crashReportingEnabled) {
                    // Crash reporting runs only when the Logger2 flag is on.
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // The file step runs only while the log writer has an open writer: a timestamped
                // stack trace is written, the writer closed, rotate() called, a new BackgroundTask
                // thread started and kept in rotateThread, and the byte count reset to 0.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                // The stack trace is printed to standard error whether or not the file step ran.
                th.printStackTrace();
                return;
            case 6:
                LocationTracker idleTracker = (LocationTracker) this.target;
                // While the device is idle, the last location is reposted every SlTime interval
                // (EventDispatcher 11, the tracker's idleSubscription); waking up ends that.
                if (idleTracker.idleSubscription != null) {
                    // Disposing first leaves at most one repeating subscription from this branch,
                    // however many signals arrive.
                    idleTracker.idleSubscription.dispose();
                }
                // Unboxes the signal; true starts a new interval whose period is the tracker's
                // getTimestamp() in milliseconds, read at this moment, and false only cancels.
                if ((Boolean) obj) {
                    idleTracker.idleSubscription = Observable.interval(idleTracker.getTimestamp(), TimeUnit.MILLISECONDS)
                            .subscribe(new app.dispatch7.EventDispatcher(idleTracker, 11), app.filters.LocationFilters.idleErrorHandler);
                }
                return;
            default:
                UpdateManager updateManager = (UpdateManager) this.target;
                AppComponent appComponent = (AppComponent) obj;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                Intrinsics.checkNotNullParameter(appComponent, "connectionGatewayManager");
                // The traffic subscription handle is stored on the manager, then a new thread
                // named checkVersion runs UpdateCheckLoop and is kept in checkThread; a repeat
                // call overwrites both references and starts another thread.
                updateManager.trafficSubscription = appComponent.addTrafficCallback(new TrafficCallback(updateManager));
                (updateManager.checkThread = new Thread(new UpdateCheckLoop(updateManager), "checkVersion")).start();
                return;
        }
    }
}
