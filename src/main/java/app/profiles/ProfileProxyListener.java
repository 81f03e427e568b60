/*
 * Routes many unrelated Rx callbacks and one action-mode dismissal through a single class. The
 * constructor stores a numeric id and a target object. accept and test each switch on that id,
 * cast target and the emitted value to the types that branch expects, and act on the target: they
 * update view models and managers, forward items into subjects, post log messages to EventBus or
 * filter timer ticks. onDismiss ignores the id. No state is shared between instances beyond the
 * objects they are handed.
 */
package app.profiles;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;
import android.view.View;

import app.call.control.AddUserToCallMessage;
import app.call.control.AddUserToCallUserMessage;
import app.call.control.CallPresenter;
import app.call.control.CallPresenter2;
import app.call.control.OnAddUserToCallMessage;
import app.call.events.UncaughtErrorHandler;
import app.call.flow.LevelLocationJoiner;
import app.call.flow.SwitchingCallback;
import app.call.model.CallMetadata;
import app.callbacks7.CallbackDispatcher;
import app.channel.ChannelManagerImpl;
import app.config.Channel2;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connection3.PermissionChecker;
import app.connection3.StateChangeHandler;
import app.controller.PlaybackController;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.dispatch.TaskDispatcher;
import app.dispatch4.ServiceStatusObserver;
import app.dispatch7.BindViewMessage;
import app.dispatch7.EmergencyViewModel;
import app.emergency4.EmergencyManager;
import app.errors.DispatchingCallback;
import app.feature3.ActionModeController;
import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;
import app.galmerio.GalmerioKeyHandler;
import app.braderel.MultiPurposeListener;
import app.braderel.StopClickListener;
import app.braderel.CalriRenFragment;
import app.menu.ColorParser;
import app.menu.ThrottledClickListener;
import app.playback.AudioInput;
import app.presenters.ItemsObserver;
import app.presenters.ListenerObserver;
import app.presenters.ThemeObserver;
import app.speech.LogStartTtsState;
import app.speech.TtsManager;
import app.state.ArmState;
import app.stream.StreamController;
import app.update.UpdateManager;
import app.update.VersionLoadedEvent;
import app.users2.UserManager;
import app.videostreams.VideoStreamsEventData;
import app.videostreams.ui.ListPlayerChannelsLog;
import app.videostreams.ui.PlayerViewModel;
import app.videostreams.ui.SetEventsLog;
import app.emergency.call.FloatingCallManager;
import app.emergency.call.IncomingEmergencyLogger;
import unnamed.ClickRouter;
import unnamed.RouterClickListener;
import download.EventBus;
import errors.ErrorMapper;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import location2.LocationSink;
import location2.LocationTracker;
import logging.Logger2;
import io.reactivex.Observable;
import renmenix.MultiCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import userprofile3.UserProfileFragment;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse;
import com.norvivex.flex.service.floatingcallwidget.FloatingCallView;
import com.norvivex.flex.service.model.DynamicCall;
import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// classId selects which callback body this instance runs.
public final class ProfileProxyListener implements Predicate, ActionModeController.ActionModeDismissListener, Consumer {
    /**
     * Fixed at construction. accept handles ids 2, 3 and 6 to 21, and any other id falls to its
     * Function0 branch. test handles 0, 4 and 5, and any other id falls to its StreamController
     * branch, so a given id is only meaningful for the interface method its stream calls.
     */
    public final int classId;
    /**
     * Cast to a different type in each branch, so an instance built with a target that does not
     * match its classId fails with ClassCastException only when its callback first runs.
     */
    public final Object target;

    /** Logs an error of a stream to the crash log; the stream itself retries or ends. */
    public static final ProfileProxyListener errorLogger = new ProfileProxyListener(null, 21);

    /**
     * Runs the same way for every classId, with target always a UserProfileFragment. The dispatch
     * waits 50 ms and is observed on the main scheduler.
     */
    @Override
    public final void onDismiss() {
        UserProfileFragment fragment = (UserProfileFragment) this.target;
        int i = UserProfileFragment.UNSET;
        // Throws if the instance was built with a null target, before any delayed work is
        // scheduled.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Emits one item after 50 ms on Rx's default timed scheduler, then hops to the main thread
        // so the activity is touched only there. The subscription is not kept, so it still fires
        // if the fragment has gone in the meantime.
        Observable.just(Boolean.TRUE).delay(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
            // Leaves the profile screen once the action mode is gone.
            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            // getActivity is null once the fragment is detached, and in that case no back
            // navigation happens.
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Each branch casts obj to the item type of the stream it is subscribed to and returns without
     * falling through.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 2: {
                PlayerViewModel viewModel = (PlayerViewModel) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                EventBus.post(new ListPlayerChannelsLog(list));
                Intrinsics.checkNotNullExpressionValue(list, "channels");
                // Capacity is the list size, or 10 for a non-collection iterable, matching the
                // one-to-one mapping below.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Channel2 channel2 : (List<Channel2>) list) {
                    UserManager userManager = viewModel.getUserManager();
                    DynamicCall dynamicCall = channel2.getDynamicCall();
                    // A channel without a dynamic call looks up id -1, and a creator unknown to
                    // the user manager falls back to an empty profile, so every channel still
                    // yields one event entry.
                    UserProfile2 userById = userManager.getUserById(dynamicCall == null ? -1 : dynamicCall.getCreatorId());
                    if (userById == null) {
                        userById = new UserProfile2();
                    }
                    int channelId = channel2.getChannelId();
                    int accountType = userById.accountType;
                    String name = userById.getName();
                    // Throws if the profile's name is null, which would also abort the whole
                    // update for this list.
                    Intrinsics.checkNotNullExpressionValue(name, "user.name");
                    arrayList.add(new VideoStreamsEventData(channelId, accountType, name));
                }
                EventBus.post(new SetEventsLog(arrayList));
                // A non-empty list replaces events and keeps currentEvent pointing at an entry of
                // that list; an empty list leaves events untouched.
                if (!arrayList.isEmpty()) {
                    viewModel.events.setValue(arrayList);
                    // With no current event the first entry is chosen; the next check then moves
                    // to the last entry whenever the current value is not equal to any entry, for
                    // example when its channel has dropped out of the list.
                    if (viewModel.currentEvent.getValue() == null) {
                        viewModel.updateCurrentNotificationEvent((VideoStreamsEventData) CollectionsKt.first(arrayList));
                    }
                    if (!CollectionsKt.contains(arrayList, viewModel.currentEvent.getValue())) {
                        viewModel.updateCurrentNotificationEvent((VideoStreamsEventData) CollectionsKt.last(arrayList));
                    }
                } else {
                    // No channels left, so the player is marked inactive instead.
                    viewModel.playerActiveState.setValue(Boolean.FALSE);
                }
                return;
            }
            case 3: {
                CalriRenFragment fragment = (CalriRenFragment) this.target;
                EmergencyViewModel presenter = (EmergencyViewModel) obj;
                String str = CalriRenFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(presenter, "presenter");
                EventBus.post(BindViewMessage.instance);
                // Repeated identical states are dropped before reaching the fragment.
                // onErrorReturnItem sits after doOnNext, so on an error the DISARMED fallback
                // reaches only the subscriber, not the fragment callback, and the stream then
                // completes.
                presenter.stateSubject.compose(presenter.bindView(fragment)).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).doOnNext(new DispatchingCallback(fragment, 25)).onErrorReturnItem(ArmState.DISARMED).subscribe(LevelLocationJoiner.IGNORE_0);
                // Same layout for the timer: an error ends the stream with -1 for the subscriber,
                // not for the fragment callback.
                presenter.timerSubject.compose(presenter.bindView(fragment)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new CallbackDispatcher(fragment, 29)).onErrorReturnItem(-1L).subscribe(app.listing.CallbackDispatcher.longSender);
                // The empty handler runs on every error item before the view binding is applied.
                presenter.errorSubject.doOnNext(MultiCallback.emptyHandler).compose(presenter.bindView(fragment)).observeOn(AndroidSchedulers.mainThread()).doOnNext(new SwitchingCallback(fragment, 27)).onErrorReturnItem(ErrorMapper.getMapper()).subscribe(UncaughtErrorHandler.routingEventHandler);
                // Each of these views may be null, in which case it simply gets no listener.
                View view = fragment.rootLayout;
                if (view != null) {
                    StopClickListener stopClickListener = new StopClickListener(presenter);
                    // The stop action on the root layout is wrapped in the throttling listener;
                    // the other two views get their listeners unwrapped.
                    view.setOnClickListener(new ThrottledClickListener(stopClickListener));
                }
                View view2 = fragment.stopButton;
                if (view2 != null) {
                    view2.setOnClickListener(new RouterClickListener(presenter, 13));
                }
                View view3 = fragment.alarmClock;
                if (view3 != null) {
                    view3.setOnClickListener(new ClickRouter(presenter, 19));
                }
                return;
            }
            case 6: {
                CallPresenter2 callPresenter = (CallPresenter2) this.target;
                UserProfile2 user = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                // Logs before and after the move, so the log shows whether moveUserToChannel
                // returned.
                callPresenter.log(OnAddUserToCallMessage.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(user, "user");
                callPresenter.log(new AddUserToCallUserMessage(user));
                // Moves the emitted user into the presenter's own channel.
                callPresenter.userRepository.moveUserToChannel(user, callPresenter.channelId);
                callPresenter.log(new AddUserToCallMessage(callPresenter));
                return;
            }
            case 7: {
                CallPresenter callPresenter = (CallPresenter) this.target;
                CallMetadata metadata = (CallMetadata) obj;
                Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                int size = metadata.getUsers().size();
                // Zero or one user shows dialing; two or more show ringing. With 1 user the call
                // is dialing, with 3 it is ringing.
                if (size != 0 && size != 1) {
                    callPresenter.interactor.showRinging();
                } else {
                    callPresenter.interactor.showDialing();
                }
                return;
            }
            case 8: {
                ItemsObserver itemsObserver = (ItemsObserver) this.target;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(itemsObserver, "this$0");
                // Re-emits the list into the observer's subject, so subscribers of that subject
                // see each new value.
                itemsObserver.subject.onNext(list2);
                return;
            }
            case 9: {
                ListenerObserver listenerObserver = (ListenerObserver) this.target;
                List lists = (List) obj;
                Intrinsics.checkNotNullParameter(listenerObserver, "this$0");
                // Same forwarding as above, into the listener observer's subject.
                listenerObserver.subject.onNext(lists);
                return;
            }
            case 10: {
                ThemeObserver themeObserver = (ThemeObserver) this.target;
                UserProfile2 userProfile2 = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(themeObserver, "this$0");
                // Forwards the new profile into the theme observer's subject.
                themeObserver.subject.onNext(userProfile2);
                return;
            }
            case 11: {
                FloatingCallManager floatingCallManager = (FloatingCallManager) this.target;
                Boolean started = (Boolean) obj;
                FloatingCallView.CallType callType = FloatingCallView.CallType.NONE;
                FloatingCallView.CallType callType2 = FloatingCallView.CallType.EMERGENCY;
                Intrinsics.checkNotNullParameter(floatingCallManager, "this$0");
                Intrinsics.checkNotNullExpressionValue(started, "started");
                // true switches the widget to the emergency type. false resets to NONE only if the
                // current type is emergency, so a different call type shown in the widget is left
                // alone.
                if (started.booleanValue()) {
                    // With no call view only the manager's fields change.
                    FloatingCallView floatingCallView = floatingCallManager.callView;
                    if (floatingCallView != null) {
                        floatingCallView.setCallType(callType2);
                    }
                    floatingCallManager.callType = callType2;
                    floatingCallManager.isShowing = true;
                } else if (floatingCallManager.callType == callType2) {
                    FloatingCallView floatingCallView2 = floatingCallManager.callView;
                    if (floatingCallView2 != null) {
                        floatingCallView2.setCallType(callType);
                    }
                    floatingCallManager.callType = callType;
                    floatingCallManager.isShowing = false;
                }
                // Posted for both true and false, after the state change.
                EventBus.post(new IncomingEmergencyLogger(floatingCallManager, started.booleanValue()));
                return;
            }
            case 12: {
                GalmerioKeyHandler keyHandler = (GalmerioKeyHandler) this.target;
                Long tick = (Long) obj;
                Intrinsics.checkNotNullParameter(keyHandler, "this$0");
                // The tick value is ignored; every tick releases push-to-talk.
                keyHandler.keyActions.pttUp();
                return;
            }
            case 13: {
                ChannelManagerImpl channelManager = (ChannelManagerImpl) this.target;
                Long tick = (Long) obj;
                Channel2 noChannel = ChannelManagerImpl.NO_CHANNEL;
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                // Throws if the component holder has not been set up yet.
                Intrinsics.checkNotNull(serviceContainer);
                PlaybackController playbackController = serviceContainer.getComponent(PlaybackController.class);
                // Reset runs on every tick; the timestamp is refreshed only if playback is still
                // active afterwards and no call is active.
                playbackController.reset();
                if (playbackController.isActive() && !channelManager.callActive) {
                    channelManager.setLastActionWithChannelsTime2(System.currentTimeMillis());
                }
                return;
            }
            case 14: {
                PermissionChecker permissionChecker = (PermissionChecker) this.target;
                Boolean enabled = (Boolean) obj;
                List<String> list3 = PermissionChecker.valviRoPermissions;
                Intrinsics.checkNotNullParameter(permissionChecker, "this$0");
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // true subscribes to the gateway and adds the subscription to the checker's
                // disposables, so disposing them cancels it; false disconnects the relay.
                if (enabled.booleanValue()) {
                    app.rx.disposables.CompositeDisposable disposables = permissionChecker.disposables;
                    StateChangeHandler onSuccess = new StateChangeHandler(permissionChecker, 1);
                    MultiPurposeListener onError = new MultiPurposeListener(permissionChecker, 6);
                    disposables.add(permissionChecker.gatewayConnector.getGateway().subscribe(onSuccess, onError));
                } else {
                    permissionChecker.gatewayRelay.disconnect();
                }
                return;
            }
            case 15: {
                EmergencyManager emergencyManager = (EmergencyManager) this.target;
                EmergencyEventData emergencyEvent = (EmergencyEventData) obj;
                int initialState = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(emergencyManager, "this$0");
                Intrinsics.checkNotNullExpressionValue(emergencyEvent, "emergencyEvent");
                // A null active flag counts as not active, so only an active yellow alarm marks
                // the user overridden.
                boolean calriRenActive = Intrinsics.areEqual(emergencyEvent.getActive(), Boolean.TRUE) && emergencyEvent.getType() == EmergencyEventType.YELLOW_ALARM;
                UserManager hsService = emergencyManager.getHsService();
                Integer userId = emergencyEvent.getUserId();
                // A null user id looks up -1; a user that is not found is not updated.
                UserProfile2 userById2 = hsService.getUserById(userId == null ? -1 : userId.intValue());
                if (userById2 != null) {
                    userById2.overridden = calriRenActive;
                }
                UserManager hsService2 = emergencyManager.getHsService();
                Integer userId2 = emergencyEvent.getUserId();
                // Events of hidden users go straight to emergencyEvents and are never stored in
                // the history.
                if (!hsService2.isUserHidden(userId2 != null ? userId2.intValue() : -1)) {
                    // Only an explicit false counts as an end; true or null appends the event to
                    // the history without emitting it.
                    if (Intrinsics.areEqual(emergencyEvent.getActive(), Boolean.FALSE)) {
                        CopyOnWriteArrayList<EmergencyEventData> eventHistory = emergencyManager.eventHistory;
                        // Starting at size makes the loop walk from the newest entry back, so the
                        // most recent entry with the same id is the one removed.
                        ListIterator<EmergencyEventData> listIterator = eventHistory.listIterator(eventHistory.size());
                        EmergencyEventData emergencyEventData = null;
                        while (listIterator.hasPrevious()) {
                            EmergencyEventData previous = listIterator.previous();
                            if (previous.getId() == emergencyEvent.getId()) {
                                emergencyEventData = previous;
                                break;
                            }
                        }
                        // An end event with no stored start still goes on to the battery check.
                        if (emergencyEventData != null) {
                            emergencyManager.eventHistory.remove(emergencyEventData);
                        }
                        // Among ended events only battery warnings are emitted. For example, an
                        // ended battery warning of a visible user removes its stored entry and is
                        // then emitted.
                        if (emergencyEvent.getType() == EmergencyEventType.BATTERY_WARNING) {
                            emergencyManager.emergencyEvents.onNext(emergencyEvent);
                        }
                        return;
                    }
                    emergencyManager.eventHistory.add(emergencyEvent);
                } else {
                    emergencyManager.emergencyEvents.onNext(emergencyEvent);
                }
                return;
            }
            // Forwards each location to the sink, as the next case does to the tracker.
            case 16:
                ((LocationSink) this.target).onLocationUpdated((Location) obj);
                return;
            case 17:
                ((LocationTracker) this.target).updateOwnLocation((Location) obj);
                return;
            case 18: {
                FileTransferService.UploadCallback uploadCallback = (FileTransferService.UploadCallback) this.target;
                Throwable error = (Throwable) obj;
                File file = FileTransferManager.EMPTY_FILE;
                // The upload callback is told of the failure before any logging, so a logging
                // error cannot keep it from being notified.
                Intrinsics.checkNotNullParameter(uploadCallback, "$l");
                uploadCallback.onError();
                Intrinsics.checkNotNullExpressionValue(error, "it");
                // Crash reporting receives the exception only when the logger has it switched on.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                // The file logging below runs only while the log writer has an open writer.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // Writes a local timestamp with millisecond precision, a space, then the full
                    // stack trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(error));
                    // After the write the log is rotated and closed, and a new background thread
                    // is started with the error and kept on the writer.
                    logWriter.rotate();
                    logWriter.close();
                    BackgroundTask backgroundTask = new BackgroundTask(logWriter, error, 0);
                    (logWriter.rotateThread = new Thread(backgroundTask)).start();
                    // The byte counter starts again from 0 after this hand-off.
                    logWriter.bytesWritten = 0L;
                }
                // The stack trace also always goes to standard error, whether or not the file was
                // written.
                error.printStackTrace();
                return;
            }
            case 21:
                // This branch never reads target, which is why errorLogger can be built with a
                // null target.
                Logger2.exception((Throwable) obj);
                return;
            case 19: {
                TtsManager ttsManager = (TtsManager) this.target;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(ttsManager, "this$0");
                EventBus.post(new LogStartTtsState(ttsManager));
                // Rebuilds the feature list from the enabled codes in settings each time the
                // trigger emits; the Unit value is ignored.
                Iterable enabledFeatures = ttsManager.settings.getTtsFeatures();
                // Capacity matches the number of codes; features keeps the settings order.
                ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(enabledFeatures, 10));
                for (String string : (Iterable<String>) enabledFeatures) {
                    TtsManager.Feature.Companion companion = TtsManager.Feature.Companion;
                    Intrinsics.checkNotNullParameter(string, "stringValue");
                    // Every enabled code must map to a Feature. An unknown code makes
                    // checkNotNull throw, and features keeps its previous list.
                    Object feature = TtsManager.Feature.byCode.get(string);
                    Intrinsics.checkNotNull(feature);
                    arrayList2.add((TtsManager.Feature) feature);
                }
                // Assigns a new list rather than changing the old one.
                ttsManager.features = arrayList2;
                return;
            }
            case 20: {
                UpdateManager updateManager = (UpdateManager) this.target;
                VersionResponse versionResponse = (VersionResponse) obj;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                Intrinsics.checkNotNullParameter(versionResponse, "versionResponse");
                // Stored before the event is posted, so the posted event can read the new value.
                updateManager.availableVersion = versionResponse.getVersion();
                EventBus.post(new VersionLoadedEvent(updateManager));
                // areEqual treats two nulls as equal, so an update notice goes out only when the
                // installed and available versions differ.
                if (!Intrinsics.areEqual(updateManager.getInstalledVersion(), updateManager.availableVersion)) {
                    updateManager.notifier.notifyUpdateAvailable();
                }
                return;
            }
            default: {
                // Reached by every classId not listed above, so target must then be a Function0.
                Function0 func = (Function0) this.target;
                Integer index = (Integer) obj;
                HashMap<String, Integer> hashMap = ColorParser.NAMED_COLORS;
                Intrinsics.checkNotNullParameter(func, "$func");
                // The emitted Integer is ignored; the function runs once per item.
                func.invoke();
                return;
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        // z stays true; z2 becomes true only when the capture session matches the current user.
        boolean z = true;
        boolean z2 = false;
        // Returning true lets the item through the filter.
        switch (this.classId) {
            case 0: {
                UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) this.target;
                Set set = (Set) obj;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(set, "it");
                // The emitted set is ignored; items pass only once the repository's subject holds
                // a value.
                return repository.userProfilesSubject.hasValue();
            }
            case 4: {
                ServiceStatusObserver statusObserver = (ServiceStatusObserver) this.target;
                Long tick = (Long) obj;
                // Ticks pass only while the observer's emergency event collection is empty.
                return statusObserver.emergencyEvents.isEmpty();
            }
            case 5: {
                AudioInput audioInput = (AudioInput) this.target;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(audioInput, "this$0");
                Intrinsics.checkNotNullParameter(l, "it");
                // A tick passes only when neither recording nor streaming has been requested.
                return audioInput.recordRequested || audioInput.streamRequested ? false : z;
            }
            default: {
                StreamController streamController = (StreamController) this.target;
                UserProfile2 userProfile2 = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(streamController, "this$0");
                Intrinsics.checkNotNullParameter(userProfile2, "it");
                NorvivexCapture capture = streamController.capture;
                // With no capture or no config, z2 stays false and the profile passes.
                if (capture != null) {
                    CaptureConfig config = capture.getConfig();
                    // Passes unless the capture config's session id equals the current user's
                    // account type.
                    if (config != null && config.sessionId == streamController.userManager.getCurrentUser().accountType) {
                        z2 = true;
                    }
                }
                return !z2;
            }
        }
    }

    /**
     * Neither argument is checked here; a mismatch between id and target surfaces only when the
     * callback runs.
     */
    public ProfileProxyListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }
}
