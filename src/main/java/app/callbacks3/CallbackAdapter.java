/*
 * Adapts one owner object to many small callbacks: the class implements the RxJava Function,
 * Predicate and Consumer interfaces together with several Android and SDK listener interfaces, and
 * each interface method picks a behaviour from the kind number fixed at construction. Every
 * behaviour casts target to the type it expects and then calls into that object, mostly pushing a
 * value into a subject or view model, mapping a network response, or building a follow-up
 * Observable or Single. Kind numbers are local to each method, so kind 1 in test and kind 1 in
 * apply are unrelated behaviours. onClose, onDismiss, onPreferenceChange, onServiceReady and
 * execute ignore kind entirely. The adapter holds no state of its own beyond the two final fields,
 * so one instance can be reused for repeated callbacks.
 */
package app.callbacks3;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;


import app.indoor2.OtherPositionsPresenter;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData;
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse;
import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException;
import com.norvivex.flex.features.guard_tour.ConfirmWelsaFenActionDialog;
import com.norvivex.flex.legacy.databinding.WelsaFenListBinding;

import app.connect.AppComponentHolder;
import app.gateway2.AppComponent;

import inject.ServiceProvider;
import app.callbacks5.ValviRoApi;

import app.conversations.ChatRepository;
import app.messages.ChatMessageRepository;
import app.messages.MessageSource;

import app.actions.BeaconEditViewModel;
import app.actions.MessageResource;
import app.actions.BeaconScanViewModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.chat.MessageListViewModel;
import app.chat.ToggleMultiSelectAllLog;
import app.chat.ChatMessage;

import app.call.flow.BrideVelPresenter;
import app.call.flow.LogRefreshTimer;
import app.call.flow.LogRefreshTimerStart;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import retrofit2.Response;

import emergency.EmergencyManager;

import uu.Intrinsics;

import app.errors.IndoorGateway;

import download.EventBus;
import app.feature3.ActionModeController;
import app.feature3.ActionClickListener;

/**
 * Whoever creates an instance must pair the kind with a target of the type that branch casts to;
 * the pairing is checked nowhere but at that cast, which fails with ClassCastException on a
 * mismatch.
 */
public final class CallbackAdapter implements Function, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, Predicate, io.reactivex.functions.Consumer, proximity.OnServiceReadyListener, SearchView.OnCloseListener, Preference.OnPreferenceChangeListener, ActionModeController.ActionModeDismissListener, ActionClickListener {
    /**
     * Selects the branch inside whichever interface method is called. Any number not listed in a
     * method's switch falls through to that method's default branch, so an unexpected kind never
     * fails at the switch itself, only at the default branch's cast.
     */
    public final int kind;
    /**
     * Usually the object that owns the behaviour, but not always: apply kind 10 receives an
     * EmergencyEventType value and apply kind 24 a Kotlin Function1. accept kind 8 is the only
     * branch that tolerates a null target.
     */
    public final Object target;

    /**
     * Both arguments are stored unchecked, so a wrong pairing shows up only on the first callback,
     * not here.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // predicate(s)
    @Override
    public boolean test(Object value) {
        // Three explicit kinds plus a default; any kind other than 1, 3 or 6 runs the
        // access-rights comparison.
        switch (this.kind) {
            case 1:
                {
                    // Kind 1: target is the filter array, and an SSE item passes when its event
                    // name contains any one of the filters as a substring, case-sensitively.
                    // Example: filters {"chat", "call"} and event "chat_new" pass on the first
                    // filter; an empty array passes nothing.
                    String[] filters = (String[]) this.target;
                    SseData sseData = (SseData) value;
                    Intrinsics.f(filters, "$filters");
                    Intrinsics.f(sseData, "it");
                    boolean matches = false;
                    for (String filter : filters) {
                        // A null event name fails every filter, so events without a name are
                        // always dropped.
                        String event = sseData.getEvent();
                        if (event != null && kotlin.text.StringsKt.contains(event, filter, false)) {
                            matches = true;
                            break;
                        }
                    }
                    return matches;
                }
            case 3:
                {
                    // Kind 3: keeps only triples addressed to the signed-in user, comparing the
                    // first component with the current user's id.
                    app.users2.UserManager userManager = (app.users2.UserManager) this.target;
                    kotlin.Triple addressee = (kotlin.Triple) value;
                    // Integer.equals compares values, so boxed ids above the small-integer cache
                    // still match; the first component must be non-null or the call itself throws.
                    return ((Integer) addressee.getFirst()).equals(userManager.getCurrentUser().userId);
                }
            case 6:
                {
                    // Kind 6: passes a requested playback speed only when it differs from the
                    // speed the player is already using, so repeated requests for the same speed
                    // are filtered out.
                    NorvivexVideoPlayerWrapper wrapper = (NorvivexVideoPlayerWrapper) this.target;
                    Float speed = (Float) value;
                    Intrinsics.f(wrapper, "this$0");
                    Intrinsics.f(speed, "it");
                    // Stays null when the wrapper has no player or no playback parameters, which
                    // makes every requested speed pass.
                    Float currentSpeed = null;
                    SimpleExoPlayer player = wrapper.player;
                    if (player != null) {
                        com.google.android.exoplayer2.PlaybackParameters parameters = player.getPlaybackParameters();
                        if (parameters != null) {
                            currentSpeed = parameters.speed;
                        }
                    }
                    float floatValue = speed;
                    // Exact float comparison: current 1.0 with request 1.0 returns false, while a
                    // request of 1.5 returns true.
                    return !(currentSpeed != null && currentSpeed.floatValue() == floatValue);
                }
            default:
                {
                    // Default kind: passes a role only when it differs from the role stored in the
                    // current screen's arguments, so re-selecting the role already on screen is
                    // ignored.
                    app.access.AccessRightsFilter filter = (app.access.AccessRightsFilter) this.target;
                    com.norvivex.flex.AppLog.UserRole userRole = (com.norvivex.flex.AppLog.UserRole) value;
                    Intrinsics.f(filter, "this$0");
                    Intrinsics.f(userRole, "it");
                    app.drawer.MainDrawerViewModel navigator = filter.navigator;
                    Bundle bundle;
                    app.feature3.ItemDetailsSource screen;
                    // The navigator and its current screen may both be absent; either case leaves
                    // the bundle null.
                    if (navigator != null && (screen = navigator.currentScreen()) != null) {
                        bundle = screen.getArguments2();
                    } else {
                        bundle = null;
                    }
                    Serializable serializable;
                    if (bundle == null) {
                        serializable = null;
                    } else {
                        // A missing key, or a stored value that is not a UserRole, is treated like
                        // no stored role at all.
                        serializable = bundle.getSerializable("beacon_placement_access_rights_args");
                    }
                    // Reference comparison against the stored role; with no stored role the right
                    // side is compared with null, so any non-null role passes.
                    return (serializable instanceof com.norvivex.flex.AppLog.UserRole ? (com.norvivex.flex.AppLog.UserRole) serializable : null) != userRole;
                }
        }
    }

    // consumer(s)
    @Override
    public void accept(Object value) {
        // Consumers mostly forward the emitted value into a view model, subject or view; kinds
        // outside the listed cases run the toast branch at the end.
        switch (this.kind) {
            case 2:
                {
                    // Kind 2: handles the response to an SSE subscription request.
                    app.sse.cache.SseEventSink sink = (app.sse.cache.SseEventSink) this.target;
                    Response response = (Response) value;
                    Intrinsics.f(sink, "this$0");
                    // A 404 is taken to mean the subscription no longer exists; ownerProvider is
                    // invoked and the connected flag is left unchanged.
                    if (response.code() == 404) {
                        Logger2.warn("SseEventsController", "not subscribed!");
                        sink.ownerProvider.invoke();
                    } else {
                        // Retrofit reports success for codes 200 to 299, so any other code except
                        // 404 marks the store as disconnected.
                        sink.store.connected = response.isSuccessful();
                    }
                    return;
                }
            case 4:
                {
                    MainDrawerActivity activity = (MainDrawerActivity) this.target;
                    int intValue = (Integer) value;
                    // The Integer is unboxed first, so a null emission throws before
                    // updateLwpState runs.
                    activity.updateLwpState(intValue);
                    return;
                }
            case 5:
                {
                    app.rx.handlers.ListeningManager manager = (app.rx.handlers.ListeningManager) this.target;
                    Boolean stopped = (Boolean) value;
                    Intrinsics.f(manager, "this$0");
                    // The Boolean value is unused. Pending store writes are dropped first, then the same empty
                    // list is sent to both subjects so user and channel listening states are cleared
                    // together.
                    manager.disposables.clear();
                    io.reactivex.subjects.BehaviorSubject userStates = manager.userStates;
                    kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                    userStates.onNext(emptyList);
                    manager.channelStates.onNext(emptyList);
                    return;
                }
            case 7:
                {
                    // Kind 7: reacts to a permission result.
                    ActionModeController controller = (ActionModeController) this.target;
                    Boolean granted = (Boolean) value;
                    // Fails with NullPointerException when the adapter was built with a null
                    // controller.
                    Objects.requireNonNull(controller);
                    // Only a grant triggers work; a denial is ignored here.
                    if (granted) {
                        controller.onPermissionGranted();
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8: the emitted container is not used; each emission simply triggers
                    // update on the target when one is present.
                    app.crash3.Updatable updatable = (app.crash3.Updatable) this.target;
                    feature.FeatureContainerOut container = (feature.FeatureContainerOut) value;
                    if (updatable != null) {
                        updatable.update();
                    }
                    return;
                }
            case 11:
                {
                    // Kind 11: receives the Disposable, the shape of a subscription hook, and
                    // ignores it. loading is set before updateAvailableActions runs, so anything
                    // that method reads from loading already sees true.
                    app.actions.ExpertBeaconEditViewModel viewModel = (app.actions.ExpertBeaconEditViewModel) this.target;
                    io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) value;
                    Intrinsics.f(viewModel, "this$0");
                    viewModel.loading.setValue(Boolean.TRUE);
                    viewModel.updateAvailableActions();
                    return;
                }
            case 12:
                {
                    // Cast to the scan view model but used only through BeaconEditViewModel
                    // members.
                    BeaconEditViewModel viewModel = (BeaconScanViewModel) this.target;
                    List beacons = (List) value;
                    Intrinsics.f(viewModel, "this$0");
                    // The success message is sent before the list changes. beacons is updated
                    // before the selected beacon is looked up again in the new list.
                    viewModel.messages.onNext(new MessageResource(com.norvivex.flex.ptt100.R.string.beacon_placement_success_update_all_beacons));
                    viewModel.beaconList.setValue(beacons);
                    // getSelectedBeacon() is dereferenced directly, so a beacon must already be
                    // selected when the update arrives.
                    viewModel.selectBeaconById(viewModel.getSelectedBeacon().getId());
                    return;
                }
            case 13:
                {
                    // Kind 13: logs the initial chat list and publishes it unchanged to the view
                    // model.
                    chatlist.ChatListViewModel viewModel = (chatlist.ChatListViewModel) this.target;
                    List chats = (List) value;
                    Intrinsics.f(viewModel, "this$0");
                    EventBus.debug(new chatlist.ChatsInitLog(chats));
                    viewModel.getChatsLiveData().setValue(chats);
                    return;
                }
            case 14:
                {
                    // Kind 14: the emitted Boolean is passed through unchanged as the close event.
                    app.multisend.ReceiversViewModel viewModel = (app.multisend.ReceiversViewModel) this.target;
                    Boolean loading = (Boolean) value;
                    Intrinsics.f(viewModel, "this$0");
                    viewModel.closeEvent.setValue(loading);
                    return;
                }
            case 15:
                {
                    // Kind 15: the Boolean value is ignored; any emission asks the host activity
                    // to rebuild its options menu.
                    Fragment fragment = (app.gps.MessageComposeFragment) this.target;
                    Boolean changed = (Boolean) value;
                    Intrinsics.f(fragment, "this$0");
                    Activity activity = fragment.getActivity();
                    // A fragment that is not attached has no activity, and the refresh is then
                    // skipped.
                    if (activity != null) {
                        activity.invalidateOptionsMenu();
                    }
                    return;
                }
            case 17:
                {
                    // Kind 17: logs the initial items and publishes them unchanged, the same
                    // pattern as kind 13.
                    app.filter.FilterViewModel viewModel = (app.filter.FilterViewModel) this.target;
                    List items = (List) value;
                    Intrinsics.f(viewModel, "this$0");
                    EventBus.debug(new app.filter.ItemsInitLog(items));
                    viewModel.getItemsLive().setValue(items);
                    return;
                }
            case 18:
                {
                    shortcut.ShortcutPresenter presenter = (shortcut.ShortcutPresenter) this.target;
                    // The title is stored on the presenter before the view check, so it is kept
                    // even while no view is attached.
                    String message = presenter.title = (String) value;
                    shortcut.CommunicationPresetView view = presenter.view;
                    if (view != null) {
                        view.setupText(message);
                    }
                    return;
                }
            case 21:
                {
                    // Kind 21: forwards each emergency event to the controller returned by the
                    // manager's getGatewayHelper().
                    EmergencyManager manager = (EmergencyManager) this.target;
                    EmergencyEventData data = (EmergencyEventData) value;
                    Intrinsics.f(manager, "this$0");
                    app.emergency4.EmergencyController controller = manager.getGatewayHelper();
                    // The controller must exist at this point; there is no fallback path when it
                    // is missing.
                    Intrinsics.checkNotNull(controller);
                    Intrinsics.e(data, "it");
                    controller.update(data);
                    return;
                }
            case 22:
                {
                    // Kind 22: forwards the elapsed seconds to the view; a null tick is not
                    // accepted.
                    app.emergency11.EmergencyCallbacks view = (app.emergency11.EmergencyCallbacks) this.target;
                    Long seconds = (Long) value;
                    Intrinsics.f(view, "$view");
                    Intrinsics.checkNotNull(seconds);
                    view.onElapsed(seconds);
                    return;
                }
            case 23:
                {
                    // Kind 23: the list content is ignored; an emission means the individual call
                    // request timed out, and it is logged and shown to the user.
                    app.dispatch3.FdxCallFeature feature = (app.dispatch3.FdxCallFeature) this.target;
                    List list = (List) value;
                    Intrinsics.f(feature, "this$0");
                    EventBus.debug(app.dispatch3.EnableNoAnswerLog.INSTANCE);
                    Context context = feature.context;
                    // Without a context no toast is shown, but the log entry above is still
                    // written.
                    if (context != null) {
                        String string = context.getString(com.norvivex.flex.ptt100.R.string.individual_call_request_timeout);
                        Intrinsics.e(string, "getString(R.string.indiv\u2026ual_call_request_timeout)");
                        app.ui.ContextUtilsKt.showToast(context, string, 0);
                    }
                    return;
                }
            case 24:
                {
                    // Kind 24: the error path of a dialog action; the error is recorded, then the
                    // dialog closes and navigates back.
                    ConfirmWelsaFenActionDialog dialog = (ConfirmWelsaFenActionDialog) this.target;
                    Throwable error = (Throwable) value;
                    Intrinsics.f(dialog, "this$0");
                    Intrinsics.e(error, "it");
                    // Crash reporting is optional; the file log below is written whether or not it
                    // is enabled.
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                    }
                    app.crash.LogWriter fileLogger = Logger2.logWriter;
                    PrintWriter writer = fileLogger.writer;
                    // File logging needs an open writer; without one only the console stack trace
                    // is printed, and the dialog still closes.
                    if (writer != null) {
                        // Each entry is one line holding a year-month-day
                        // hour:minute:second.millisecond timestamp, a space, then the full stack
                        // trace text.
                        writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                + Log.getStackTraceString(error));
                        // Flushing before rotate() ensures the entry just written is on disk
                        // before the file is rotated.
                        fileLogger.flush();
                        fileLogger.rotate();
                        (fileLogger.rotateThread = new Thread(new app.crash.BackgroundTask(fileLogger, error, 0))).start();
                        // The byte counter restarts at zero after rotation, so size tracking
                        // begins again for the new file.
                        fileLogger.bytesWritten = 0L;
                    }
                    error.printStackTrace();
                    // Runs after logging, so the error is recorded even though the screen closes.
                    dialog.dismissAndNavigateBack();
                    return;
                }
            case 25:
                {
                    // Kind 25: renders the remaining seconds of the active tour, with two sentinel
                    // values handled before any normal count.
                    app.welsafen.WelsaFenListFragment fragment = (app.welsafen.WelsaFenListFragment) this.target;
                    long longValue = (Long) value;
                    Intrinsics.f(fragment, "this$0");
                    // Long.MAX_VALUE blanks the timer and leaves its colour as it was.
                    if (longValue == Long.MAX_VALUE) {
                        WelsaFenListBinding binding = fragment._binding;
                        Intrinsics.checkNotNull(binding);
                        binding.timer.setText("");
                    } else if (longValue == Long.MIN_VALUE) {
                        WelsaFenListBinding binding = fragment._binding;
                        Intrinsics.checkNotNull(binding);
                        binding.timer.setText(com.norvivex.flex.ptt100.R.string.empty_timer);
                        WelsaFenListBinding binding1 = fragment._binding;
                        Intrinsics.checkNotNull(binding1);
                        binding1.timer.setTextColor(fragment.getWhiteColor());
                    } else {
                        WelsaFenListBinding binding = fragment._binding;
                        Intrinsics.checkNotNull(binding);
                        // The seconds become epoch milliseconds and are formatted as a time of day
                        // by timeFormat; for example, 90 becomes Date(90000).
                        binding.timer.setText(fragment.timeFormat.format(new Date(TimeUnit.SECONDS.toMillis(longValue))));
                        app.map3.WelsaFen tour = fragment.activeTour;
                        // Paused tours get their own colour; the last 30 seconds are highlighted
                        int color = (tour == null ? null : tour.getStatus()) == app.map3.WelsaFen.WelsaFenStatus.PAUSE ? fragment.getYellowColor()
                                : longValue <= 30L ? fragment.getRedColor()
                                : fragment.getWhiteColor();
                        WelsaFenListBinding binding1 = fragment._binding;
                        Intrinsics.checkNotNull(binding1);
                        // The pause check comes first, so a paused tour with 25 seconds left shows
                        // yellow rather than red. A running tour shows red at 30 seconds or less
                        // and white above.
                        binding1.timer.setTextColor(color);
                    }
                    return;
                }
            case 26:
                ((call.BrideVelView) this.target).setLevel((Integer) value);
                return;
            case 27:
                {
                    // Kind 27: the Disposable is ignored; subscribing starts the refresh timer
                    // with the repository's configured interval.
                    app.history2.HistoryItemsRepository repository = (app.history2.HistoryItemsRepository) this.target;
                    io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) value;
                    Intrinsics.f(repository, "this$0");
                    repository.refreshTimer.schedule(repository.refreshInterval).start();
                    return;
                }
            case 28:
                {
                    // Kind 28: logs the new enabled state, then pushes it to the inner subject
                    // before the interactor's own subject, so listeners of the inner subject see
                    // the change first.
                    di.RenraRexInteractorImpl interactor = (di.RenraRexInteractorImpl) this.target;
                    Boolean enabled = (Boolean) value;
                    Intrinsics.f(interactor, "this$0");
                    Intrinsics.e(enabled, "it");
                    boolean booleanValue = enabled;
                    EventBus.debug(new app.renrarex.RenraRexEnabledLog(booleanValue));
                    interactor.renraRex.enabledSubject.onNext(booleanValue);
                    interactor.enabled.onNext(enabled);
                    return;
                }
            default:
                {
                    // Default kind: every kind not listed above shows a toast built from the
                    // emitted Integer.
                    app.renrarex.RenraRexView view = (app.renrarex.RenraRexView) this.target;
                    Integer integer = (Integer) value;
                    Intrinsics.f(view, "$view");
                    Intrinsics.e(integer, "it");
                    view.showToast(integer);
                    return;
                }
        }
    }

    // function(1)
    @Override
    public Object apply(Object value) {
        // Functions map an input to a value or to a follow-up stream; kinds above 25 run the
        // user-settings lookup in the default branch.
        switch (this.kind) {
            case 0:
                {
                    // Kind 0: fetches messages for the given string from the message source,
                    // returning null when no source is set.
                    ChatMessageRepository repository = (ChatMessageRepository) this.target;
                    String it = (String) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(it, "it");
                    MessageSource messageSource = repository.messageSource;
                    return messageSource != null ? messageSource.fetch(it) : null;
                }
            case 1:
                {
                    // Kind 1: logs the request, then activates through the API with the given
                    // string; returns null when no API is set.
                    app.callbacks5.ValviRoGateway provider = (app.callbacks5.ValviRoGateway) this.target;
                    String it = (String) value;
                    Intrinsics.f(provider, "this$0");
                    Intrinsics.f(it, "it");
                    EventBus.debug(app.callbacks5.ValviRoFetchLog.INSTANCE);
                    ValviRoApi valviRoApi = provider.valviRoApi;
                    return valviRoApi != null ? valviRoApi.activateValviRo(it) : null;
                }
            case 2:
                {
                    // Kind 2: fetches by the string and maps each response with
                    // ResponseMapper.pelleTia. The result is null when either the API or its
                    // Observable is missing.
                    app.map3.WelsaFenClient repository = (app.map3.WelsaFenClient) this.target;
                    String it = (String) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(it, "it");
                    Object result = null;
                    app.map3.WelsaFenRestApi remoteSource = repository.api;
                    if (remoteSource != null) {
                        Observable observable = remoteSource.fetchPelleTia(it);
                        if (observable != null) {
                            result = observable.map(app.map3.ResponseMapper.pelleTia);
                        }
                    }
                    return result;
                }
            case 3:
                {
                    // Kind 3: logs, then fetches tasks for the string from the remote source, or
                    // returns null when there is none.
                    app.tasks.TaskRepository repository = (app.tasks.TaskRepository) this.target;
                    String it = (String) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(it, "it");
                    EventBus.debug(app.tasks.TaskFetchLog.INSTANCE);
                    app.tasks.TaskRemoteSource remoteSource = repository.remoteSource;
                    return remoteSource != null ? remoteSource.fetch(it) : null;
                }
            case 4:
                {
                    // Kind 4: turns a numeric connection state into a Boolean, true only for 1 or
                    // 2. For example, 0 and 3 both give false.
                    app.connection.ConnectionMonitor monitor = (app.connection.ConnectionMonitor) this.target;
                    Integer state = (Integer) value;
                    Intrinsics.f(monitor, "this$0");
                    Intrinsics.f(state, "it");
                    EventBus.debug(new app.connection.ConnectionStateLog(state));
                    int intValue = state;
                    return intValue != 0 && (intValue == 1 || intValue == 2);
                }
            case 5:
                {
                    // Kind 5: resolves a scan result to a fixed beacon. A cache hit answers
                    // immediately without a request; a miss asks the remote source.
                    app.history.tasks.BeaconRepositoryImpl repository = (app.history.tasks.BeaconRepositoryImpl) this.target;
                    beacon.model.BestSignalScanResult scanResult = (beacon.model.BestSignalScanResult) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(scanResult, "scanResult");
                    EventBus.debug(new app.history.tasks.GetBeaconForScanResultLog(scanResult));
                    beacon.model.FixedBeacon cached = repository.beaconCache.get(scanResult.getId());
                    Single result;
                    if (cached != null) {
                        result = Single.just(cached);
                    } else {
                        Single request = repository.remoteSource.getBeaconForId(scanResult.getId());
                        // Kind 10 of DispatchingConsumer runs on each successful remote lookup,
                        // before the item reaches the subscriber.
                        app.callbacks4.DispatchingConsumer mapper = new app.callbacks4.DispatchingConsumer(repository, 10);
                        // A null Single from the remote source fails here, before any operator is
                        // built.
                        Objects.requireNonNull(request);
                        Single mapped = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request, mapper);
                        // Falls back to a beacon built from the scan result when the lookup fails
                        beacon.model.FixedBeacon fallback = new beacon.model.FixedBeacon(scanResult.getId(), 0,
                                beacon.model.FixedBeacon.INVALID_POSITION, scanResult.getName(), scanResult.getNote(),
                                beacon.model.FixedBeacon.DEFAULT_STATUS, scanResult.getBatteryLevel(), beacon.model.FixedBeacon.Companion.getEPOCH());
                        // The fallback is built eagerly, when the Single is assembled; a remote
                        // error is replaced by that item instead of reaching the subscriber.
                        result = mapped.onErrorReturnItem(fallback);
                    }
                    return result;
                }
            case 6:
                {
                    app.messages.ChatMessageRepository repository = (app.messages.ChatMessageRepository) this.target;
                    List list = (List) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(list, "it");
                    // Kind 6: delegates the whole list to zipMessageList and returns whatever it
                    // returns.
                    return repository.zipMessageList(list);
                }
            case 7:
                {
                    // Kind 7: fills in the contact name on the chat item itself and returns that
                    // same instance.
                    ChatRepository repository = (ChatRepository) this.target;
                    app.chatitems.ChatItem item = (app.chatitems.ChatItem) value;
                    Intrinsics.f(repository, "this$0");
                    Intrinsics.f(item, "it");
                    String name = null;
                    app.contacts.Contact contact = repository.contactStore.findContact(item.contactId);
                    if (contact != null) {
                        name = contact.getName();
                    }
                    // Assigned even when no contact is found, so a stale name is cleared to null
                    // rather than kept.
                    item.contactName = name;
                    return item;
                }
            case 8:
                {
                    // Kind 8: the emitted number is only a trigger; each emission runs the
                    // chat-list use case again with no parameters.
                    app.async.ChatListUseCase getAllChatUseCase = (app.async.ChatListUseCase) this.target;
                    Integer integer = (Integer) value;
                    Intrinsics.f(getAllChatUseCase, "$getAllChatUseCase");
                    Intrinsics.f(integer, "it");
                    return getAllChatUseCase.execute(app.usecase.SingleUseCase.NoParams.INSTANCE);
                }
            case 9:
                {
                    // Kind 9: the emitted number is only a trigger; each emission returns the view
                    // model's current messages source.
                    MessageListViewModel viewModel = (MessageListViewModel) this.target;
                    Integer integer = (Integer) value;
                    Intrinsics.f(viewModel, "this$0");
                    Intrinsics.f(integer, "it");
                    return viewModel.getMessages();
                }
            case 10:
                {
                    // Kind 10: target is the event type that was sent; the response is logged at
                    // debug or warning level depending on its success flag.
                    EmergencyEventType emergencyEventType = (EmergencyEventType) this.target;
                    BaseResponse response = (BaseResponse) value;
                    Intrinsics.f(emergencyEventType, "$type");
                    Intrinsics.f(response, "it");
                    if (response.getSuccess()) {
                        EventBus.debug(new app.panic.EmergencySuccessLog(response));
                    } else {
                        EventBus.warn(new app.panic.EmergencyErrorLog(response));
                    }
                    // The original type is emitted in both cases, so a server-side failure does
                    // not become a stream error.
                    return Observable.just(emergencyEventType);
                }
            case 11:
                {
                    // Kind 11: the tick value is ignored; each tick asks the SIM checker again
                    // whether a call is possible.
                    app.panic.SmsHandler handler = (app.panic.SmsHandler) this.target;
                    Long tick = (Long) value;
                    Intrinsics.f(handler, "this$0");
                    Intrinsics.f(tick, "it");
                    return handler.simChecker.isCallPossible();
                }
            case 12:
                {
                    // Kind 12: true only when the input is true and the map feature is present;
                    // the feature check is skipped when the input is false.
                    app.welsafen.WelsaFenListFragment fragment = (app.welsafen.WelsaFenListFragment) this.target;
                    boolean booleanValue = (Boolean) value;
                    Intrinsics.f(fragment, "this$0");
                    boolean visible = false;
                    if (booleanValue) {
                        Boolean mapEnabled = fragment.getScanner().hasFeature(app.map4.MapFeature.class);
                        Intrinsics.e(mapEnabled, "featureManager.isFeature\u2026d(MapFeature::class.java)");
                        if (mapEnabled) {
                            visible = true;
                        }
                    }
                    return visible;
                }
            case 13:
                {
                    // Kind 13: chooses between a single-value stream and a per-second timer,
                    // depending on the call state and the inactivity timeout.
                    BrideVelPresenter presenter = (BrideVelPresenter) this.target;
                    Integer state = (Integer) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(state, "it");
                    EventBus.debug(new LogRefreshTimer(state));
                    long inactivityTimeout = presenter.getInactivityTimeout();
                    Observable observable;
                    // Any non-zero state emits the timeout once and starts no timer.
                    if (state.intValue() != 0) {
                        observable = Observable.just(Long.valueOf(inactivityTimeout));
                        Intrinsics.e(observable, "just(inactivityTimeout)");
                    } else {
                        EventBus.debug(new LogRefreshTimerStart(inactivityTimeout));
                        // A negative timeout is emitted once as well, without a countdown.
                        if (inactivityTimeout < 0L) {
                            observable = Observable.just(Long.valueOf(inactivityTimeout));
                            Intrinsics.e(observable, "{\n            Observable\u2026ctivityTimeout)\n        }");
                        } else {
                            // Counts down once per second until the timeout elapses or the timer is stopped
                            observable = Observable.intervalRange(0L, 1L + inactivityTimeout, 0L, 1L, TimeUnit.SECONDS)
                                    .map(new app.call.flow.ElapsedTimeMapper(inactivityTimeout))
                                    .takeUntil(presenter.stopSignal)
                                    .doOnNext(new app.call.flow.TimerTickConsumer(presenter, 0));
                            Intrinsics.e(observable, "{\n            Observable\u2026              }\n        }");
                        }
                    }
                    return observable;
                }
            case 14:
                {
                    // Kind 14: pairs the captured location's level id, which may be null, with the
                    // incoming string.
                    indoor.model.LocationWithLevel location = (indoor.model.LocationWithLevel) this.target;
                    String it = (String) value;
                    Intrinsics.f(location, "$location");
                    Intrinsics.f(it, "it");
                    Integer floorId = location.getLevelId();
                    return new kotlin.Pair<>(floorId, it);
                }
            case 15:
                {
                    app.listing.IndoorTrainPresenter manager = (app.listing.IndoorTrainPresenter) this.target;
                    app.training.TrainingInfo event = (app.training.TrainingInfo) value;
                    Intrinsics.f(manager, "this$0");
                    Intrinsics.f(event, "it");
                    // The state is unused. Each training state redraws the grid points; no grid, no points.
                    features.indoor.view.PointCluster grid = manager.getTrainScanCase().getGrid();
                    return grid == null ? kotlin.collections.CollectionsKt.emptyList() : grid.getPoints();
                }
            case 16:
                {
                    // Kind 16: converts a raw Retrofit response into an IndoorResult, holding
                    // either the content or a typed exception.
                    IndoorGateway gateway = (IndoorGateway) this.target;
                    Response response = (Response) value;
                    Objects.requireNonNull(gateway);
                    IndoorPositionResponse indoorPositionResponse = (IndoorPositionResponse) response.body();
                    indoor.model.IndoorResult result;
                    // Success needs a 2xx code, a body and non-null content; a 2xx with missing
                    // content falls through to the code checks and ends as
                    // ServerExchangeException.
                    if (response.isSuccessful() && indoorPositionResponse != null && indoorPositionResponse.getContent() != null) {
                        IndoorPositionResponse.Content content = indoorPositionResponse.getContent();
                        Intrinsics.checkNotNull(content);
                        result = new indoor.model.IndoorResult<>(true, content, null);
                    } else if (response.code() == 461) {
                        indoor.model.UntrainedLocationException error = new indoor.model.UntrainedLocationException();
                        result = new indoor.model.IndoorResult<>(false, null, error);
                    } else if (response.code() == 450) {
                        indoor.model.IndoorEmptyException error = new indoor.model.IndoorEmptyException();
                        result = new indoor.model.IndoorResult<>(false, null, error);
                    } else if (response.code() == 425) {
                        indoor.model.TooEarlyException error = new indoor.model.TooEarlyException();
                        result = new indoor.model.IndoorResult<>(false, null, error);
                    } else {
                        indoor.model.ServerExchangeException error = new indoor.model.ServerExchangeException();
                        result = new indoor.model.IndoorResult<>(false, null, error);
                    }
                    return result;
                }
            case 17:
                {
                    // Kind 17: decides whether the locations need their files downloaded before
                    // they are passed on.
                    app.indoor2.DeepMapPresenter repository = (app.indoor2.DeepMapPresenter) this.target;
                    List locations = (List) value;
                    // loading is reported false up front; the branch with nothing to download sets
                    // it to true again before passing the list through.
                    repository.loading.onNext(Boolean.FALSE);
                    boolean hasDmFiles = false;
                    // For a List the instanceof check always holds, so only emptiness matters
                    // here; an empty list counts as having no files.
                    if (!(locations instanceof Collection) || !locations.isEmpty()) {
                        Iterator iterator = locations.iterator();
                        while (iterator.hasNext()) {
                            if (((InLocations.Location) iterator.next()).getDmFileId() != null) {
                                hasDmFiles = true;
                                break;
                            }
                        }
                    }
                    Observable observable;
                    if (hasDmFiles) {
                        // Only locations with a file id are downloaded. The results are merged
                        // into one with reduce, CallbackDispatcher kind 28 runs on the merged
                        // result, and FunctionLambdas kind 4 combines it with the original
                        // locations.
                        observable = Observable.just(locations).flatMapIterable(app.gateway2.ResultMapper.COLLECTION_IDENTITY)
                                .filter(app.call.flow.LevelLocationJoiner.HAS_DM_FILE).map(app.beacon3.ResponseMapper.dmFileId)
                                .compose(repository.new DownloadTransformer())
                                .reduce(app.listing.CallbackDispatcher.resultMerger).toObservable().doOnNext(new unnamed.CallbackDispatcher(repository, 28))
                                .map(new app.mapping.FunctionLambdas(repository, locations, 4));
                        Intrinsics.e(observable, "just(locations)\n        \u2026FileId) }\n           */ }");
                    } else {
                        repository.loading.onNext(Boolean.TRUE);
                        observable = Observable.just(locations);
                        Intrinsics.e(observable, "{\n            dmDownload\u2026just(locations)\n        }");
                    }
                    return observable;
                }
            case 18:
                {
                    // Kind 18: converts a successful raw result into a position result and passes
                    // failures on.
                    OtherPositionsPresenter presenter = (OtherPositionsPresenter) this.target;
                    indoor.model.IndoorResult result = (indoor.model.IndoorResult) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(result, "it");
                    if (result.isSuccess()) {
                        Object data = result.getValue();
                        // A success that carries no value is not converted; it falls through to
                        // the failure result below.
                        if (data != null) {
                            indoor.model.IndoorPositionContentCover location = presenter.toPosition((IndoorPositionResponse.Content) data);
                            return new indoor.model.IndoorResult<>(true, location, null);
                        }
                    }
                    indoor.model.IndoorException error = result.getError();
                    // When the source result has no error of its own, OtherIndoorException is
                    // used. For example, success with a null value gives a failure with
                    // OtherIndoorException.
                    indoor.model.IndoorException cause = error == null ? new indoor.model.OtherIndoorException() : error;
                    return new indoor.model.IndoorResult<>(false, null, cause);
                }
            case 19:
                {
                    // Kind 19: builds the floor-plan stream, or a single empty holder when the
                    // feature is off.
                    app.filecache.FloorPlanLoader loader = (app.filecache.FloorPlanLoader) this.target;
                    Boolean floorPlansFeatureEnabled = (Boolean) value;
                    Intrinsics.f(loader, "this$0");
                    Intrinsics.f(floorPlansFeatureEnabled, "floorPlansFeatureEnabled");
                    Observable observable;
                    if (floorPlansFeatureEnabled) {
                        // The global component holder must already be set up when the feature is
                        // enabled.
                        app.connect.ServiceContainer appComponent = AppComponentHolder.instance;
                        Intrinsics.checkNotNull(appComponent);
                        // Reads the "fplns" setting once, then downloads the file, maps the result
                        // with TaskDispatcher kind 19 and turns it into floor plans; each
                        // switchMap stage cancels its previous inner stream when a new item
                        // arrives.
                        observable = Observable.just(appComponent.getComponent(settings.SettingsStore.class).getString("fplns")).distinctUntilChanged()
                                .switchMap(new app.filecache.FileDownloadMapper(loader, 0))
                                .map(new rx.dispatch.TaskDispatcher(loader, 19))
                                .switchMap(new app.filecache.FloorPlanFileMapper(loader, 0));
                        Intrinsics.e(observable, "just(ServerConfigInterac\u2026s::mapToFloorPlansHolder)");
                    } else {
                        observable = Observable.just(loader.emptyFloorPlans);
                        Intrinsics.e(observable, "{\n                    Ob\u2026rPlans)\n                }");
                    }
                    return observable;
                }
            case 20:
                {
                    // Kind 20: the enabled flag is ignored. User properties are paired with a tick
                    // counter that fires at once and then every 60 seconds.
                    app.solvenia.ValviRoFeature feature = (app.solvenia.ValviRoFeature) this.target;
                    Boolean enabled = (Boolean) value;
                    // combineLatest emits only after both sources have produced a value, then
                    // re-emits on every tick with the latest properties, so consumers refresh even
                    // when the properties do not change.
                    return Observable.combineLatest(feature.dispatcherSource.observeUserProperties(), Observable.interval(0L, 60L, TimeUnit.SECONDS), kotlin.Pair::new);
                }
            case 21:
                {
                    // Kind 21: observes groups from the component's data store; GroupConsumers
                    // kind 18 sees every list before GroupMappers kind 13 transforms it.
                    app.groups.GroupsPresenter presenter = (app.groups.GroupsPresenter) this.target;
                    app.gateway2.AppComponent cgm = (app.gateway2.AppComponent) value;
                    Intrinsics.f(presenter, "this$0");
                    Intrinsics.f(cgm, "cgm");
                    Observable groups = cgm.getDataStore().groups().doOnNext(new app.groupevents.GroupConsumers(presenter, 18));
                    return groups != null ? groups.map(new unnamed.GroupMappers(presenter, 13)) : null;
                }
            case 22:
                {
                    // Kind 22: converts workgroup DTOs into domain objects, one to one and in
                    // order.
                    workgroups.WorkgroupListUseCase useCase = (workgroups.WorkgroupListUseCase) this.target;
                    Iterable iterable = (List) value;
                    Intrinsics.f(useCase, "this$0");
                    Intrinsics.f(iterable, "it");
                    // The capacity is the collection size when the input is a Collection,
                    // otherwise 10.
                    ArrayList workgroups = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (app.workgroup.WorkgroupDto dto : (Iterable<app.workgroup.WorkgroupDto>) iterable) {
                        List members;
                        // Missing members become an empty list, so consumers never see null
                        // members.
                        workgroups.add(new workgroups2.Workgroup(dto.getId(), dto.getName(), (members = dto.getMembers()) == null ? kotlin.collections.EmptyList.INSTANCE : members));
                    }
                    return workgroups;
                }
            case 23:
                {
                    // Kind 23: decides whether a forced update is required and returns that
                    // decision together with the server's version string.
                    app.dispatch6.VersionManager manager = (app.dispatch6.VersionManager) this.target;
                    VersionResponse response = (VersionResponse) value;
                    Intrinsics.f(manager, "this$0");
                    Intrinsics.f(response, "response");
                    String currentVersion = manager.appVersionFormatter.formatVersion(manager.context.getVersion());
                    String version = response.getVersion();
                    try {
                        // When parsing fails, a warning is logged and the unparsed server string
                        // is formatted instead.
                        version = manager.appVersionNumberParser.parseVersion(version);
                    } catch (IllegalArgumentException e) {
                        EventBus.warn(new app.dispatch6.ExceptionMessageLog(e));
                    }
                    String latestVersion = manager.appVersionFormatter.formatVersion(version);
                    EventBus.debug(new app.dispatch6.GetLastVersionResponseLog(currentVersion, latestVersion, response));
                    // String.compareTo is lexicographic, so "1.10" sorts before "1.9"; the order
                    // is only numeric if the formatter produces comparable fields. An update is
                    // forced only when the server also sets forceInstall.
                    return new kotlin.Pair<>(currentVersion.compareTo(latestVersion) < 0 && response.getForceInstall(),
                            response.getVersion());
                }
            case 24:
                {
                    // Kind 24: adapts a Kotlin Function1 to the RxJava Function interface by
                    // invoking it with the same value.
                    kotlin.jvm.functions.Function1 function = (kotlin.jvm.functions.Function1) this.target;
                    Object event = value;
                    Intrinsics.f(function, "$tmp0");
                    return function.invoke(event);
                }
            case 25:
                {
                    // Kind 25: switches to the component's user stream, which ends when the
                    // tracker's destroyed signal emits.
                    app.presence.PresenceTracker tracker = (app.presence.PresenceTracker) this.target;
                    app.gateway2.AppComponent cgm = (app.gateway2.AppComponent) value;
                    Intrinsics.f(tracker, "this$0");
                    Intrinsics.f(cgm, "it");
                    return cgm.getUserService().observeUsers().takeUntil(tracker.destroyed);
                }
            default:
                {
                    // Default kind: the emitted contact is ignored; each emission reads the user
                    // setting again through the settings reader.
                    app.config.UserProfile2 profile = (app.config.UserProfile2) this.target;
                    Object contact = value;
                    Intrinsics.f(profile, "this$0");
                    Intrinsics.f(contact, "it");
                    return ((usersettings.UserSettingsReader) profile.settingsReader.getValue()).getUserSetting();
                }
        }
    }

    // all other(s)
    @Override
    public void onClick(Context context) {
        // Kind 0 toggles select-all in the message list; every other kind restarts the
        // connection-quality monitor.
        switch (this.kind) {
            case 0:
                {
                    MessageListViewModel viewModel = (MessageListViewModel) this.target;
                    Intrinsics.f(viewModel, "this$0");
                    EventBus.debug(new ToggleMultiSelectAllLog(viewModel));
                    // Outside multi-select mode the click does nothing beyond the log entry.
                    if (viewModel.isMultiSelectMode()) {
                        Iterable messages = (List<ChatMessage>) viewModel.getMessagesLiveData().getValue();
                        if (messages == null) {
                            messages = kotlin.collections.EmptyList.INSTANCE;
                        }
                        Number selected = (Integer) viewModel.getSelectedCount().getValue();
                        // A missing selected count is treated as 0.
                        int selectedCount = (selected == null ? Integer.valueOf(0) : selected).intValue();
                        List<ChatMessage> current = viewModel.getMessagesLiveData().getValue();
                        boolean allSelected;
                        if (current != null) {
                            int selectableCount;
                            if (current.isEmpty()) {
                                selectableCount = 0;
                            } else {
                                Iterator<ChatMessage> iterator = current.iterator();
                                selectableCount = 0;
                                while (iterator.hasNext()) {
                                    // Only messages that allow multi-select are counted, and the
                                    // counter is checked for wrapping past Integer.MAX_VALUE.
                                    if (iterator.next().getMultiSelectEnabled() && ++selectableCount < 0) {
                                        EventBus.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                            // Example: 5 messages with 4 selectable. With 4 selected, allSelected
                            // is true and everything is cleared; with 2 selected, all 4 selectable
                            // messages become selected. An empty list gives 0 == 0, which is
                            // harmless.
                            allSelected = selectedCount == selectableCount;
                        } else {
                            allSelected = false;
                        }
                        // Clears the selection when everything is already selected, otherwise selects all
                        ArrayList<ChatMessage> updated = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(messages, 10));
                        for (ChatMessage message : (Iterable<ChatMessage>) messages) {
                            // Messages that do not allow multi-select always end up unselected,
                            // whichever way the toggle goes.
                            updated.add(message.withSelected(message.getMultiSelectEnabled() && !allSelected));
                        }
                        viewModel.getMessagesLiveData().setValue(updated);
                        // The count is recomputed from the new list rather than set directly.
                        viewModel.updateSelectedCount();
                    }
                    return;
                }
            default:
                {
                    // Default kind: reactivates the monitor, resetting the retry count before
                    // start so the retry limit begins fresh.
                    app.connectionquality.ConnectionQualityMonitor manager = (app.connectionquality.ConnectionQualityMonitor) this.target;
                    Intrinsics.f(manager, "$manager");
                    manager.active = true;
                    manager.retryCount = 0;
                    // Reconnects using the host and port the monitor already stores.
                    manager.start(manager.host, manager.port, true);
                    return;
                }
        }
    }

    @Override
    public boolean onClose() {
        // Marks search as inactive and refreshes its decoration when the search view closes.
        app.filter.SelectReceiversFragment fragment = (app.filter.SelectReceiversFragment) this.target;
        Intrinsics.f(fragment, "this$0");
        fragment.searchViewActive = false;
        fragment.updateSearchDecoration();
        // Returning false lets SearchView run its default close behaviour of clearing and
        // collapsing the field.
        return false;
    }

    @Override
    public void onDismiss() {
        // Leaves the screen when the action mode is dismissed, but only while the fragment is
        // resumed, so a dismissal during pause or teardown does not navigate.
        Fragment fragment = (app.actions3.EditIssueDetailsFragment) this.target;
        Intrinsics.f(fragment, "this$0");
        if (fragment.isResumed()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The keyboard is hidden before going back, while the activity is still current.
                helpers.KeyboardUtils.setKeyboardVisible(activity, false);
            }
            ComponentActivity componentActivity = fragment.getActivity();
            if (componentActivity != null) {
                componentActivity.onBackPressed();
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // Refreshes the encryption summaries whenever a preference changes.
        actions2.E2ePreferencesFragment fragment = (actions2.E2ePreferencesFragment) this.target;
        Intrinsics.f(fragment, "this$0");
        fragment.updateEncryptionSummaries();
        // The Preference API calls this before the new value is stored, and true lets it be
        // stored; a summary that reads the stored value therefore still sees the old one here.
        return true;
    }

    @Override
    public void onServiceReady() {
        try {
            // Starts proximity scanning once the scanning service reports it is ready.
            app.beacon.scan.ProximityBeaconScanner scanner = (app.beacon.scan.ProximityBeaconScanner) this.target;
            Intrinsics.f(scanner, "this$0");
            EventBus.debug(app.beacon.scan.ScanStartLog.INSTANCE);
            try {
                scanner.getProximityManager().startScanning();
                return;
            } catch (IllegalArgumentException e) {
                EventBus.debug(new app.beacon.scan.ScanStartErrorLog(e));
                // An IllegalArgumentException from startScanning is logged and reported as
                // ScanningTooFast.
                throw ScanFailedException.ScanningTooFast.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Anything thrown, including checked exceptions, leaves this method unchanged, since
            // the listener signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object execute() {
        // Runs inside the transport runtime's synchronization guard and returns the stored client
        // metrics; kind is ignored.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...), and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
