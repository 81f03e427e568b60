/*
 * Routes one callback object to many unrelated bodies. Each instance holds a target object and an
 * integer tag, and every callback method switches on the tag, casts the target and the incoming
 * value to the types that tag expects, and runs that body. The same tag number selects different
 * code in apply, test and accept, so a tag only has a meaning together with the interface the
 * instance is handed to. Instances are built with the target their body needs; the start branch of
 * accept tag 4, for example, builds a tag 5 instance to use as an RxJava filter. A target or value
 * of the wrong type for its tag fails with ClassCastException at the cast.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.sorted.SortedSetAdapter;

import app.actions.BeaconEditViewModel;
import app.actions.BeaconScanViewModel;
import app.async.ConversationUpdateUseCase;
import app.async.ObserveMessageUpdatesUseCase;
import app.beacon.usecase.BeaconChangeStream;
import app.broadcast.BroadcastCallController;
import app.broadcast.BroadcastCallFeature;
import app.broadcast.BroadcastCallManager;
import app.broadcast.CreateBroadcastCallChannelLog;
import app.broadcast.StartSelfBroadcastLog;
import app.broadcast2.BroadcastCallViewModel;
import app.callbacks6.HeadsetCallbacks;
import app.call.selection.WorkgroupsSelectionAdapter;
import app.call.selection.WorkgroupsSelectionItem;
import app.call2.CallPresenter;
import app.callbacks.ChatFeature;
import app.callbacks.DispatchCallback;
import app.callbacks2.AuthAction;
import app.callbacks2.ConnectionViewModel;
import app.callbacks2.RequestFocusLog;
import app.callbacks2.ShortcutsViewModel;
import app.callbacks2.StateCommitErrorLog;
import app.callbacks3.CallbackAdapter;
import app.callbacks3.EmcApi;
import app.callbacks3.EmcClient;
import app.callbacks3.EmcService;
import app.callbacks3.SwitchingCallback;
import app.callbacks5.ValviRoGateway;
import app.callbacks7.ClearAdapterLambda;
import app.channellist.ChannelListPresenter;
import app.channellist.ZoneWrapper;
import app.circleanim.HistoryView;
import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.UserProfile2;
import app.connect.MessageType;
import app.connection3.ConnectionInfo;
import app.dispatch3.FdxCallFeature;
import app.dispatch8.FeaturesStatusViewModel;
import app.drawer.MainDrawerState;
import app.emergency4.EmergencyController;
import app.emergency5.EmergencyPresenter;
import app.emergency5.ActionDispatcher;
import app.emergency5.InitLog;
import app.emergency7.LogSetPttTimeoutComplete;
import app.emergency7.PttTimeoutTimer;
import app.errors.FindLocationLog;
import app.errors.IndoorGateway;
import app.errors.IndoorPositionsRepoImpl;
import app.errors.WrapCurrentPositionLog;
import app.errors.WrapLevelToLocationLog;
import app.feature3.ActionItem;
import app.feature3.ItemDetailsSource;
import app.features3.FeatureManager;
import app.filter.FilterViewModel;
import app.filter.SelectReceiversFragment;
import app.gateway.mapping.LambdaFunction;
import app.gateway.mapping.RetrofitCallRequestRepository;
import app.gateway2.AppComponent;
import app.gateway2.ResultMapper;
import app.fenbetec.FenbeTecHandler;
import app.hotkey2.HotkeyReceiver;
import app.indoor2.DeepMapPresenter;
import app.issue.EmcIssueManager;
import app.issue.RootTasksFetchLog;
import app.valviro.test.SensorCheckPresenter;
import app.map3.ResponseMapper;
import app.mapping.MapServiceImpl;
import app.mapping.MaptoolApi;
import app.menu.RetryWithDelay;
import app.model.ProfileBase;
import app.search.UserSearchFilter;
import app.multisend.ReceiversViewModel;
import app.panic.CallPossibleLog;
import app.panic.PhoneCallHandler;
import app.belvaren.MenuClickFailureMessage;
import app.belvaren.PresetReceiverSelectFragment;
import app.shortcuts.ShortcutDependencies;
import app.sse.cache.SseEventSink;
import app.ui.ContextUtilsKt;
import app.ui.listeners.BeaconMaintenanceAdapter;
import app.userprofile2.GetTaskListFailedLog;
import app.userprofile2.TaskListView;
import app.wire.WireUtils;

import callrequest.CallRequestPresenter;
import callrequest.CallRequestView;
import chatlist.CapacityUpdateLog;
import chatlist.ChatListViewModel;
import combiners.ZipCombiner;
import device.DeviceModels;
import download.EventBus;
import errors.ErrorMapper;
import feature.FeatureContainerOut;
import app.map4.MapFeature;
import indoor.model.IndoorEmptyException;
import indoor.model.IndoorPositionContentCover;
import indoor.model.IndoorResult;
import app.callbacks4.EventFilterTask;
import logging.Logger2;
import app.profiles.ProfileProxyListener;
import valviro.LwpTestFactory;
import app.map5.MapPresenter;
import app.channels.ChannelMappers;
import message.TextMessage;
import ptt3.PttFragment;
import beacon.presenter.AccountSettings;
import app.menu.UiThread;
import rx.dispatch.TaskDispatcher;
import features.tree.ui.FsTreeUiEntity;
import util.Disposables;
import workgroups2.Workgroup;

import h6.a0_2;
import h6.l0_2;
import io.reactivex.Observable;
import kotlin.Pair;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import uu.Intrinsics;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequest;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import com.norvivex.connectiongateway.retrofit.indoor.dto.GPSCoordinates;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;
import com.norvivex.connectiongateway.retrofit.sse.EventRepository;
import com.norvivex.flex.AppLog;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.NorvivexProto;
import com.norvivex.flex.app.YesNoEditDialogFragment;
import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.app.main.view.NavigationDrawerFragment;
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog;
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.legacy.databinding.ActivityMainDrawerBinding;
import com.norvivex.flex.legacy.databinding.CallGroupSelectionDialogBinding;
import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceBinding;
import com.norvivex.flex.service.model.DynamicCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements the RxJava Consumer, Predicate and Function interfaces plus the toolbar menu
 * listener, so one instance can be passed wherever any of them is expected. The tag decides the
 * body for apply, test and accept, while onMenuItemClick, c and e ignore it and always treat the
 * target as one fixed type.
 */
public final class SwitchDispatcher2
    implements io.reactivex.functions.Consumer, Predicate, Toolbar.OnMenuItemClickListener, Function {

    /**
     * Selects the body inside apply, test and accept; a value with no branch of its own falls into
     * that method's default body instead of failing, so it must match the default's expected
     * types.
     */
    public final int tag;
    /**
     * The object each body acts on, such as a view model, presenter, repository or subject; it is
     * cast again in every body and never reassigned after construction.
     */
    public final Object target;

    public SwitchDispatcher2(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Passes the bundle straight to the analytics event logger held by the target, which must be
     * an AnalyticsDeferredProxy; the tag is not consulted.
     */
    public void c(Bundle bundle) {
        ((com.google.firebase.crashlytics.AnalyticsDeferredProxy) target).analyticsEventLogger.logEvent(bundle);
    }

    /**
     * Maps one upstream value to a result: for most tags another Observable to be flattened, for
     * some a plain derived value such as a Boolean, holder or list. Tags 0 to 19 have their own
     * branches and every other tag runs the default body.
     */
    @Override
    public Object apply(Object value) {
        switch (tag) {
            case 0:
                {
                    // Sends the content wrapped in the call request through the repository's REST
                    // gateway; the content must be present, so a request without content fails
                    // here instead of sending anything.
                    RetrofitCallRequestRepository repository = (RetrofitCallRequestRepository) target;
                    CallRequest request = (CallRequest) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(request, "it");
                    x.RestGateway gateway = repository.getRestGateway();
                    CallRequestContent content = request.getCallRequest();
                    Intrinsics.d(content);
                    return gateway.sendCallRequest(content);
                }
            case 1:
                {
                    EmcClient client = (EmcClient) target;
                    String issueId = (String) value;
                    Intrinsics.f(client, "this$0");
                    Intrinsics.f(issueId, "it");
                    // Returns null instead of an Observable while the client has no API instance;
                    // otherwise the custom fields request for this issue id is returned.
                    EmcApi api = client.api;
                    return api != null ? api.getCustomFields(issueId) : null;
                }
            case 2:
                {
                    ValviRoGateway gateway = (ValviRoGateway) target;
                    // The Boolean only signals that user properties changed; its value is never
                    // read, and each signal starts a fresh fetch of the user properties.
                    Boolean updated = (Boolean) value;
                    Intrinsics.f(gateway, "this$0");
                    Intrinsics.f(updated, "it");
                    Logger2.debug("s",
                            "initializeLwpSubscription: userPropertiesUpdateSubject: getting update for userPropertiesInner");
                    return gateway.fetchUserProperties();
                }
            case 3:
                {
                    MapServiceImpl service = (MapServiceImpl) target;
                    String mapId = (String) value;
                    Intrinsics.f(service, "this$0");
                    Intrinsics.f(mapId, "it");
                    // Zones are fetched per map id and passed through the shared zones mapper; a
                    // missing API or a null Observable from the API both give a null result.
                    MaptoolApi api = service.positionsApi;
                    Object result = null;
                    if (api != null) {
                        Observable zones = api.fetchZones(mapId);
                        if (zones != null) {
                            result = zones.map(ResponseMapper.zones);
                        }
                    }
                    return result;
                }
            case 4:
                {
                    PttFragment fragment = (PttFragment) target;
                    Boolean visible = (Boolean) value;
                    Intrinsics.f(fragment, "this$0");
                    Intrinsics.f(visible, "it");
                    PreferenceStore settings = fragment.settings;
                    boolean visualizerEnabled;
                    // The visualizer preference defaults to true when the key was never stored,
                    // and without a settings object the result is false whatever visibility says.
                    // Example: visible true with the key unset gives true; visible true with the
                    // key stored as false gives false.
                    if (settings != null && settings.prefs.getBoolean("mig_gain_visualizer", true)) {
                        visualizerEnabled = true;
                    } else {
                        visualizerEnabled = false;
                    }
                    return visualizerEnabled && visible.booleanValue();
                }
            case 5:
                {
                    UserProfile2 user = (UserProfile2) target;
                    // The setting string only triggers the call; the result is a fresh read of the
                    // trigger mode for the user captured as target.
                    String setting = (String) value;
                    Intrinsics.f(user, "$user");
                    Intrinsics.f(setting, "it");
                    return ConfigHelper.getTriggerMode(user);
                }
            case 6:
                {
                    BeaconScanViewModel viewModel = (BeaconScanViewModel) target;
                    Throwable error = (Throwable) value;
                    Intrinsics.f(viewModel, "this$0");
                    Intrinsics.f(error, "it");
                    // Scan errors are handed to the view model, which decides the value this
                    // function returns for them.
                    return viewModel.handleScanError(error);
                }
            case 7:
                {
                    BroadcastCallViewModel viewModel = (BroadcastCallViewModel) target;
                    BroadcastCallFeature feature = (BroadcastCallFeature) value;
                    Intrinsics.f(viewModel, "this$0");
                    Intrinsics.f(feature, "it");
                    BroadcastCallController controller = feature.getController();
                    // The broadcast goes to the user ids the view model collected for this call;
                    // they are passed unchanged into the DynamicCall below.
                    List<Integer> userIds = viewModel.callToUserIds;
                    Objects.requireNonNull(controller);
                    Intrinsics.f(userIds, "toUsersIds");
                    BroadcastCallManager manager = controller.manager;
                    Objects.requireNonNull(manager);
                    EventBus.log(StartSelfBroadcastLog.INSTANCE);
                    Disposable callTimeout = manager.callTimeout;
                    // A pending callTimeout works as a guard: while a previous start is still
                    // waiting for its timeout, this test fails and the method returns an
                    // Observable of false.
                    if (callTimeout == null || callTimeout.isDisposed()) {
                        Channel2 currentChannel = manager.sessionManager.getCurrentUser().currentChannel;
                        // Starting is also refused while the current user sits in a temporary
                        // channel; that case reaches the same Observable of false at the end.
                        if (!(currentChannel != null && currentChannel.isTemporary())) {
                            EventBus.log(CreateBroadcastCallChannelLog.INSTANCE);
                            int userId = manager.sessionManager.getCurrentUser().userId;
                            Channel2 parentChannel = manager.channelRepository.getCurrentChannel();
                            Integer parentChannelId = null;
                            if (parentChannel != null) {
                                parentChannelId = parentChannel.getChannelId();
                            }
                            // Without a current channel id nothing is sent and no timeout is
                            // armed, yet the manager's callStarted stream is still returned as if
                            // a start had been requested.
                            if (parentChannelId != null) {
                                int parentId = parentChannelId;
                                // The current time in milliseconds serves both as call id and as
                                // channel-name suffix; a call id of 12345 would give the name
                                // broadcast call #12345.
                                String callId = String.valueOf(System.currentTimeMillis());
                                String channelName = Intrinsics.k("broadcast call #", callId);
                                DynamicCall call = new DynamicCall(userIds, callId, channelName, 0, parentId, userId, 0,
                                        false, false);
                                String json = manager.gson.toJson(call);
                                Intrinsics.e(json, "gson.toJson(dynamicCall)");
                                // The serialized DynamicCall travels as the dynamic_call_config
                                // entry of a temporary channel state whose parent is the current
                                // channel and whose name is the generated channel name.
                                NorvivexProto.KeyValue.Builder configBuilder = NorvivexProto.KeyValue.newBuilder()
                                        .setKey("dynamic_call_config").setValue(json);
                                NorvivexProto.ChannelState.Builder channelBuilder = NorvivexProto.ChannelState.newBuilder();
                                channelBuilder.setTemporary(true);
                                channelBuilder.setParent(call.getParentChannelId());
                                channelBuilder.setName(call.getChannelName());
                                channelBuilder.addConfig(configBuilder);
                                // The channel state is sent before the timeout is armed, so
                                // callTimeout only becomes non-null once a request has gone to the
                                // connection.
                                manager.connection.send(MessageType.ChannelState, channelBuilder);
                                // Arms one delayed emission 10 seconds later on the computation
                                // scheduler; keeping its subscription in callTimeout blocks
                                // further starts until that subscription reports disposed.
                                manager.callTimeout = Observable.just(Boolean.TRUE)
                                        .delay(10L, TimeUnit.SECONDS, manager.schedulers.computationScheduler())
                                        .subscribe(new CallbackDispatcher(manager, 10), HeadsetCallbacks.fallbackErrorLogger);
                            }
                            return manager.callStarted;
                        }
                    }
                    Observable notStarted = Observable.just(Boolean.FALSE);
                    Intrinsics.e(notStarted, "{\n            Observable.just(false)\n        }");
                    return notStarted;
                }
            case 8:
                {
                    // Example: for channels A, B (locked), C the loop marks B and returns C. For
                    // A, B, C (locked) the locked channel is last, so the holder gets null; only a
                    // list with no locked channel falls back to A. An empty list also gives a
                    // holder with null.
                    ChannelListPresenter presenter = (ChannelListPresenter) target;
                    List channels = (List) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(channels, "channels");
                    // Take the channel after the first locked one; without a locked channel take the first
                    boolean lockedFound = false;
                    Channel2 selected = null;
                    for (Channel2 channel : (List<Channel2>) channels) {
                        if (lockedFound) {
                            selected = channel;
                            break;
                        }
                        if (channel.getLocked()) {
                            lockedFound = true;
                        }
                    }
                    if (!lockedFound && selected == null && !channels.isEmpty()) {
                        selected = (Channel2) channels.get(0);
                    }
                    return new ChannelListPresenter.ChannelHolder(selected);
                }
            case 9:
                {
                    ConversationUpdateUseCase useCase = (ConversationUpdateUseCase) target;
                    TextMessage message = (TextMessage) value;
                    Intrinsics.f(useCase, "this$0");
                    Intrinsics.f(message, "it");
                    // Fills the sender name in place from the user repository; an unknown sender
                    // leaves senderName null. The same message instance is returned, so downstream
                    // sees the changed object.
                    UserProfile2 sender = useCase.userDataRepository.getUserById(message.senderId);
                    String senderName = null;
                    if (sender != null) {
                        senderName = sender.getName();
                    }
                    message.senderName = senderName;
                    return message;
                }
            case 10:
                {
                    ReceiversViewModel viewModel = (ReceiversViewModel) target;
                    Pair pair = (Pair) value;
                    Intrinsics.f(viewModel, "this$0");
                    Intrinsics.f(pair, "$dstr$searchText$sort");
                    // The pair carries the search text first and the sort order second; both must
                    // be non-null before the lists are built.
                    String searchText = (String) pair.getFirst();
                    AccountSettings.SortOrder sort = (AccountSettings.SortOrder) pair.getSecond();
                    Intrinsics.e(searchText, "searchText");
                    Intrinsics.e(sort, "sort");
                    // Channels and users are each filtered by the same search text and collected
                    // into a single list, so each of the two Observables emits exactly one list.
                    Observable channels = Observable.fromIterable(viewModel.getRepository().getChannels())
                            .filter(new EventFilterTask(searchText, 1)).map(ChannelMappers.toChannelItem).toList().toObservable();
                    Intrinsics.e(channels, "fromIterable(channelMana\u2026          .toObservable()");
                    Observable users = Observable.fromIterable(viewModel.getConfigStore().getUserList())
                            .filter(new UserSearchFilter(searchText)).map(ResponseMapper.toNamedItem).toList().toObservable();
                    Intrinsics.e(users, "fromIterable(userManager\u2026          .toObservable()");
                    // zip pairs the one channel list with the one user list, so the result emits
                    // once per search; the combiner gets the view model and the sort order to
                    // build the merged result.
                    Observable result = Observable.zip(channels, users, new ZipCombiner(viewModel, sort, 3));
                    Intrinsics.e(result, "zip(\n            loadCha\u2026    result\n            })");
                    return result;
                }
            case 11:
                {
                    EmcIssueManager manager = (EmcIssueManager) target;
                    EmcService service = (EmcService) value;
                    Intrinsics.f(manager, "this$0");
                    Intrinsics.f(service, "it");
                    // The fetch is logged first; the extra parameters must be non-null, since the
                    // issues request is built from them.
                    EventBus.log(RootTasksFetchLog.INSTANCE);
                    Map<String, String> fields = manager.getExtraParams();
                    Intrinsics.d(fields);
                    return service.getIssues(fields);
                }
            case 12:
                {
                    HistoryView view = (HistoryView) target;
                    UserProfile2 user = (UserProfile2) value;
                    Intrinsics.f(view, "$view");
                    Intrinsics.f(user, "user");
                    // Clearing the history adapter is posted to the UI thread while the mapping
                    // goes on at once, so the channel number may reach downstream before the
                    // adapter is cleared.
                    UiThread.post(new ClearAdapterLambda(view));
                    return user.channelNumber;
                }
            case 13:
                {
                    IndoorPositionsRepoImpl repository = (IndoorPositionsRepoImpl) target;
                    Location location = (Location) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(location, "it");
                    EventBus.logVerbose(new FindLocationLog(repository));
                    IndoorResult result;
                    // A location is accepted only when it is not marked location_is_old, neither
                    // coordinate is exactly 0.0, and it has an accuracy no larger than the
                    // repository threshold. Example: with a threshold of 20, accuracy 12 passes,
                    // while accuracy 25 or a missing accuracy falls into the empty result at the
                    // end.
                    if ((location.getExtras() == null || !location.getExtras().getBoolean("location_is_old", false))
                            && location.getLatitude() != 0.0
                            && location.getLongitude() != 0.0 && location.hasAccuracy()
                            && location.getAccuracy() <= repository.threshold) {
                        UserProfile2 user = repository.userManager.getCurrentUser();
                        EventBus.logVerbose(new WrapCurrentPositionLog(location, repository));
                        Pair level;
                        // The closest deep map level is looked up only while deep map is active;
                        // otherwise the lookup starts from NO_LEVEL and relies on the fallbacks
                        // below.
                        if (repository.isDeepMapActive()) {
                            level = repository.api.findClosestDeepMapLocation(location);
                        } else {
                            level = IndoorPositionsRepoImpl.NO_LEVEL;
                        }
                        Pair<Integer, Integer> noLevel = IndoorPositionsRepoImpl.NO_LEVEL;
                        // Fall back to the last known levels when none was resolved
                        if (Intrinsics.b(level, noLevel)) {
                            if (!Intrinsics.areEqual(repository.lastResolvedLevelToLocation, noLevel)) {
                                level = repository.lastResolvedLevelToLocation;
                            } else if (!Intrinsics.areEqual(repository.lastShowedLevelToLocation, noLevel)) {
                                level = repository.lastShowedLevelToLocation;
                            } else {
                                level = noLevel;
                            }
                        }
                        EventBus.logVerbose(new WrapLevelToLocationLog(level));
                        // When even the fallbacks give NO_LEVEL, the result carries an
                        // IndoorEmptyException and no position.
                        if (Intrinsics.b(level, noLevel)) {
                            IndoorEmptyException error = new IndoorEmptyException();
                            result = new IndoorResult<>(false, null, error);
                        } else {
                            // The pair holds the level id first and the map id second, while the
                            // content constructor takes the map id before the level id; a pair of
                            // (3, 7) gives content with map 7 and level 3.
                            int levelId = ((Number) level.getFirst()).intValue();
                            int mapId = ((Number) level.getSecond()).intValue();
                            int userId = user.userId;
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            GPSCoordinates coordinates = new GPSCoordinates(latitude, longitude);
                            // The position is stamped with the current time, not with the time
                            // carried by the location.
                            Date date = new Date();
                            Integer boxedMapId = mapId;
                            Integer boxedLevelId = levelId;
                            Integer boxedUserId = userId;
                            IndoorPositionResponse.Content content = new IndoorPositionResponse.Content(boxedMapId,
                                    boxedLevelId, boxedUserId, date, coordinates, null, 0);
                            // The user's emergency flag is passed into the cover next to the
                            // content.
                            boolean indoorTracking = user.inEmergency;
                            IndoorPositionContentCover cover = new IndoorPositionContentCover(content, indoorTracking, false);
                            result = new IndoorResult<>(true, cover, null);
                        }
                    } else {
                        IndoorEmptyException error = new IndoorEmptyException();
                        result = new IndoorResult<>(false, null, error);
                    }
                    return result;
                }
            case 14:
                {
                    IndoorGateway gateway = (IndoorGateway) target;
                    AppComponent component = (AppComponent) value;
                    Intrinsics.f(gateway, "this$0");
                    Intrinsics.f(component, "it");
                    // Levels are requested for the gateway's own level field through the
                    // component's indoor level requests; the component only supplies the request
                    // object.
                    return component.getIndoorLevelsRequests().getLevels(gateway.level);
                }
            case 15:
                {
                    DeepMapPresenter presenter = (DeepMapPresenter) target;
                    Collection levels = (List) value;
                    Objects.requireNonNull(presenter);
                    Observable result;
                    // For a non-empty list each level is flattened, kept only if it passes the map
                    // image filter, mapped to its image file id and downloaded through the
                    // presenter's transformer, and reduce merges the downloads into one value.
                    // doOnNext runs once with that merged value, and the final map turns it back
                    // into a levels result. If no level passes the filter, reduce emits nothing
                    // and switchIfEmpty emits the original list.
                    if (!levels.isEmpty()) {
                        result = Observable.just(levels).flatMapIterable(ResultMapper.COLLECTION_IDENTITY)
                                .filter(ActionDispatcher.MAP_IMAGE_FILTER_14).map(ResponseMapper.mapImageFileId)
                                .compose(presenter.new DownloadTransformer()).reduce(app.listing.CallbackDispatcher.resultMerger).toObservable()
                                .doOnNext(new CallbackDispatcher(presenter, 28))
                                .map(new TaskDispatcher(levels, 17))
                                .switchIfEmpty(Observable.just(levels));
                        Intrinsics.e(result, "just(levels)\n           \u2026geFileId) }\n            }");
                    } else {
                        // An empty list skips downloading and is emitted as it is.
                        result = Observable.just(levels);
                        Intrinsics.e(result, "just(levels)");
                    }
                    return result;
                }
            case 16:
                {
                    YesNoEditDialogFragment dialog = (PasswordDialog) target;
                    UserProfile2 user = (UserProfile2) value;
                    Intrinsics.f(dialog, "this$0");
                    Intrinsics.f(user, "it");
                    String input = dialog.getInputText();
                    String password = user.getSetting(AppLog.logoutAction);
                    // The typed input must equal the user's logout setting; a missing setting
                    // counts as an empty string. Example: with no setting stored, an empty input
                    // gives true and any other input gives false.
                    return Intrinsics.b(input, password == null ? "" : password);
                }
            case 17:
                {
                    MapPresenter presenter = (MapPresenter) target;
                    FeatureContainerOut container = (FeatureContainerOut) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(container, "it");
                    // The container is not read; each emission asks the lazily obtained feature
                    // manager whether the map feature is loaded.
                    return ((FeatureManager) presenter.vehicleLazy.getValue())
                            .isFeatureLoaded((Class<Object>) (Class) MapFeature.class);
                }
            case 18:
                {
                    ShortcutDependencies dependencies = (ShortcutDependencies) target;
                    ProfileBase profile = (ProfileBase) value;
                    Intrinsics.f(dependencies, "this$0");
                    Intrinsics.f(profile, "it");
                    // The profile only triggers the call; the result is a new list holding the
                    // cache values at this moment, so later changes to the cache do not alter it.
                    Collection<ProfileBase> cached = dependencies.shortcutCache.values();
                    Intrinsics.e(cached, "cache.values");
                    return kotlin.collections.CollectionsKt.toList(cached);
                }
            case 19:
                {
                    SensorCheckPresenter presenter = (SensorCheckPresenter) target;
                    LwpTestFactory factory = (LwpTestFactory) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(factory, "lwpTestFabric");
                    // Each test factory switches to the first view from the view provider and maps
                    // it with the factory and presenter; switchMap drops the wait for a view when
                    // a newer factory arrives.
                    return presenter.viewProvider.switchMap(ResultMapper.FIRST_OR_ERROR)
                            .map(new LambdaFunction(factory, presenter, 7));
                }
            default:
                {
                    FenbeTecHandler handler = (FenbeTecHandler) target;
                    Boolean emStarted = (Boolean) value;
                    Intrinsics.f(handler, "this$0");
                    Intrinsics.f(emStarted, "emStarted");
                    // Only the first call count is read, so the stream emits at most one item; it
                    // is mapped together with the emergency flag, and the identity filter lets the
                    // mapped value through only when it is true, so the Observable may complete
                    // without emitting.
                    return handler.getSosRepository().observeCallCount().firstElement().toObservable()
                            .map(new app.call.flow.SwitchingCallback(emStarted, 27)).filter(app.listing.CallbackDispatcher.booleanIdentity);
                }
        }
    }

    /**
     * Handles the outcome of enqueuing a Crashlytics report. On success it logs at debug level, 3
     * being Log.DEBUG, deletes every file the session filter selects from the three lists the
     * persistence object provides, and returns true. On failure it logs a warning with the task's
     * exception, leaves the files, and returns false.
     */
    public Object e(com.google.android.gms.tasks.Task task) {
        l0_2 coordinator = (l0_2) target;
        Objects.requireNonNull(coordinator);
        boolean successful = task.isSuccessful();
        boolean result = false;
        if (successful) {
            a0_2 report = (a0_2) task.getResult();
            String message = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.b()).toString();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            m6.f persistence = coordinator.b;
            // The report's session id builds the filter, so only files tied to the report just
            // enqueued are removed.
            String sessionId = report.b();
            Objects.requireNonNull(persistence);
            m6.b_2 sessionFilter = new m6.b_2(sessionId);
            for (File file : (ArrayList<File>) (ArrayList) m6.f.a(m6.f.d(persistence.c_3, sessionFilter),
                    m6.f.d(persistence.e, sessionFilter), m6.f.d(persistence.d, sessionFilter))) {
                // The result of delete() is not checked; a file that cannot be removed stays and
                // does not change the return value.
                file.delete();
            }
            result = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        return result;
    }

    /**
     * Returns true for any item once its action ran without an IllegalStateException, including
     * ids that match neither action; only that exception makes it return false, after a warning is
     * logged and a toast asks the user to pick a receiver.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PresetReceiverSelectFragment fragment = (PresetReceiverSelectFragment) target;
        Intrinsics.f(fragment, "this$0");
        Intrinsics.e(item, "it");
        boolean handled = false;
        try {
            int itemId = item.getItemId();
            // Save and confirm are the two menu ids with an action; any other id does nothing but
            // still counts as handled.
            if (itemId == com.norvivex.flex.ptt100.R.id.actionCommunicationPresetSave) {
                fragment.saveCommunicationPreset();
            } else if (itemId == com.norvivex.flex.ptt100.R.id.actionCommunicationPresetConfirm) {
                fragment.confirmCommunicationPreset();
            }
            handled = true;
        } catch (IllegalStateException e) {
            EventBus.logWarning(new MenuClickFailureMessage(e));
            Context context = fragment.requireContext();
            Intrinsics.e(context, "requireContext()");
            ContextUtilsKt.showToastResId(context,
                    com.norvivex.flex.ptt100.R.string.communication_preset_user_not_selected_toast, 0);
        }
        return handled;
    }

    /**
     * Filters values by tag; tags 5, 16 and 23 have their own branches, and every other tag checks
     * whether the current user is in the channel of the given DynamicCall.
     */
    @Override
    public boolean test(Object value) {
        switch (tag) {
            case 5:
                {
                    SseEventSink sink = (SseEventSink) target;
                    Long tick = (Long) value;
                    Intrinsics.f(sink, "this$0");
                    Intrinsics.f(tick, "it");
                    // The tick value is ignored; a tick passes only while the sink's store reports
                    // not connected, so the polling chain built in accept tag 4 only goes on while
                    // disconnected.
                    return !sink.store.connected;
                }
            case 16:
                {
                    ObserveMessageUpdatesUseCase.MessageUpdateParams params =
                            (ObserveMessageUpdatesUseCase.MessageUpdateParams) target;
                    TextMessage message = (TextMessage) value;
                    Intrinsics.f(params, "$params");
                    Intrinsics.f(message, "it");
                    // Example: params channel 5 matches a message in channel 5 but not one in
                    // channel 6 or -1. With params channel -1 and chat 9, a message in channel -1
                    // sent by or to user 9 matches.
                    int channelId = params.channelId;
                    // -1 means unset. With a channel id, only a message of that same channel
                    // matches, and a message with channel id -1 never does.
                    if (channelId != -1) {
                        int id = message.channelId;
                        if (id != -1 && id == channelId) {
                            return true;
                        }
                    } else {
                        // Without a channel id, only messages that have no channel of their own
                        // and were sent by or to the chat match. If both params are -1, nothing
                        // matches.
                        int chatId = params.chatId;
                        if (chatId != -1 && message.channelId == -1
                                && (message.senderId == chatId || message.receiverId == chatId)) {
                            return true;
                        }
                    }
                    return false;
                }
            case 23:
                {
                    PhoneCallHandler handler = (PhoneCallHandler) target;
                    Boolean isCallPossible = (Boolean) value;
                    Intrinsics.f(handler, "this$0");
                    Intrinsics.f(isCallPossible, "isCallPossible");
                    // The check is logged first; a false value shows a retry toast with 5 as its
                    // format argument and is returned, so the predicate drops that value.
                    EventBus.log(new CallPossibleLog(isCallPossible));
                    if (!isCallPossible) {
                        Context context = handler.context;
                        String message = context.getResources()
                                .getString(com.norvivex.flex.ptt100.R.string.panic_call_retry, Long.valueOf(5L));
                        Intrinsics.e(message, "context.resources.getStr\u2026                        )");
                        ContextUtilsKt.showToast(context, message, 0);
                    }
                    return isCallPossible;
                }
            default:
                // Any tag without its own branch treats the target as a FdxCallManager and the
                // value as a DynamicCall.
                return ((FdxCallManager) target).callUserRepository.isCurrentUserAtChannel((DynamicCall) value);
        }
    }

    /**
     * Consumes a value by tag for side effects such as setting live data, views or subjects. Tags
     * 1, 2, 5, 16, 21, 23 and 26 have no branch and fall into the default body with its
     * FeaturesStatusViewModel cast.
     */
    @Override
    public void accept(Object value) {
        switch (tag) {
            case 0:
                {
                    CallGroupSelectionDialog dialog = (CallGroupSelectionDialog) target;
                    List workgroups = (List) value;
                    Intrinsics.f(dialog, "this$0");
                    Intrinsics.e(workgroups, "it");
                    // The list is kept on the dialog and then used to build the adapter; the
                    // binding must still exist, so this has to run while the dialog view is alive.
                    dialog.workgroups = workgroups;
                    CallGroupSelectionDialogBinding binding = dialog.binding;
                    Intrinsics.d(binding);
                    RecyclerView workgroupsList = binding.workgroupsList;
                    SortedSetAdapter adapter = new WorkgroupsSelectionAdapter();
                    Iterable items = dialog.workgroups;
                    // The item list is presized to the collection size, with 10 as the fallback
                    // when the size is not known.
                    ArrayList selectionItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (Workgroup workgroup : (Iterable<Workgroup>) items) {
                        selectionItems.add(new WorkgroupsSelectionItem(workgroup.getId(), workgroup.getName()));
                    }
                    adapter.addAll(selectionItems);
                    workgroupsList.setAdapter(adapter);
                    CallGroupSelectionDialogBinding progressBinding = dialog.binding;
                    Intrinsics.d(progressBinding);
                    // The progress bar is hidden and the workgroup group shown only after the
                    // adapter is in place, swapping the loading state for the list.
                    ProgressBar progressBar = progressBinding.progressBarWorkgroups;
                    Intrinsics.e(progressBar, "binding.progressBarWorkgroups");
                    EventBus.hide(progressBar);
                    CallGroupSelectionDialogBinding groupBinding = dialog.binding;
                    Intrinsics.d(groupBinding);
                    Group group = groupBinding.groupWorkgroups;
                    Intrinsics.e(group, "binding.groupWorkgroups");
                    EventBus.show(group);
                    return;
                }
            case 3:
                {
                    ValviRoGateway gateway = (ValviRoGateway) target;
                    Throwable error = (Throwable) value;
                    Intrinsics.f(gateway, "this$0");
                    io.reactivex.subjects.BehaviorSubject<errors.BindViewException> subject = gateway.stateSubject;
                    Intrinsics.e(error, "throwable");
                    // The error is mapped into the subject's state type and pushed as a normal
                    // onNext value, so observers of stateSubject get it as state.
                    subject.onNext(ErrorMapper.mapError(error, null));
                    return;
                }
            case 4:
                {
                    EventRepository repository = (EventRepository) target;
                    Integer event = (Integer) value;
                    Intrinsics.f(repository, "this$0");
                    // Only an event equal to 1 starts the polling; any other value, null included,
                    // stops it.
                    if (event == null || event.intValue() != 1) {
                        SseEventSink sink = repository.sseClient;
                        Objects.requireNonNull(sink);
                        Logger2.info("SseEventsController", "stop");
                        // Stopping clears the same eventBuffer the start branch adds its
                        // subscription to.
                        sink.eventBuffer.clear();
                    } else {
                        SseEventSink sink = repository.sseClient;
                        Objects.requireNonNull(sink);
                        Logger2.info("SseEventsController", "start");
                        // Every 3 seconds a tick passes the tag 5 filter only while disconnected,
                        // is mapped and switched to a new attempt; errors are logged and
                        // RetryWithDelay resubscribes, so a failure does not end the polling.
                        Disposables.add(sink.eventBuffer,
                                Observable.interval(3L, TimeUnit.SECONDS).filter(new SwitchDispatcher2(sink, 5))
                                .map(new DispatchCallback(sink, 2)).switchMap(new SwitchingCallback(sink, 4))
                                .doOnError(ProfileProxyListener.errorLogger).retryWhen(new RetryWithDelay())
                                .subscribe(new CallbackAdapter(sink, 2)));
                    }
                    return;
                }
            case 6:
                {
                    ShortcutsViewModel viewModel = (ShortcutsViewModel) target;
                    FeatureContainerOut container = (FeatureContainerOut) value;
                    Objects.requireNonNull(viewModel);
                    // Only features with a default item take part. The item is pinned when the
                    // feature is enabled and not hidden and the item is neither always shown nor
                    // hidden; otherwise it is removed, so a feature that turns disabled drops its
                    // item.
                    ActionItem item = container.instance.getDefaultItem();
                    if (item != null) {
                        if (container.enabled && !container.hide && !item.isAlwaysShown() && !item.isHidden()) {
                            viewModel.pinnedActions.add(item);
                        } else {
                            viewModel.pinnedActions.remove(item);
                        }
                        List<ActionItem> current = viewModel.actionsLiveData.getValue();
                        List pinned = kotlin.collections.CollectionsKt.toList(viewModel.pinnedActions);
                        // The pinned set is copied and ordered by ActionItem.ORDER_COMPARATOR
                        // before it is compared with the current live data value.
                        List sorted = kotlin.collections.CollectionsKt.sortedWith(pinned, ActionItem.ORDER_COMPARATOR);
                        if (sorted.size() > 4) {
                            sorted = sorted.subList(4, sorted.size());
                        }
                        // Live data is set only when the new list differs from the current value,
                        // so an unchanged list sends no update to observers.
                        if (!Intrinsics.b(current, sorted)) {
                            viewModel.actionsLiveData.setValue(sorted);
                        }
                    }
                    return;
                }
            case 7:
                {
                    ConnectionViewModel viewModel = (ConnectionViewModel) target;
                    Boolean connected = (Boolean) value;
                    Intrinsics.f(viewModel, "this$0");
                    // The Boolean is not read. On devices whose model is in the hotkey receiver's
                    // list the main activity starts at once; on others the view model handles a
                    // request to update and sign in.
                    if (DeviceModels.isCurrentModelIn(HotkeyReceiver.deviceNames)) {
                        viewModel.startMainActivity();
                    } else {
                        viewModel.handleConnectionEvent(AuthAction.REQUEST_UPDATE_AND_SIGNIN);
                    }
                    return;
                }
            case 8:
                {
                    MainDrawerActivity activity = (MainDrawerActivity) target;
                    MainDrawerState state = (MainDrawerState) value;
                    Intrinsics.f(activity, "this$0");
                    Intrinsics.e(state, "it");
                    // A PTT fragment is created on every state, but it is only placed when no
                    // action is selected.
                    Fragment pttFragment = Fragment.instantiate(activity, PttFragment.class.getName());
                    Intrinsics.e(pttFragment, "instantiate(this, BigPttFragment::class.java.name)");
                    // The labelled block lets the no-action path leave early, skipping the
                    // keyboard hiding at its end while the finally still calls refresh.
                    hideKeyboard: {
                        try {
                            ActionItem action = state.currentAction;
                            if (action == null) {
                                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.replace(com.norvivex.flex.ptt100.R.id.frmContent, pttFragment, null);
                                // If commit() throws IllegalStateException, commitAllowingStateLoss() is tried on the same
                                // transaction instead.
                                try {
                                    transaction.commit();
                                } catch (IllegalStateException e) {
                                    transaction.commitAllowingStateLoss();
                                }
                                // pttFragment is created from the PttFragment class name, so the
                                // first argument here evaluates to false.
                                activity.updatePttFragments(!(pttFragment instanceof PttFragment), false);
                                MainDrawerActivity.checkLaunchArgs(activity, state);
                                break hideKeyboard;
                            }
                            ItemDetailsSource details = action.getDetails();
                            if (details != null) {
                                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                boolean fullScreen;
                                // Full screen is used only for expandable details on a non-tablet;
                                // on a tablet it is always false.
                                if (details.isExpandable() && !Disposables.isTablet(activity)) {
                                    fullScreen = true;
                                } else {
                                    fullScreen = false;
                                }
                                // The first argument is true only on a non-tablet for details
                                // that show the PTT area (selectable).
                                if (!Disposables.isTablet(activity) && details.isSelectable()) {
                                    activity.updatePttFragments(true, fullScreen);
                                } else {
                                    activity.updatePttFragments(false, fullScreen);
                                }
                                // The details title is both the fragment tag and the class name
                                // passed to instantiate, so an existing fragment is found by that
                                // same string.
                                Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(details.getTitle());
                                Fragment newFragment;
                                if (existingFragment != null && existingFragment.isAdded()) {
                                    // An added fragment whose arguments are null is left in place,
                                    // and the transaction below then commits with no operations.
                                    if (existingFragment.isAdded() && existingFragment.getArguments() != null) {
                                        BaseBundle existingArgs = existingFragment.requireArguments();
                                        Intrinsics.e(existingArgs, "existedFragment.requireArguments()");
                                        BaseBundle newArgs = details.getArguments2();
                                        Intrinsics.e(newArgs, "fragment.args");
                                        Set<String> existingKeys = existingArgs.keySet();
                                        Set<String> newKeys = newArgs.keySet();
                                        Intrinsics.e(newKeys, "bks");
                                        // Replace the fragment only when its arguments changed
                                        boolean sameArgs = true;
                                        // All new keys must exist in the old bundle, and every old
                                        // value must equal the new value for its key, a key absent
                                        // from the new bundle reading as null. Example: old {a=1,
                                        // b=2} against new {a=1} differs at b, since 2 is compared
                                        // with null.
                                        if (existingKeys.containsAll(newKeys)) {
                                            Iterator<String> keys = existingKeys.iterator();
                                            while (keys.hasNext()) {
                                                String key = keys.next();
                                                if (!Intrinsics.b(existingArgs.get(key), newArgs.get(key))) {
                                                    sameArgs = false;
                                                    break;
                                                }
                                            }
                                        } else {
                                            sameArgs = false;
                                        }
                                        if (!sameArgs) {
                                            newFragment = Fragment.instantiate(activity, details.getTitle(), details.getArguments2());
                                            Intrinsics.e(newFragment, "instantiate(this, fragment.clazz, fragment.args)");
                                            transaction.replace(com.norvivex.flex.ptt100.R.id.frmContent, newFragment,
                                                    details.getTitle());
                                        }
                                    }
                                } else {
                                    newFragment = Fragment.instantiate(activity, details.getTitle(), details.getArguments2());
                                    Intrinsics.e(newFragment, "instantiate(this, fragment.clazz, fragment.args)");
                                    transaction.replace(com.norvivex.flex.ptt100.R.id.frmContent, newFragment, details.getTitle());
                                }
                                // A failed commit is logged before the commitAllowingStateLoss() fallback, unlike the
                                // PTT path above.
                                try {
                                    transaction.commit();
                                } catch (IllegalStateException e) {
                                    EventBus.logError(new StateCommitErrorLog(e));
                                    transaction.commitAllowingStateLoss();
                                }
                                // A missing binding ends the body with an exception after the
                                // transaction was already committed; the finally still calls
                                // refresh.
                                ActivityMainDrawerBinding binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.l("binding");
                                    throw null;
                                }
                                binding.toolbar.invalidate();
                                EventBus.log(RequestFocusLog.INSTANCE);
                                ActivityMainDrawerBinding focusBinding = activity.binding;
                                if (focusBinding == null) {
                                    Intrinsics.l("binding");
                                    throw null;
                                }
                                // Focus moves to the content container after the swap, then
                                // checkLaunchArgs runs with the same state as on the PTT path.
                                focusBinding.rootLayout.findViewById(com.norvivex.flex.ptt100.R.id.frmContent).requestFocus();
                                MainDrawerActivity.checkLaunchArgs(activity, state);
                            }
                        } catch (IllegalStateException ignored) {
                        } finally {
                            activity.refresh();
                        }
                        // Reached after a details swap, after a swallowed IllegalStateException,
                        // or when the action has no details; the no-action path skips it through
                        // the label.
                        WireUtils.hideKeyboard(activity, false);
                    }
                    // Apart from the block above, a state with no action also resets the drawer
                    // selection; a missing drawer fragment throws here.
                    if (state.currentAction == null) {
                        NavigationDrawerFragment drawerFragment = activity.mNavigationDrawerFragment;
                        if (drawerFragment == null) {
                            Intrinsics.l("mNavigationDrawerFragment");
                            throw null;
                        }
                        drawerFragment.getViewModel().resetSelection();
                    }
                    return;
                }
            case 9:
                {
                    BeaconEditViewModel viewModel = (BeaconEditViewModel) target;
                    List levels = (List) value;
                    Intrinsics.f(viewModel, "this$0");
                    androidx.lifecycle.MutableLiveData levelsData = viewModel.levels;
                    Intrinsics.e(levels, "it");
                    // Levels are published as a sorted set, which orders them and drops
                    // duplicates; for example [3, 1, 3] becomes [1, 3].
                    levelsData.setValue(kotlin.collections.CollectionsKt.toSortedSet(levels));
                    return;
                }
            case 10:
                {
                    BeaconEditViewModel viewModel = (BeaconEditViewModel) target;
                    Integer days = (Integer) value;
                    Intrinsics.f(viewModel, "this$0");
                    // The days threshold is published as it arrives, null included.
                    viewModel.daysAgoThreshold.setValue(days);
                    return;
                }
            case 11:
                {
                    BeaconPlacementMaintenanceDialog dialog = (BeaconPlacementMaintenanceDialog) target;
                    List beacons = (List) value;
                    Intrinsics.f(dialog, "this$0");
                    DialogBeaconPlacementMaintenanceBinding binding = dialog.binding;
                    Intrinsics.d(binding);
                    // The refresh spinner stops on every result; the beacon list is replaced only
                    // when the adapter exists, and updateBeacons(true) then redraws it from the
                    // new list.
                    binding.refreshLayout.setRefreshing(false);
                    BeaconMaintenanceAdapter adapter = dialog.adapter;
                    if (adapter != null) {
                        Intrinsics.e(beacons, "it");
                        adapter.allBeacons.clear();
                        adapter.allBeacons.addAll(beacons);
                        adapter.updateBeacons(true);
                    }
                    return;
                }
            case 12:
                {
                    BeaconChangeStream stream = (BeaconChangeStream) target;
                    Disposable disposable = (Disposable) value;
                    Intrinsics.f(stream, "this$0");
                    // The Disposable argument is not read; receiving it only marks the last event
                    // as consumed.
                    stream.setLastEventConsumed(true);
                    return;
                }
            case 13:
                {
                    CallRequestPresenter presenter = (CallRequestPresenter) target;
                    CallRequestContent request = (CallRequestContent) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.e(request, "it");
                    presenter.cacheCallRequest(request);
                    // After caching, the presenter's cachedCallRequest is read back; if it is
                    // still unset the call throws before the UI is updated.
                    CallRequestContent cached = presenter.cachedCallRequest;
                    if (cached == null) {
                        Intrinsics.l("cachedCallRequest");
                        throw null;
                    }
                    presenter.updateCallRequestUi(cached);
                    // With no view attached, the cache and UI state are still updated and only
                    // setActive is skipped.
                    CallRequestView view = presenter.view;
                    if (view != null) {
                        view.setActive(false);
                    }
                    return;
                }
            case 14:
                ((io.reactivex.subjects.Subject) target).onNext((ZoneWrapper) value);
                return;
            case 15:
                {
                    ChatFeature feature = (ChatFeature) target;
                    ConnectionInfo info = (ConnectionInfo) value;
                    Intrinsics.f(feature, "this$0");
                    ConnectionInfo.ConnectionState state = info.getState();
                    Intrinsics.e(state, "it.state");
                    // Only the connection state is kept from the info, overwriting the feature's
                    // previous state on each emission.
                    feature.connectionState = state;
                    return;
                }
            case 17:
                {
                    ChatListViewModel viewModel = (ChatListViewModel) target;
                    List chats = (List) value;
                    Intrinsics.f(viewModel, "this$0");
                    // The update is logged with the list before the live data is set, so the log
                    // shows each list that reaches observers.
                    EventBus.log(new CapacityUpdateLog(chats));
                    viewModel.chatsLiveData.setValue(chats);
                    return;
                }
            case 18:
                {
                    SelectReceiversFragment fragment = (SelectReceiversFragment) target;
                    String searchText = (String) value;
                    Intrinsics.f(fragment, "this$0");
                    FilterViewModel viewModel = fragment.getViewModel();
                    Intrinsics.e(searchText, "it");
                    Objects.requireNonNull(viewModel);
                    // Search text typed in the fragment is forwarded to the view model's search
                    // subject; the view model must exist.
                    viewModel.searchSubject.onNext(searchText);
                    return;
                }
            case 19:
                ((io.reactivex.subjects.PublishSubject) target).onNext((String) value);
                return;
            case 20:
                {
                    FilterViewModel viewModel = (FilterViewModel) target;
                    Boolean sorted = (Boolean) value;
                    Intrinsics.f(viewModel, "this$0");
                    // The sorted flag is published as received, null included.
                    viewModel.sortedFlag.setValue(sorted);
                    return;
                }
            case 22:
                {
                    TaskListView view = (TaskListView) target;
                    Throwable error = (Throwable) value;
                    Intrinsics.f(view, "$view");
                    // Every error is printed and logged, but the view shows an error message only
                    // for a NullPointerException; other errors are not shown to the user.
                    error.printStackTrace();
                    EventBus.logError(new GetTaskListFailedLog(error));
                    if (error instanceof NullPointerException) {
                        view.showError(com.norvivex.flex.ptt100.R.string.error_download_project);
                    }
                    return;
                }
            case 24:
                {
                    EmergencyPresenter presenter = (EmergencyPresenter) target;
                    boolean started = (Boolean) value;
                    Intrinsics.f(presenter, "this$0");
                    // The value is logged first; true starts transmitting and false stops it.
                    EventBus.log(new InitLog(started));
                    if (started) {
                        presenter.audioInteractor.startTransmit();
                    } else {
                        presenter.audioInteractor.stopTransmit();
                    }
                    return;
                }
            case 25:
                {
                    PttTimeoutTimer timer = (PttTimeoutTimer) target;
                    Long remaining = (Long) value;
                    Intrinsics.f(timer, "this$0");
                    boolean finished = true;
                    // finished is true only for a remaining value of exactly 0; null or any other
                    // number, such as 3, gives false, and the result is both logged and stored as
                    // restartRequested.
                    if (remaining == null || remaining.longValue() != 0L) {
                        finished = false;
                    }
                    EventBus.log(new LogSetPttTimeoutComplete(finished));
                    timer.restartRequested = finished;
                    return;
                }
            case 27:
                {
                    FdxCallFeature feature = (FdxCallFeature) target;
                    Intrinsics.f(feature, "this$0");
                    // The incoming value is not read; the toast is skipped when the feature has no
                    // context.
                    Context context = feature.context;
                    if (context != null) {
                        ContextUtilsKt.showToastResId(context, com.norvivex.flex.ptt100.R.string.already_on_call, 0);
                    }
                    return;
                }
            case 28:
                {
                    CallPresenter presenter = (CallPresenter) target;
                    List calls = (List) value;
                    Intrinsics.f(presenter, "this$0");
                    // The list of calls is not read; every emission resets the call state and then
                    // shows the ended state.
                    Logger2.info("s", "init onOutgoingCallCanceled");
                    CallPresenter.resetCallState(presenter);
                    presenter.callTracker.showEnded();
                    return;
                }
            default:
                {
                    // Any tag without its own branch publishes the value as an FsTreeUiEntity to
                    // the view model's state, so a value of another type fails at the cast.
                    FeaturesStatusViewModel viewModel = (FeaturesStatusViewModel) target;
                    FsTreeUiEntity entity = (FsTreeUiEntity) value;
                    Intrinsics.f(viewModel, "this$0");
                    viewModel.mutableState.setValue(entity);
                    return;
                }
        }
    }
}
