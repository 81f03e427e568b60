/*
 * Packs many small RxJava callbacks and one emergency listener into a single class. Each instance
 * holds a numeric kind and a target object, and each interface method switches on kind, casts the
 * target and the argument to the types that branch expects, and runs that branch's body. The same
 * kind number means different things in apply, accept, test and onEmergencyEvent, so a caller must
 * pair the kind with the target type that the particular method casts to. A mismatch only shows up
 * as a ClassCastException when the callback first runs. The instance itself keeps no mutable
 * state. The branches act on their targets, their arguments and a few static fields of other
 * classes.
 */
package app.callbacks3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.emergency4.EmergencyManager;

import app.beacon.scan.BeaconScanner;
import app.beacon.scan.BluetoothBeaconScanner;

import app.jalderen.JalderenKeyReceiver;
import app.jalderen.LogJalderenLost;
import app.jalderen.LogJalderenReady;
import app.jalderen.LogJalderenState;

import app.call.events.OutgoingCallNoAnswerInit;
import app.call.events.PtvMCallPresenter;

import app.callreq.CallRequestManagerImpl;
import app.callreq.InitNewEventLog;

import callstate.CallStateRelay;

import cellitem.ActionItem;

import app.model.ProfileBase;

import app.chat.MessageListViewModel;
import app.profiles.ProfileProxyListener;

import message.TextMessage;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse;
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft;
import com.norvivex.connectiongateway.retrofit.map.dto.Position;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.remote_picture.RenmeNixIncomingAcceptDialog;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandGattCallback;
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView;

import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.FeatureFlags;
import app.config.UserProfile2;

import app.connect.ConnectionStatus;

import app.connection3.ConnectionInfo;

import detectors.EmergencyListener;

import app.callbacks7.CallbackDispatcher;

import app.dispatch7.EmergencyInteractor;

import app.feature3.FeatureWrapper;
import app.feature3.ItemSource;

import app.drawer2.SelectedChatSource;
import app.drawer2.UserListSource;

import app.crash.BackgroundTask;
import app.crash.LogWriter;

import app.indoor3.FileStore;

import app.filetransfer.FileTransferManager;

import app.emergency.call.CallState;
import app.emergency.call.CallStateLogger;
import app.emergency.call.CallTypeLogger;
import floatingcall.ClosedCallState;
import floatingcall.FdxCallState;
import floatingcall.FinishedCallState;
import app.emergency.call.FloatingCallManager;
import floatingcall.IdleCallState;
import floatingcall.BrideVelState;
import floatingcall.MptvCallState;
import floatingcall.PtvCallState;
import floatingcall.TerminatedCallState;
import floatingcall.VideoCallState;

import app.floorplan.FloorPlan;
import app.floorplan.FloorPlanBuilding;
import app.floorplan.FloorPlansHolder;

import app.floorplan2.FloorPlanViewModel;
import floorplans.FloorPlansReceivedLog;
import app.floorplan2.VisibilityStatesLog;

import app.gateway2.AppComponent;
import gateway.ResponseToObservable;

import app.map3.WelsaFenClient;
import app.map3.WelsaFenRestApi;


import app.fenbetec.FenbeTecHandler;

import app.indoor.LevelRepositoryImpl;

import app.indoor4.IndoorRequests;

import app.functions.IndoorMarkersPresenter;

import app.indoor2.DeepMapPresenter;
import app.indoor2.OtherPositionsPresenter;
import app.indoor2.RequestDownloadLog;
import app.indoor2.SkipDownloadLog;

import app.issue.EmcIssueManager;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;

import app.callbacks.MultiCallback;
import lambdas.SwitchedAction;

import app.bravibex.BraviBexPresenter;

import app.location.LocationTracker;

import logging.Logger2;

import app.beacon3.BeaconLookupFunction;
import app.beacon3.ResponseMapper;

import app.valviro.check.MovementTest;
import app.valviro.check.SensorTest;

import app.map5.MapPresenter;

import app.touch.MapFollowController;

import app.mapping.MapServiceImpl;
import app.mapping.ResultMapper;
import app.mapping.WaypointsApi;


import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import app.connection2.NotificationController;

import options.OptionDefaults;
import options.OptionValue;
import options.OptionsState;
import options.SelectableOption;

import optionsview.OptionsView;

import indoor.model.IndoorUnknownException;
import indoor.model.IndoorResult;

import data.positions.PositionRepository;

import app.ptt5.PttState;

import app.callbacks6.LogInitMic;
import app.callbacks6.PttCallController;

import app.callgroup.InitIncomingCallAcceptedMessage;
import app.callgroup.PtvCallPresenter;

import unnamed.SubmitGroupSelectionAction;
import app.route.RouteEditor;

import app.actions.BeaconScanViewModel;

import app.valviro.test.SensorCheckPresenter;

import app.valviro.sensor.SensorCheckView;

import app.pair.FloatIntPair;

import app.features2.SensorTestFragment;

import app.session3.EventPauseController;

import settings.SettingsProvider;

import location.ShareLocationInteractor;

import feature.FeatureContainerOut;

import app.shortcuts.CustomFeatureShortcutLog;
import app.shortcuts.FeatureLaunchAction;
import app.shortcuts.FeatureShortcutLog;
import app.shortcuts.MultiCustomFeatureShortcutLog;
import app.shortcuts.ShortcutDependencies;

import app.call.model.CallUserState;

import app.sse.cache.SseEventSink;

import statecontrol.ControllerState;
import statecontrol.StateController;

import pttscreen.PttScreen;
import tokens.TokenRemoteSource;
import tokens.TokenRepository;
import pttscreenmodel.ScreenState;

import app.worker.DefaultStatusMessageFeed;

import app.shortcut3.ShortcutMapper;

import statusmessage.shortcut.StatusMessagePresenter;
import statusmessage.shortcut.StatusMessageView;

import app.statusmessage.StatusMessageComparator;
import app.statusmessage.StatusMessageViewModel;

import statusmessage2.StatusMessageEntity;

import app.conference2.CallListener;

import network.TeamsApi;
import network.TeamsRemoteSource;

import app.tracking.UserLocationPresenter;

import app.ui.ContextUtilsKt;

import unnamed.TaggedLambda;

import app.dispatch6.ErrorResumeLog;
import app.dispatch6.UpdateManager;
import app.dispatch6.VersionManager;

import app.usecase.SingleUseCase;

import app.async.RequestMessagesUseCase;
import app.async.UserConfigLogMessage;
import app.async.UserConfigUseCase;

import app.users2.UserManager;

import rxutils.RetryUtils;
import logging.CallLogFunctionsKt;
import logging.LevelLogsLazyKt;

import ptv.call.video.CallViewModel;
import ptv.call.video.InitPttLog;

import app.channel.debug.VideoStreamsController;
import app.channel.debug.VideoStreamsFeature;
import app.channel.debug.ViewMode;

import app.braderel.CalriRenFeature;

/**
 * One class for many small callbacks; {@code kind} picks the body that runs for {@code target}.
 */
public final class SwitchingCallback implements Function, io.reactivex.functions.Consumer, Predicate, EmergencyListener {
    /**
     * Selects the branch in every interface method. A given value means different things per
     * method: for example, 21 forwards to an event bus in onEmergencyEvent but builds a
     * sensor-step stream in apply.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on. Its runtime type must match what that branch
     * casts to. For some kinds it is a plain value rather than an owner, such as a channel id, a
     * file id, a params object, a Kotlin function or a Ref holding a request body.
     */
    public final Object target;

    /**
     * Kind 21 republishes the event on the target's event bus. Every other kind treats the target
     * as a MovementTest and ends its check with a MOVEMENT result of -1, whatever event arrived.
     */
    @Override
    public void onEmergencyEvent(EmergencyEventType it) {
        switch (this.kind) {
            case 21:
                EventPauseController this$0 = (EventPauseController) this.target;
                this$0.getEventBus().onNext(it);
                return;
            default:
                MovementTest this$02 = (MovementTest) this.target;
                // onNext comes before onComplete, so subscribers see this single MOVEMENT result
                // and then completion. Anything pushed to the subject after that is ignored by
                // RxJava.
                this$02.subject.onNext(new TestResult(SensorCheckStep.MOVEMENT, -1));
                this$02.subject.onComplete();
                return;
        }
    }

    /**
     * Maps one input to one output for map, flatMap, switchMap or error-resume operators. Several
     * branches return null when the API object or body they need is null, so those streams depend
     * on that object being set before the first emission.
     */
    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        // Shared null result for the branches below whose API object, response or body is missing.
        Observable observable = null;
        switch (i) {
            case 0:
                // Kind 0 passes the string argument as a request path to the target's remote
                // source. When no remote source is set, the result is null.
                TokenRepository this$0 = (TokenRepository) this.target;
                String path = (String) obj;
                TokenRemoteSource headsetApi = this$0.getRemoteSource();
                return headsetApi != null ? headsetApi.request(path) : observable;
            case 1:
                // Kind 1 fetches with the string argument from the client's REST API. The result
                // is null when the API field is null.
                WelsaFenClient this$03 = (WelsaFenClient) this.target;
                String it2 = (String) obj;
                WelsaFenRestApi welsaFenRestApi = this$03.api;
                return welsaFenRestApi != null ? welsaFenRestApi.fetchPelleTia(it2) : observable;
            case 2:
                // Kind 2 fetches waypoints for the string argument and maps the response through
                // ResponseMapper.waypoints. Both a missing API and a null response yield null.
                MapServiceImpl this$04 = (MapServiceImpl) this.target;
                String it3 = (String) obj;
                WaypointsApi waypointsApi = this$04.waypointsApi;
                if (waypointsApi != null) {
                    Observable response = waypointsApi.fetchWaypoints(it3);
                    if (response != null) {
                        observable = response.map(ResponseMapper.waypoints);
                    }
                    return observable;
                }
                return observable;
            case 3:
                // Kind 3 parses the SSE payload with the repository's Gson. Any exception during
                // parsing yields a placeholder response of -1, an empty string and an empty list,
                // so a malformed event does not error the stream.
                EventRepository this$05 = (EventRepository) this.target;
                SseData event = (SseData) obj;
                try {
                    return this$05.gson.fromJson(event.getData(), AddUserGroupEventResponse.class);
                } catch (Exception unused) {
                    return new AddUserGroupEventResponse(-1, "", kotlin.collections.EmptyList.INSTANCE);
                }
            case 4:
                // Kind 4 ignores the Unit trigger and opens a new subscription to the sink's
                // filtered events on each emission.
                SseEventSink this$06 = (SseEventSink) this.target;
                kotlin.Unit it4 = (kotlin.Unit) obj;
                return this$06.pong.subscribeEvents(this$06.sseFilter);
            case 5:
                // Kind 5 fetches teams for the string argument and switchMaps the response through
                // ResponseToObservable. The result is null when the API or the response is
                // missing.
                TeamsRemoteSource this$07 = (TeamsRemoteSource) this.target;
                String it5 = (String) obj;
                TeamsApi teamsApi = this$07.api;
                if (teamsApi != null) {
                    Observable teams = teamsApi.fetchTeams(it5);
                    if (teams != null) {
                        observable = teams.switchMap(ResponseToObservable.INSTANCE);
                    }
                    return observable;
                }
                return observable;
            case 6:
                // Kind 6 reads the server id lazily through the repository's serverId function at
                // apply time, so each emission uses the id current at that moment.
                LevelRepositoryImpl this$08 = (LevelRepositoryImpl) this.target;
                IndoorRequests requests = (IndoorRequests) obj;
                // firstOrError takes only the first locations emission and fails the Single if the
                // source completes empty. The value is then flatMapped through
                // ResultMapper.findFixedBeaconsLocation.
                Single locations = requests.getLocations(((Number) this$08.serverId.invoke()).intValue()).firstOrError();
                ResultMapper findFixedBeaconsLocation = ResultMapper.findFixedBeaconsLocation;
                return locations.flatMap(findFixedBeaconsLocation);
            case 7:
                // Kind 7 turns any scan error into an error Single that carries the scanner's own
                // failure type, instead of the raw throwable.
                BluetoothBeaconScanner this$09 = (BluetoothBeaconScanner) this.target;
                Throwable it6 = (Throwable) obj;
                return Single.error(this$09.toScanFailure(it6));
            case 8:
                // Kind 8 hands the scan error to the view model, and whatever doOnScanError
                // returns becomes the result.
                BeaconScanViewModel this$010 = (BeaconScanViewModel) this.target;
                Throwable it7 = (Throwable) obj;
                return this$010.doOnScanError(it7);
            case 9:
                // Kind 9 logs that a new event arrived and then reloads all existing call requests
                // from the manager. The incoming CallRequestSse itself is not read, so any such
                // event acts only as a refresh signal.
                CallRequestManagerImpl this$011 = (CallRequestManagerImpl) this.target;
                CallRequestSse it8 = (CallRequestSse) obj;
                List<Event> list = CallRequestManagerImpl.callRequestEvents;
                CallLogFunctionsKt.log(InitNewEventLog.Companion.getInstance());
                return this$011.getExistingCallRequests();
            case 10:
                // Kind 10 uses the params object as its target. The triple's third element, a
                // Boolean, is logged with those params and returned; its first two elements are
                // ignored.
                UserConfigUseCase.UserConfigParams params = (UserConfigUseCase.UserConfigParams) this.target;
                kotlin.Triple options = (kotlin.Triple) obj;
                boolean booleanValue = (Boolean) options.getThird();
                CallLogFunctionsKt.log(new UserConfigLogMessage(params, booleanValue));
                return Boolean.valueOf(booleanValue);
            case 11:
                // Kind 11 ignores the integer and runs the use case again with NoParams, so each
                // emission triggers a fresh execution.
                SingleUseCase getAllChatUseCase = (RequestMessagesUseCase) this.target;
                Integer it9 = (Integer) obj;
                return getAllChatUseCase.execute(SingleUseCase.NoParams.INSTANCE);
            case 12:
                // Kind 12 maps each TextMessage to a UI model and keeps the input order, so n
                // messages give n models. Multi-select mode is read again for every message.
                MessageListViewModel this$012 = (MessageListViewModel) this.target;
                List it10 = (List) obj;
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(it10, 10));
                Iterator it11 = it10.iterator();
                while (it11.hasNext()) {
                    arrayList.add(this$012.messageModelMapper.toUiModel((TextMessage) it11.next(), this$012.isMultiSelectMode()));
                }
                return arrayList;
            case 13:
                // Kind 13 uses a Ref as its target, and the Ref's element is read at apply time,
                // not when the callback is built. A null element yields null instead of an issue
                // request.
                kotlin.jvm.internal.Ref.ObjectRef body = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                EmcService repo = (EmcService) obj;
                EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                Object obj2 = body.element;
                return obj2 != null ? repo.createIssue((SimpleIssueBody) obj2) : observable;
            case 14:
                // Kind 14 observes the name for the integer id unless the settings report the demo
                // deep map. In demo mode it emits a single empty string and never queries the map
                // data.
                IndoorMarkersPresenter this$014 = (IndoorMarkersPresenter) this.target;
                Integer it12 = (Integer) obj;
                if (!this$014.settings.isDemoDeepMap()) {
                    return this$014.feature.mapDataCase.observeName(it12);
                }
                Observable just = Observable.just("");
                return just;
            case 15:
                // Kind 15 resolves the string through the target file store and returns its result
                // unchanged.
                return ((FileStore) this.target).resolvePath((String) obj);
            case 16:
                // Kind 16 emits a one-entry map from file name to a downloaded flag. A file the
                // store already has is reported as true at once, without any network call.
                // Otherwise the map file is opened from the network, the result is mapped by
                // MultiCallback kind 5 with the presenter and file name, and errors are replaced
                // by the value BeaconLookupFunction builds for that file name.
                DeepMapPresenter.DownloadTransformer this$015 = (DeepMapPresenter.DownloadTransformer) this.target;
                String filename = (String) obj;
                if (this$015.presenter.fileStore.hasFile(filename)) {
                    // The skip and request cases are logged at verbose level, so the log shows
                    // which of the two paths each file took.
                    LevelLogsLazyKt.logVerbose(new SkipDownloadLog(filename));
                    Boolean downloaded = Boolean.TRUE;
                    Observable just2 = Observable.just(kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>(filename, downloaded)));
                    return just2;
                }
                LevelLogsLazyKt.logVerbose(new RequestDownloadLog(filename));
                Observable download = this$015.presenter.networkRepo.openMapFile(filename).toObservable();
                DeepMapPresenter presenter = this$015.presenter;
                Observable onErrorReturn = download.map(new MultiCallback(presenter, filename, 5)).onErrorReturn(new BeaconLookupFunction(filename, 2));
                return onErrorReturn;
            case 17:
                OtherPositionsPresenter this$016 = (OtherPositionsPresenter) this.target;
                BeaconsMeasured it13 = (BeaconsMeasured) obj;
                UserProfile2 currentUser = this$016.userManager.getCurrentUser();
                Integer fixedBeaconsModel;
                // Kind 17 chooses the fixed-beacons model argument for locate. A pending user gets
                // null. A user forbidden to send GPS gets 3. Otherwise the user gets 3 only when
                // the feature flag is on, else null. For example, a non-pending user allowed to
                // send GPS with the flag off passes null.
                if (!currentUser.pending) {
                    if (!ConfigHelper.isForbiddenToSendGps(currentUser)) {
                        Boolean useFixedBeaconsModel = FeatureFlags.getUseFixedBeaconsModel();
                        if (!useFixedBeaconsModel) {
                            fixedBeaconsModel = null;
                        } else {
                            fixedBeaconsModel = 3;
                        }
                    } else {
                        fixedBeaconsModel = 3;
                    }
                } else {
                    fixedBeaconsModel = null;
                }
                // Results are mapped by CallbackAdapter kind 18 on this presenter, and
                // SwitchedAction.ON_DISPOSE runs when the stream is disposed.
                Observable positions = this$016.networkRepo.locate(it13, fixedBeaconsModel).map(new CallbackAdapter(this$016, 18)).doOnDispose(SwitchedAction.ON_DISPOSE);
                IndoorUnknownException unknown = new IndoorUnknownException();
                // Any error becomes an unsuccessful IndoorResult carrying IndoorUnknownException,
                // so a failed locate emits that value and completes the stream normally instead of
                // with an error.
                Observable onErrorReturnItem = positions.onErrorReturnItem(new IndoorResult<>(false, null, unknown));
                return onErrorReturnItem;
            case 18:
                // Kind 18 ignores the tick and returns the subject's latest location.
                // requireNonNull throws if no location has been published yet, so the ticks must
                // start only after a first location exists.
                LocationTracker this$017 = (LocationTracker) this.target;
                Long it14 = (Long) obj;
                Object lastLocation = this$017.locationSubject.getValue();
                Objects.requireNonNull(lastLocation);
                return (Location) lastLocation;
            case 19:
                // Kind 19 ignores the string and recomputes the maximum map zoom from the current
                // user and settings on every emission.
                MapPresenter this$018 = (MapPresenter) this.target;
                String it15 = (String) obj;
                return ConfigHelper.getMapMaxZoom(this$018.getSessionRepository().getCurrentUser(), this$018.settings);
            case 20:
                // Kind 20 turns one feature and its enabled flag into shortcut items. A
                // selected-chat source gives its one selected chat, a user-list source gives its
                // users, and any other source gives one action item built from its default item.
                // Each item is then passed through the shortcut store with its level, keeping the
                // item order.
                ShortcutDependencies this$019 = (ShortcutDependencies) this.target;
                FeatureContainerOut instanceEnablePair = (FeatureContainerOut) obj;
                ItemSource instance = instanceEnablePair.instance;
                Iterable items;
                if (instance instanceof SelectedChatSource) {
                    LevelLogsLazyKt.logVerbose(new CustomFeatureShortcutLog(instance));
                    items = kotlin.collections.CollectionsKt.listOf(((SelectedChatSource) instance).getSelectedChat());
                } else if (instance instanceof UserListSource) {
                    LevelLogsLazyKt.logVerbose(new MultiCustomFeatureShortcutLog(instance));
                    items = ((UserListSource) instance).getUserList();
                } else {
                    LevelLogsLazyKt.logVerbose(new FeatureShortcutLog(instance));
                    app.feature3.ActionItem defaultItem = instance.getDefaultItem();
                    // Sources other than the two list types must supply a default item. A null one
                    // throws IllegalStateException, which fails the stream.
                    if (defaultItem == null) {
                        throw new IllegalStateException("Drawer action can't be null!".toString());
                    }
                    ProfileBase actionCellItem = new ActionItem(defaultItem.getTitle(), defaultItem.getIcon(), new FeatureLaunchAction(this$019, instance));
                    // Only the generic action item takes the enabled flag. Chat and user items
                    // keep whatever active state they already carry.
                    actionCellItem.active = instanceEnablePair.enabled;
                    items = kotlin.collections.CollectionsKt.listOf(actionCellItem);
                }
                ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                for (ProfileBase cellItem : (Iterable<ProfileBase>) items) {
                    arrayList2.add(this$019.shortcutStore.loadShortcut(cellItem.level, cellItem));
                }
                return arrayList2;
            case 21:
                // Kind 21 builds the result from the fragment number subject. It passes numbers
                // only while the CallbackDispatcher kind-17 predicate built with the given list
                // holds, then maps each number through TaggedLambda kind 12 with that same list.
                SensorCheckPresenter this$020 = (SensorCheckPresenter) this.target;
                List list2 = (List) obj;
                Observable map4 = this$020.fragmentNumberSubject.takeWhile(new CallbackDispatcher(list2, 17)).map(new TaggedLambda(list2, 12));
                return map4;
            case 22:
                // Kind 22 ignores the triple and returns the interactor's delay as read at each
                // emission.
                ShareLocationInteractor this$021 = (ShareLocationInteractor) this.target;
                kotlin.Triple it17 = (kotlin.Triple) obj;
                return this$021.getDelayMillis();
            case 23:
                // Kind 23 acts as an error handler. HTTP failures are logged and re-emitted
                // unchanged, ending the stream with that error. Any other error resumes with
                // RetryUtils.retryWithDelay over the last-version request, given 15, 1000 ms and
                // the computation scheduler.
                UpdateManager this$022 = (UpdateManager) this.target;
                Throwable error = (Throwable) obj;
                CallLogFunctionsKt.log(new ErrorResumeLog(error));
                if (this$022.isHttpFailure(error)) {
                    return Observable.error(error);
                }
                VersionManager versionManager = this$022.versionManager;
                if (versionManager != null) {
                    return RetryUtils.retryWithDelay(versionManager.getLastVersion(), 15, 1000L, this$022.schedulerProvider.computationScheduler());
                }
                // versionManager is assigned late. Reaching this point before it is set throws the
                // same exception Kotlin raises for an unset lateinit property.
                throw new UninitializedPropertyAccessException("lateinit property versionManager has not been initialized");
            case 24:
                // Kind 24 uses a channel id as its target. Each feature is paired with it as
                // (feature, channelId).
                Integer channelId = (Integer) this.target;
                VideoStreamsFeature it18 = (VideoStreamsFeature) obj;
                return new kotlin.Pair<>(it18, channelId);
            case 25:
                EmergencyInteractor this$023 = (EmergencyInteractor) this.target;
                EmergencyEventType it19 = (EmergencyEventType) obj;
                // Kind 25 blocks the calling thread for up to 5 seconds waiting for the first user
                // properties. A timeout or an empty source makes blockingFirst throw, which errors
                // the operator. Kind 25 should therefore not run on the main thread.
                LwpUserProperties blockingFirst = (LwpUserProperties) this$023.getUserProperties().timeout(5L, TimeUnit.SECONDS).blockingFirst();
                if (blockingFirst != null) {
                    Long warningTimer = blockingFirst.getWarningTimer();
                    // A missing warning timer falls back to 30. For example, properties without a
                    // timer give reactionFor(event, 30).
                    return this$023.reactionFor(it19, warningTimer != null ? warningTimer.longValue() : 30L);
                }
                Observable empty = Observable.empty();
                return empty;
            case 26:
                // Kind 26 adapts a Kotlin function of YellowTimeLeft to an Rx function; the target
                // is that function itself.
                kotlin.jvm.functions.Function1 tmp0 = (kotlin.jvm.functions.Function1) this.target;
                return (Long) tmp0.invoke((YellowTimeLeft) obj);
            case 27:
                // Kind 27 maps the PTT state by its ordinal, keeping the user name: 0 becomes
                // PTT_OFF, 1 becomes PTT_ON and 2 becomes PTT_BLOCKED. Any other ordinal throws
                // NoWhenBranchMatchedException. The mapping depends on the constants' order, so
                // reordering or adding constants in that enum needs a matching change here.
                FenbeTecHandler this$024 = (FenbeTecHandler) this.target;
                kotlin.Pair pair2 = (kotlin.Pair) obj;
                String userName = (String) pair2.getFirst();
                int ordinal = ((PttState) pair2.getSecond()).ordinal();
                if (ordinal == 0) {
                    return new kotlin.Pair<>(userName, app.fenbetec.PttState.PTT_OFF);
                }
                if (ordinal == 1) {
                    return new kotlin.Pair<>(userName, app.fenbetec.PttState.PTT_ON);
                }
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                return new kotlin.Pair<>(userName, app.fenbetec.PttState.PTT_BLOCKED);
            case 28:
                EmergencyManager this$025 = (EmergencyManager) this.target;
                AppComponent it20 = (AppComponent) obj;
                int i4 = EmergencyManager.INITIAL_STATE;
                // Kind 28 streams the data store's emergencies until the manager's lifecycle
                // observable emits. At that point takeUntil completes the stream.
                return it20.getDataStore().emergencies().takeUntil(this$025.lifecycle);
            default:
                // Any other kind treats the target as a file id and returns that file's download
                // from the component's file API.
                String fileId = (String) this.target;
                AppComponent connectionGatewayManager = (AppComponent) obj;
                File file = FileTransferManager.EMPTY_FILE;
                return connectionGatewayManager.getFiles().downloadFile(fileId);
        }
    }

    /**
     * Consumes values in subscribe or doOn callbacks, acting on the target without returning
     * anything. Kinds 5, 18, 20, 21 and 22 have no case here, so they fall through to the default
     * branch.
     */
    @Override
    public void accept(Object obj) {
        int i = this.kind;
        // Stays null unless the kind-16 branch finds a selected option with a value; the other
        // branches do not read it.
        OptionValue selectedValue = null;
        switch (i) {
            case 0:
                // Kind 0 receives the Disposable, so it runs at subscription time. Each time this
                // stream is subscribed, it subscribes the repository's positions toggle.
                PositionRepository this$0 = (PositionRepository) this.target;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                this$0.positionsEventsToggle.subscribe();
                return;
            case 1:
                // Kind 1 publishes the received floor plans and then reduces each building to one
                // circle. For every floor plan it takes the center of the bounds of its points and
                // the largest distance from that center to any point. The overview shows, for each
                // building, the circle with the largest such radius, together with that building's
                // floor list.
                FloorPlanViewModel this$02 = (FloorPlanViewModel) this.target;
                FloorPlansHolder floorPlansHolder = (FloorPlansHolder) obj;
                LevelLogsLazyKt.logVerbose(new FloorPlansReceivedLog(this$02, floorPlansHolder));
                // The holder is stored in LiveData before the circles are computed, so observers
                // of the floor plans receive the data even if the later steps throw.
                this$02.getFloorPlans().setValue(floorPlansHolder);
                Iterable buildings = floorPlansHolder.getBuildings();
                ArrayList arrayList = new ArrayList();
                for (FloorPlanBuilding floorPlanBuilding : (Iterable<FloorPlanBuilding>) buildings) {
                    Iterable iterable2 = floorPlanBuilding.getFloorPlans();
                    // Collects all floor numbers of the building once. Every candidate triple
                    // shares this list, so the kept circle lists all floors even though its
                    // geometry comes from a single plan.
                    ArrayList floors = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    for (FloorPlan floorPlan : (Iterable<FloorPlan>) iterable2) {
                        floors.add(Integer.valueOf(floorPlan.getFloor()));
                    }
                    Iterable iterable3 = floorPlanBuilding.getFloorPlans();
                    ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                    for (FloorPlan floorPlan2 : (Iterable<FloorPlan>) iterable3) {
                        Iterable coordinates = floorPlan2.getCoordinates();
                        ArrayList arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(coordinates, 10));
                        for (List point : (Iterable<List>) coordinates) {
                            // Each coordinate is read as [latitude, longitude]. A point with fewer
                            // than two values throws IndexOutOfBoundsException.
                            arrayList4.add(new LatLng(((Number) point.get(0)).doubleValue(),
                                    ((Number) point.get(1)).doubleValue()));
                        }
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.includes(arrayList4);
                        // The center is the middle of the bounding box, not the mean of the
                        // points. For example, points spanning latitudes 0 to 2 and longitudes 0
                        // to 4 give a center of (1, 2).
                        LatLng center = builder.build().getCenter();
                        ArrayList<Float> distances = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
                        for (LatLng latLng : (ArrayList<LatLng>) arrayList4) {
                            distances.add(Float.valueOf(this$02.distanceMeters(center.getLatitude(), center.getLongitude(), latLng.getLatitude(), latLng.getLongitude())));
                        }
                        // With no distances the radius is 0f.
                        Float maxDistance = distances.isEmpty() ? null : java.util.Collections.max(distances);
                        float floatValue = maxDistance == null ? 0.0f : maxDistance.floatValue();
                        arrayList3.add(new kotlin.Triple(center, Float.valueOf(floatValue), floors));
                    }
                    // keep the floor plan with the largest radius of each building
                    Iterator it3 = arrayList3.iterator();
                    // Only a strictly larger radius replaces the current pick, so ties keep the
                    // earlier plan. A building with no floor plans yields null and is left out.
                    Object next;
                    if (!it3.hasNext()) {
                        next = null;
                    } else {
                        next = it3.next();
                        if (it3.hasNext()) {
                            float floatValue2 = ((Number) ((kotlin.Triple) next).getSecond()).floatValue();
                            do {
                                Object next2 = it3.next();
                                float floatValue3 = ((Number) ((kotlin.Triple) next2).getSecond()).floatValue();
                                if (Float.compare(floatValue2, floatValue3) < 0) {
                                    next = next2;
                                    floatValue2 = floatValue3;
                                }
                            } while (it3.hasNext());
                        }
                    }
                    kotlin.Triple widest = (kotlin.Triple) next;
                    if (widest != null) {
                        arrayList.add(widest);
                    }
                }
                ArrayList<BraviBexPresenter.BraviBexState> arrayList6 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                for (kotlin.Triple entry : (ArrayList<kotlin.Triple>) arrayList) {
                    LatLng latLng2 = (LatLng) entry.getFirst();
                    float floatValue4 = ((Number) entry.getSecond()).floatValue();
                    List floorList = (List) entry.getThird();
                    // Each state uses zoom 16.0 and twice the radius, and passes 0 as the last
                    // argument. For example, a radius of 40 from distanceMeters becomes 80.
                    arrayList6.add(new BraviBexPresenter.BraviBexState(latLng2.getLatitude(), latLng2.getLongitude(), 16.0, floatValue4 * 2.0f, floorList, 0));
                }
                CallLogFunctionsKt.log(new VisibilityStatesLog(arrayList6));
                // The states are logged before they are shown, in building order.
                this$02.showBraviBex(arrayList6);
                return;
            case 2:
                // Kind 2 animates the map to each new location over 950 ms while keeping the
                // current zoom level, so following a location does not change the zoom.
                MapFollowController this$03 = (MapFollowController) this.target;
                Location location = (Location) obj;
                org.osmdroid.api.IMapController controller = this$03.getMapView().getController();
                org.osmdroid.util.GeoPoint geoPoint = new org.osmdroid.util.GeoPoint(location);
                Double zoom = this$03.getMapView().getZoomLevelDouble();
                Long speed = 950L;
                ((org.osmdroid.views.MapController) controller).animateTo(geoPoint, zoom, speed);
                return;
            case 3:
                // Kind 3 updates the marker of the position's user. Unknown users and guests are
                // ignored and not cached. Known users are stored by id before the listener is
                // told, so the listener can read the cache.
                UserLocationPresenter this$04 = (UserLocationPresenter) this.target;
                Position it5 = (Position) obj;
                UserProfile2 user3 = this$04.locationSource.getUserById(it5.getUserId());
                if (user3 != null && !user3.guest) {
                    this$04.usersById.put(it5.getUserId(), user3);
                    this$04.mUserPresenterListener.onUserUpdated(user3, this$04.computeMarkerState(user3));
                    return;
                }
                return;
            case 4:
                // Kind 4 removes the given waypoint ids from the cache first and then from the
                // view, if one is attached. With no view, the cache is still cleared.
                app.route.WaypointCreatePresenter this$05 = (app.route.WaypointCreatePresenter) this.target;
                List list2 = (List) obj;
                Iterator it6 = list2.iterator();
                while (it6.hasNext()) {
                    int intValue = ((Number) it6.next()).intValue();
                    this$05.cache.remove(Integer.valueOf(intValue));
                }
                RouteEditor routeEditor = this$05.view;
                if (routeEditor != null) {
                    routeEditor.removeByIds(list2);
                    return;
                }
                return;
            case 6:
                // Kind 6 logs the accept and starts the call with the current user's account type
                // as a string and false. The string argument is not read.
                PtvCallPresenter this$06 = (PtvCallPresenter) this.target;
                String it7 = (String) obj;
                CallLogFunctionsKt.log(InitIncomingCallAcceptedMessage.INSTANCE);
                this$06.getCallView().getPresenter().startCall(String.valueOf(this$06.getPtvSessionStore().getCurrentUser().accountType), false);
                return;
            case 7:
                ((PtvCallManager) this.target).onUserState((CallUserState) obj);
                return;
            case 8:
                // Kind 8 logs and publishes the (user, PTT enabled) pair. LiveData.setValue must
                // be called on the main thread, so this consumer has to be observed there.
                CallViewModel this$07 = (CallViewModel) this.target;
                kotlin.Pair pair2 = (kotlin.Pair) obj;
                UserProfile2 user = (UserProfile2) pair2.getFirst();
                boolean booleanValue = (Boolean) pair2.getSecond();
                CallLogFunctionsKt.log(new InitPttLog(user, booleanValue));
                MutableLiveData pttStates = this$07.pttState;
                Boolean pttEnabled = booleanValue;
                pttStates.setValue(new kotlin.Pair<>(user, pttEnabled));
                return;
            case 9:
                // Kind 9 treats any emitted list as a timed-out individual call request and shows
                // a toast with duration flag 1. The list contents are not read.
                PtvMCallPresenter this$08 = (PtvMCallPresenter) this.target;
                List list3 = (List) obj;
                CallLogFunctionsKt.log(OutgoingCallNoAnswerInit.INSTANCE);
                Context context = this$08.context;
                if (context != null) {
                    ContextUtilsKt.showToastResId(context, com.norvivex.flex.ptt100.R.string.individual_call_request_timeout, 1);
                    return;
                } else {
                    // context is assigned late. If it is still null here, the same exception as
                    // for an unset Kotlin lateinit is thrown.
                    throw new UninitializedPropertyAccessException("lateinit property context has not been initialized");
                }
            case 10:
                // Kind 10 logs and publishes the (user, mic enabled) pair. Like kind 8, it must
                // run on the main thread because of setValue.
                PttCallController this$09 = (PttCallController) this.target;
                kotlin.Pair pair22 = (kotlin.Pair) obj;
                UserProfile2 user2 = (UserProfile2) pair22.getFirst();
                boolean booleanValue2 = (Boolean) pair22.getSecond();
                CallLogFunctionsKt.log(new LogInitMic(user2, booleanValue2));
                MutableLiveData userMicState = this$09.userMicState;
                Boolean micEnabled = booleanValue2;
                userMicState.setValue(new kotlin.Pair<>(user2, micEnabled));
                return;
            case 11:
                // Kind 11 makes the dialog respond on each tick; the tick value is ignored.
                RenmeNixIncomingAcceptDialog dialog = (RenmeNixIncomingAcceptDialog) this.target;
                Long tick = (Long) obj;
                dialog.respond();
                return;
            case 12:
                // Kind 12 shows the test step in the attached fragment view. The fragment number
                // subject holds a zero-based index that is shown one-based: 0 appears as step 1.
                // The step is stored in the view state whether or not a view is attached.
                SensorCheckPresenter this$010 = (SensorCheckPresenter) this.target;
                SensorTest sensorTest = (SensorTest) obj;
                SensorCheckView sensorCheckView = this$010.getViewState().getFragmentView();
                if (sensorCheckView != null) {
                    SensorCheckStep step = sensorTest.getStep();
                    Object currentFragment = this$010.getFragmentNumberSubject().getValue();
                    // When a view is attached, this throws if no fragment number has been
                    // published, so a number must exist before a test is shown.
                    Objects.requireNonNull(currentFragment);
                    int fragmentNumber = ((Number) currentFragment).intValue() + 1;
                    Runnable cancelAction = sensorTest.getCancelAction();
                    ((SensorTestFragment) sensorCheckView).showStep(step, fragmentNumber, cancelAction);
                }
                this$010.getViewState().setStep(sensorTest);
                return;
            case 13:
                // Kind 13 hands newly created status messages to the feed.
                DefaultStatusMessageFeed this$011 = (DefaultStatusMessageFeed) this.target;
                List list4 = (List) obj;
                List<Event> list5 = DefaultStatusMessageFeed.EVENTS;
                this$011.onStatusMessagesCreated(list4);
                return;
            case 14:
                // Kind 14 sorts the messages with StatusMessageComparator into a new list, leaving
                // the input untouched. It then maps each to a shortcut and publishes the list in
                // sorted order on the main thread.
                StatusMessageViewModel this$012 = (StatusMessageViewModel) this.target;
                List list6 = (List) obj;
                Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(list6, new StatusMessageComparator());
                MutableLiveData shortcutsLiveData = this$012.shortcutsLiveData;
                ShortcutMapper shortcutMapper = this$012.statusMessageMapper;
                ArrayList shortcuts = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
                for (StatusMessageEntity statusMessage : (Iterable<StatusMessageEntity>) sorted) {
                    shortcuts.add(shortcutMapper.toShortcut(statusMessage));
                }
                shortcutsLiveData.setValue(shortcuts);
                return;
            case 15:
                // Kind 15 handles a failed send. It tells the view if one is attached, records the
                // error in Crashlytics when crash reporting is on, writes a timestamped stack
                // trace to the file log, and prints the trace.
                StatusMessagePresenter this$019 = (StatusMessagePresenter) this.target;
                Throwable error = (Throwable) obj;
                StatusMessageView statusMessageView = this$019.view;
                if (statusMessageView != null) {
                    statusMessageView.showSendFailedToast();
                }
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                // When the file log has no writer, all file-log steps are skipped and only the
                // Crashlytics and printStackTrace steps apply.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    // After the write, the log is closed and rotated, a background thread is
                    // started with the same error, and the written byte count restarts at 0.
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, error, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                error.printStackTrace();
                return;
            case 16:
                // Kind 16 shows, under the state's key, the value of the first selected option. It
                // falls back to OptionDefaults.DEFAULT when no option is selected or the selected
                // one has a null value.
                OptionsView optionsView = (OptionsView) this.target;
                OptionsState optionsState = (OptionsState) obj;
                Iterator<SelectableOption> optionIterator = optionsState.options.iterator();
                Object selected;
                // The loop stops at the first option whose selected flag is set. Later selected
                // options are ignored, and an empty or unselected list leaves selected null.
                do {
                    if (!optionIterator.hasNext()) {
                        selected = null;
                        break;
                    }
                    selected = optionIterator.next();
                } while (!((SelectableOption) selected).selected);
                SelectableOption selectedOption = (SelectableOption) selected;
                if (selectedOption != null) {
                    selectedValue = selectedOption.value;
                }
                if (selectedValue == null) {
                    OptionDefaults.Companion defaults = OptionDefaults.Companion;
                    selectedValue = OptionDefaults.DEFAULT;
                }
                optionsView.showSelection(optionsState.key, selectedValue);
                return;
            case 17:
                ((StateController) this.target).onStateChanged((ControllerState) obj);
                return;
            case 19:
                CalriRenFeature this$013 = (CalriRenFeature) this.target;
                Boolean it8 = (Boolean) obj;
                // Kind 19 mirrors the Boolean onto the feature wrapper's active flag. A null value
                // throws NullPointerException before the wrapper is touched.
                FeatureWrapper<CalriRenFeature> featureWrapper = this$013.featureWrapper;
                Objects.requireNonNull(it8);
                featureWrapper.setActive(it8);
                return;
            case 23:
                // Kind 23 renders each screen state on the screen.
                PttScreen this$020 = (PttScreen) this.target;
                ScreenState update = (ScreenState) obj;
                this$020.render(update);
                return;
            case 24:
                // Kind 24 reports the timer value to the listener as a timeout.
                CallListener this$014 = (CallListener) this.target;
                Long it9 = (Long) obj;
                this$014.onTimeout(it9);
                return;
            case 25:
                // Kind 25 passes the callback and the tick to MidlandGattCallback's static reset
                // for the emergency event.
                MidlandGattCallback.resetEmergencyEvent((MidlandGattCallback) this.target, (Long) obj);
                return;
            case 26:
                // Kind 26 forwards a failure as an error on the relay's subject.
                CallStateRelay relay = (CallStateRelay) this.target;
                Throwable failure = (Throwable) obj;
                relay.subject.onError(failure);
                return;
            case 27:
                // Kind 27 rebuilds the notification from the controller's stored connection and
                // each new status.
                NotificationController this$016 = (NotificationController) this.target;
                ConnectionStatus status = (ConnectionStatus) obj;
                NotificationController.Companion companion = NotificationController.Companion;
                this$016.refreshNotification(this$016.connection, status);
                return;
            case 28:
                // Kind 28 maps call states to the floating view's call type. Active call states
                // set their type and enable touch. An idle, finished, closed or terminated state
                // acts only if touch was enabled: it disables touch and switches to EMERGENCY
                // while the view is showing, or NONE otherwise. Any other state changes nothing.
                // The view update is skipped when no view is attached, but the callType field is
                // still set.
                FloatingCallManager this$017 = (FloatingCallManager) this.target;
                CallState it11 = (CallState) obj;
                // These locals only alias the enum constants used in the branches below.
                FloatingCallView.CallType callType = FloatingCallView.CallType.EMERGENCY;
                FloatingCallView.CallType callType2 = FloatingCallView.CallType.NONE;
                FloatingCallView.CallType callType3 = FloatingCallView.CallType.VIDEO;
                FloatingCallView.CallType callType4 = FloatingCallView.CallType.PTV;
                FloatingCallView.CallType callType5 = FloatingCallView.CallType.MPTV;
                FloatingCallView.CallType callType6 = FloatingCallView.CallType.FDX;
                FloatingCallView.CallType callType7 = FloatingCallView.CallType.INDIVIDUAL;
                CallLogFunctionsKt.log(new CallStateLogger(it11, this$017));
                if (it11 instanceof BrideVelState) {
                    FloatingCallView floatingCallView = this$017.callView;
                    if (floatingCallView != null) {
                        floatingCallView.setCallType(callType7);
                    }
                    this$017.isTouchEnabled = true;
                    this$017.callType = callType7;
                } else if (it11 instanceof FdxCallState) {
                    FloatingCallView floatingCallView2 = this$017.callView;
                    if (floatingCallView2 != null) {
                        floatingCallView2.setCallType(callType6);
                    }
                    this$017.isTouchEnabled = true;
                    this$017.callType = callType6;
                } else if (it11 instanceof MptvCallState) {
                    FloatingCallView floatingCallView3 = this$017.callView;
                    if (floatingCallView3 != null) {
                        floatingCallView3.setCallType(callType5);
                    }
                    this$017.isTouchEnabled = true;
                    this$017.callType = callType5;
                } else if (it11 instanceof PtvCallState) {
                    FloatingCallView floatingCallView4 = this$017.callView;
                    if (floatingCallView4 != null) {
                        floatingCallView4.setCallType(callType4);
                    }
                    this$017.isTouchEnabled = true;
                    this$017.callType = callType4;
                } else if (it11 instanceof VideoCallState) {
                    FloatingCallView floatingCallView5 = this$017.callView;
                    if (floatingCallView5 != null) {
                        floatingCallView5.setCallType(callType3);
                    }
                    this$017.isTouchEnabled = true;
                    this$017.callType = callType3;
                } else if (((it11 instanceof IdleCallState) || (it11 instanceof FinishedCallState) || (it11 instanceof ClosedCallState) || (it11 instanceof TerminatedCallState)) && this$017.isTouchEnabled) {
                    this$017.isTouchEnabled = false;
                    if (this$017.isShowing) {
                        FloatingCallView floatingCallView6 = this$017.callView;
                        if (floatingCallView6 != null) {
                            floatingCallView6.setCallType(callType);
                        }
                        this$017.callType = callType;
                    } else {
                        FloatingCallView floatingCallView7 = this$017.callView;
                        if (floatingCallView7 != null) {
                            floatingCallView7.setCallType(callType2);
                        }
                        this$017.callType = callType2;
                    }
                }
                // Logged after every state, including those that changed nothing, so the log
                // always shows the resulting type.
                CallLogFunctionsKt.log(new CallTypeLogger(this$017));
                return;
            // Any kind without its own case ends up here, so its target must be a
            // JalderenKeyReceiver.
            default:
                // Tracks the connection in the static connected flag and broadcasts only on
                // transitions. A Synchronised or Connected state while disconnected sends the
                // ready broadcast once. Any other state while connected sends the lost broadcast
                // once. Repeated states of the same group send nothing.
                JalderenKeyReceiver this$018 = (JalderenKeyReceiver) this.target;
                ConnectionInfo it12 = (ConnectionInfo) obj;
                CallLogFunctionsKt.log(new LogJalderenState(it12));
                ConnectionInfo.ConnectionState state4 = it12.getState();
                if (kotlin.collections.ArraysKt.contains(new ConnectionInfo.ConnectionState[]{ConnectionInfo.ConnectionState.Synchronised, ConnectionInfo.ConnectionState.Connected}, state4)) {
                    // connected is static, so every JalderenKeyReceiver shares it and a transition
                    // is broadcast once overall, not once per receiver.
                    if (!JalderenKeyReceiver.connected) {
                        JalderenKeyReceiver.connected = true;
                        CallLogFunctionsKt.log(LogJalderenReady.INSTANCE);
                        this$018.controller.sendBroadcast("com.norvivex.api.connect.ready");
                        return;
                    }
                    return;
                }
                if (JalderenKeyReceiver.connected) {
                    JalderenKeyReceiver.connected = false;
                    CallLogFunctionsKt.log(LogJalderenLost.INSTANCE);
                    this$018.controller.sendBroadcast("com.norvivex.api.connect.lost");
                }
                // Logout also clears the static subscriptions, after the lost broadcast if one was
                // due.
                if (it12.getState() == ConnectionInfo.ConnectionState.Logout) {
                    JalderenKeyReceiver.subscriptions.clear();
                    return;
                }
                return;
        }
    }

    /**
     * Filters values. Kinds 5 and 18 have their own branches, and every other kind compares a
     * Double against a threshold.
     */
    @Override
    public boolean test(Object it) {
        int i = this.kind;
        boolean z = false;
        if (i == 5) {
            // Kind 5 keeps triples whose first element equals the current user's id, and only when
            // isFlex is false. For example, with current user 7 it keeps (7, …) and drops (8, …).
            // When isFlex is true it drops everything.
            SettingsProvider this$0 = (SettingsProvider) this.target;
            kotlin.Triple userEntry = (kotlin.Triple) it;
            int intValue = ((Number) userEntry.getFirst()).intValue();
            UserManager userManager = this$0.userManager;
            // userManager is assigned late and throws like an unset Kotlin lateinit when missing.
            if (userManager == null) {
                throw new UninitializedPropertyAccessException("lateinit property userManager has not been initialized");
            } else if (intValue == userManager.getCurrentUser().userId && !this$0.isFlex) {
                z = true;
            }
            return z;
        } else if (i != 18) {
            // Other kinds pass values strictly above the pair's value: with 2.5, the value 2.5 is
            // dropped and 2.6 passes. The float is widened to double, so a threshold of 0.1f
            // compares as about 0.10000000149, and 0.1 itself is dropped.
            FloatIntPair floatIntPair = (FloatIntPair) this.target;
            Double d = (Double) it;
            if (d.doubleValue() > ((double) floatIntPair.value)) {
                z = true;
            }
            return z;
        } else {
            // Kind 18 ignores the connection info and passes when the current channel's resolved
            // view mode is anything other than VN_NO. A user with no current channel is checked
            // against a new default Channel2.
            VideoStreamsController this$02 = (VideoStreamsController) this.target;
            ConnectionInfo connectionInfo = (ConnectionInfo) it;
            Channel2 channel = this$02.users.getCurrentUser().currentChannel;
            if (channel == null) {
                channel = new Channel2();
            }
            if (this$02.resolveMode(channel) != ViewMode.VN_NO) {
                z = true;
            }
            return z;
        }
    }

    /**
     * The target comes first and the kind second. The kind is not checked here, so an unknown
     * value only selects a default branch when a method runs.
     */
    public SwitchingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
