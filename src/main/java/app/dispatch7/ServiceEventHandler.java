/*
 * One handler implements four RxJava and listener interfaces and keeps an untyped owner, which
 * each entry point casts to the class it expects. The kind code chosen at construction decides
 * which branch of accept runs, and so which owner class is valid. onEmergencyEvent ends a
 * DradaVoTest with a MAN_DOWN result, apply combines charging state, user properties and
 * dispatcher into an lwp decision, and test matches an object against a presenter's bound view.
 * Each accept branch serves the stream of a different component: timeouts, gateway updates, media
 * setup, service stop, emergency polling, status and widget streams, fdx call state, sound
 * playback, permission errors, GPS, shortcut ownership, file transfers, update failures and video
 * start. A handler built with an owner that does not match its kind or entry point fails with
 * ClassCastException on its first event.
 */
package app.dispatch7;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import app.audio2.AudioController;
import app.audio2.SoundControl;
import app.audio2.SoundController;
import app.callbacks4.CallbackDispatcher;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connect.StopReasonSummary;
import app.connection3.ConnectionInfo;
import app.connection3.PermissionChecker;
import app.connection4.ActiveMessage;
import app.connection4.LwpActivePermittedMessage;
import app.connection4.LwpDisabledMessage;
import app.connection4.LwpDisabledSecondMessage;
import app.connection4.LwpInactiveChargingMessage;
import app.connection4.LwpInactiveNoDispatcherMessage;
import app.connection4.LwpInactiveNotPermittedMessage;
import app.connection4.LwpManagerImpl;
import app.connection4.LwpStateMessage;
import app.connection4.ManActiveVehicleMessage;
import app.controller.PlaybackController;
import app.dispatch4.ServiceStatusObserver;
import app.filetransfer.FileTransferManager;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.fenbetec.CallManager2;
import app.fenbetec.CallState;
import app.fenbetec.ClosePttAction;
import app.fenbetec.CompleteCallAction;
import app.fenbetec.MapFdxCallStateLog;
import app.fenbetec.ProcessPttLog;
import app.fenbetec.ResetPttAction;
import app.fenbetec.StartAudioRecordingLog;
import app.fenbetec.StartFdxCallLog;
import app.valviro.check.DradaVoTest;
import app.menu.ColorParser;
import app.menu.RxPresenter;
import app.presenters.StatusObserver;
import app.presenters.WidgetObserver;
import app.profiles.ProfileProxyListener;
import app.session.SessionManager;
import app.statetimer.log.State;
import app.stream.PostponedStartAction;
import app.stream.StreamController;
import app.stream.VideoLifecycle;
import app.update.DownloadFailedLog;
import app.update.UpdateManager;
import app.update.UpdateNotifier;

import settings.SettingsStore;

import logging.Logger2;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite;
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.service.NorvivexService;
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut;
import com.norvivex.flex.service.managers.store.model.ShortcutSelector;
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut;

import detectors.EmergencyListener;

import download.EventBus;

import errors.ErrorHandlers;

import inject.ServiceProvider;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.CupboardFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import location2.LocationSink;

import util.Disposables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * owner is typed Object because each interface method and each accept kind casts it to a different
 * class.
 */
public final class ServiceEventHandler implements Consumer, EmergencyListener, Function3, Predicate {
    public final int kind;
    public final Object owner;

    public ServiceEventHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onEmergencyEvent(EmergencyEventType emergencyEventType) {
        // The event type is not checked, so any emergency event ends the test.
        DradaVoTest dradaVoTest = (DradaVoTest) this.owner;
        Intrinsics.checkNotNullParameter(dradaVoTest, "this$0");
        // The test emits one MAN_DOWN TestResult with value -1 and then completes the subject.
        // Under RxJava subject rules, events that arrive after completion are dropped.
        dradaVoTest.subject.onNext(new TestResult(SensorCheckStep.MAN_DOWN, -1));
        dradaVoTest.subject.onComplete();
    }

    @Override
    public final Object apply(Object first, Object second, Object third) {
        Boolean result;
        Integer currentStatus;
        // Checks run in a fixed order and the first match wins. Each match posts one log message,
        // may move statusSubject, and sets the Boolean that is returned.
        LwpManagerImpl lwpManagerImpl = (LwpManagerImpl) this.owner;
        boolean isCharging = ((Boolean) first).booleanValue();
        LwpUserProperties lwpUserProperties = (LwpUserProperties) second;
        LwpDispatcher lwpDispatcher = (LwpDispatcher) third;
        Intrinsics.checkNotNullParameter(lwpManagerImpl, "this$0");
        Intrinsics.checkNotNullParameter(lwpUserProperties, "properties");
        Intrinsics.checkNotNullParameter(lwpDispatcher, "dispatcher");
        // The raw inputs are logged before any check, so every combination is recorded even when
        // lwp ends up disabled.
        EventBus.post(new LwpStateMessage(isCharging, lwpUserProperties, lwpDispatcher));
        // When the EmergencyManager feature is absent, the result is FALSE and status 3 is pushed
        // on every call, without the duplicate guard used by the later branches.
        if (lwpManagerImpl.serviceManagers.getComponent(app.features3.FeatureManager.class).getFeature(emergency2.EmergencyManager.class) == null) {
            EventBus.post(LwpDisabledMessage.INSTANCE);
            lwpManagerImpl.statusSubject.onNext(3);
            result = Boolean.FALSE;
        } else if (Intrinsics.areEqual(lwpUserProperties.getEnabled(), Boolean.FALSE)) {
            EventBus.post(LwpDisabledSecondMessage.INSTANCE);
            lwpManagerImpl.statusSubject.onNext(3);
            result = Boolean.FALSE;
        } else {
            // Charging disables lwp only when disableOnCharging is set. For example,
            // disableOnCharging true with charging true gives FALSE and status 4, while
            // disableOnCharging false with charging true goes on to the next checks.
            if (lwpUserProperties.getDisableOnCharging() && isCharging) {
                EventBus.post(LwpInactiveChargingMessage.INSTANCE);
                // A new status is pushed only when statusSubject already holds a value that
                // differs from 4. An empty subject gets nothing here, and repeated identical
                // inputs emit no duplicate status. The branches below follow the same pattern.
                if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 4)) {
                    lwpManagerImpl.statusSubject.onNext(4);
                }
                result = Boolean.FALSE;
            } else {
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                Intrinsics.checkNotNull(serviceContainer);
                SettingsStore settingsStore = (SettingsStore) serviceContainer.getComponent(SettingsStore.class);
                boolean dispatcherRequired;
                // A missing settings store and a missing lwp_disp setting both mean no dispatcher
                // is required.
                if ((settingsStore == null ? null : settingsStore.getBoolean("lwp_disp")) != null) {
                    Boolean dispatcherConfig = settingsStore.getBoolean("lwp_disp");
                    Intrinsics.checkNotNullExpressionValue(dispatcherConfig, "cm.getBooleanConfig(Globals.S_LWP_DISP)");
                    dispatcherRequired = dispatcherConfig;
                } else {
                    dispatcherRequired = false;
                }
                // When a dispatcher is required but its status is false, the result is FALSE with
                // status 8.
                if (dispatcherRequired && !lwpDispatcher.getStatus()) {
                    EventBus.post(LwpInactiveNoDispatcherMessage.INSTANCE);
                    if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 8)) {
                        lwpManagerImpl.statusSubject.onNext(8);
                    }
                    result = Boolean.FALSE;
                } else if (lwpUserProperties.getVehicle()) {
                    EventBus.post(ManActiveVehicleMessage.INSTANCE);
                    if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 6)) {
                        lwpManagerImpl.statusSubject.onNext(6);
                    }
                    result = Boolean.TRUE;
                } else if (Intrinsics.areEqual(lwpUserProperties.getEnabled(), Boolean.TRUE) && Intrinsics.areEqual(lwpUserProperties.getActive(), Boolean.TRUE)) {
                    EventBus.post(ActiveMessage.INSTANCE);
                    if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 6)) {
                        lwpManagerImpl.statusSubject.onNext(6);
                    }
                    result = Boolean.TRUE;
                } else if (lwpUserProperties.isLwpPermitted()) {
                    EventBus.post(LwpActivePermittedMessage.INSTANCE);
                    if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 6)) {
                        lwpManagerImpl.statusSubject.onNext(6);
                    }
                    result = Boolean.TRUE;
                } else {
                    // This is the fallback when no earlier branch matched. The not-permitted
                    // message and status 7 are posted when isLwpPermitted() returns false, and the
                    // result is FALSE either way.
                    if (!lwpUserProperties.isLwpPermitted()) {
                        EventBus.post(LwpInactiveNotPermittedMessage.INSTANCE);
                        if (lwpManagerImpl.statusSubject.hasValue() && ((currentStatus = lwpManagerImpl.statusSubject.getValue()) == null || currentStatus.intValue() != 7)) {
                            lwpManagerImpl.statusSubject.onNext(7);
                        }
                    }
                    result = Boolean.FALSE;
                }
            }
        }
        return result;
    }

    /**
     * This is not an interface method, so it needs an AudioController owner. It pairs the sample
     * array with its valid length and publishes the pair on inputPublisher, so subscribers see
     * both together.
     */
    public final void onAudioData(short[] samples, int length) {
        AudioController audioController = (AudioController) this.owner;
        String tag = AudioController.TAG;
        Intrinsics.checkNotNullParameter(audioController, "this$0");
        audioController.inputPublisher.onNext(new kotlin.Pair(samples, Integer.valueOf(length)));
    }

    @Override
    public final void accept(Object value) {
        // Each case casts owner and value to the types that its own subscription delivers.
        switch (this.kind) {
            case 0:
                EmergencyViewModel emergencyViewModel = (EmergencyViewModel) this.owner;
                long duration = ((Long) value).longValue();
                // Durations under 120 give a 15-second timeout and anything from 120 up gives 90;
                // for example, 119 gives 15 and 120 gives 90. The result is stored in
                // timeoutSeconds, which the elapsed-tick consumer compares against.
                emergencyViewModel.timeoutSeconds = duration < 120 ? 15L : 90L;
                return;
            case 2:
                ConnectionGatewayHub connectionGatewayHub = (ConnectionGatewayHub) this.owner;
                WelsaFenLite welsaFenLite = (WelsaFenLite) value;
                Intrinsics.checkNotNullParameter(connectionGatewayHub, "this$0");
                // Each gateway update is forwarded unchanged to welsaFenUpdates.
                connectionGatewayHub.welsaFenUpdates.onNext(welsaFenLite);
                return;
            case 3:
                ServiceContainer serviceContainer = (ServiceContainer) this.owner;
                Integer ignoredValue = (Integer) value;
                Intrinsics.checkNotNullParameter(serviceContainer, "this$0");
                // Every emission initialises the media engine's owner with the container's
                // context. requireNonNull makes a missing engine throw NullPointerException before
                // initialize is reached.
                SoundController mediaEngine = serviceContainer.getMediaEngine();
                Context context = serviceContainer.context;
                Objects.requireNonNull(mediaEngine);
                Intrinsics.checkNotNullParameter(context, "ctx");
                mediaEngine.owner.initialize(context);
                return;
            case 4:
                NorvivexService norvivexService = (NorvivexService) this.owner;
                ConnectionInfo connectionInfo = (ConnectionInfo) value;
                NorvivexService.Companion companion = NorvivexService.Companion;
                Intrinsics.checkNotNullParameter(norvivexService, "this$0");
                // The order is fixed: log a StopReasonSummary for the connection info, clear an
                // unsaved user phrase from settings, then release the service's resources.
                EventBus.post(new StopReasonSummary(connectionInfo));
                norvivexService.getSettings().clearUserPhraseIfNotSaved();
                norvivexService.releaseResources();
                return;
            case 5:
                ServiceStatusObserver serviceStatusObserver = (ServiceStatusObserver) this.owner;
                EmergencyEventData emergencyEventData = (EmergencyEventData) value;
                // stateSubject gets the pair (TRUE, whether this event's type is DRADAVO) before
                // the event is queued or any poll starts.
                serviceStatusObserver.stateSubject.onNext(new Pair<>(Boolean.TRUE, Boolean.valueOf(emergencyEventData.getType() == EmergencyEventType.DRADAVO)));
                // Every event is recorded, but a new poll starts only while valviRoSubscription
                // is null.
                serviceStatusObserver.emergencyEvents.add(emergencyEventData);
                if (serviceStatusObserver.valviRoSubscription == null) {
                    // Poll every 3 seconds until the dispatcher predicate stops it
                    Disposable subscription = Observable.interval(3L, TimeUnit.SECONDS).takeUntil(new ProfileProxyListener(serviceStatusObserver, 4)).subscribe(new CallbackDispatcher(serviceStatusObserver, emergencyEventData, 7), ErrorHandlers.LOG);
                    // The poll captures this first event. Later events that arrive while it runs
                    // reach only emergencyEvents, and storing the handle here is what stops them
                    // from starting a second poll. The handle also goes into the shared
                    // subscriptions collection.
                    serviceStatusObserver.valviRoSubscription = subscription;
                    serviceStatusObserver.subscriptions.add(subscription);
                    return;
                }
                return;
            case 6:
                StatusObserver statusObserver = (StatusObserver) this.owner;
                State state = (State) value;
                Intrinsics.checkNotNullParameter(statusObserver, "this$0");
                // Each state is forwarded unchanged to the observer's subject.
                statusObserver.subject.onNext(state);
                return;
            case 7:
                WidgetObserver widgetObserver = (WidgetObserver) this.owner;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(widgetObserver, "this$0");
                // Errors are passed on through onError, which terminates the widget subject; under
                // RxJava rules it accepts no further items after that.
                widgetObserver.subject.onError(error);
                return;
            case 8:
                CallManager2 callManager2 = (CallManager2) this.owner;
                State sessionState = (State) value;
                Intrinsics.checkNotNullParameter(callManager2, "this$0");
                Intrinsics.checkNotNullExpressionValue(sessionState, "sessionState");
                boolean fdxCallActive = false;
                // Ringing in either direction, or a started session, counts as an active fdx call.
                // Any other state clears the flag.
                if (sessionState instanceof FdxCallStateMachineImpl.SessionIncomingRinging ? true : sessionState instanceof FdxCallStateMachineImpl.SessionOutgoingRinging ? true : sessionState instanceof FdxCallStateMachineImpl.SessionStarted) {
                    fdxCallActive = true;
                }
                callManager2.fdxCallActive = fdxCallActive;
                // Both logs are posted for every state, before the state is mapped.
                EventBus.post(new StartFdxCallLog(sessionState, callManager2));
                EventBus.post(new MapFdxCallStateLog(sessionState));
                CallState callState;
                if (sessionState instanceof FdxCallStateMachineImpl.SessionIncomingRinging) {
                    callState = CallState.INCOMING;
                } else if (sessionState instanceof FdxCallStateMachineImpl.SessionOutgoingRinging) {
                    callState = CallState.OUTGOING;
                } else if (sessionState instanceof FdxCallStateMachineImpl.SessionStarted) {
                    callState = CallState.ACTIVE;
                } else {
                    // A SessionManager.SessionState maps to DISMISSED. Any state outside these
                    // four kinds throws IllegalStateException with "Unexpected state " followed by
                    // its class name.
                    if (!(sessionState instanceof SessionManager.SessionState)) {
                        throw new IllegalStateException(Intrinsics.stringPlus("Unexpected state ", sessionState.getClass().getName()));
                    }
                    callState = CallState.DISMISSED;
                }
                // callStateSubject receives the mapped state before any audio settings change
                // below.
                callManager2.callStateSubject.onNext(callState);
                EventBus.post(new ProcessPttLog(callState));
                // An active call and a dismissed one set the audio; other states do nothing further.
                if (callState == CallState.ACTIVE) {
                    // For ACTIVE, the call is completed and recording is logged. Proximity,
                    // fdx-started and volume boost are then switched on, each only when an audio
                    // controller is set, and PTT is closed last.
                    callManager2.fdxCallFeature.dispatch(CompleteCallAction.INSTANCE);
                    EventBus.post(StartAudioRecordingLog.INSTANCE);
                    SoundControl soundControl = callManager2.audioController;
                    if (soundControl != null) {
                        soundControl.setProximity(true);
                    }
                    SoundControl soundControl2 = callManager2.audioController;
                    if (soundControl2 != null) {
                        soundControl2.setFdxCallStarted(true);
                    }
                    SoundControl soundControl3 = callManager2.audioController;
                    if (soundControl3 != null) {
                        soundControl3.setVolumeBoost(true);
                    }
                    callManager2.fdxCallFeature.dispatch(ClosePttAction.INSTANCE);
                    return;
                } else if (callState != CallState.DISMISSED) {
                    return;
                } else {
                    // For DISMISSED, the call settings are reset first. The router, if present,
                    // then gets applyState(false, -1), and PTT is reset last.
                    callManager2.resetCallSettings();
                    PlaybackController playbackController = callManager2.audioRouter;
                    if (playbackController != null) {
                        playbackController.applyState(false, -1);
                    }
                    callManager2.fdxCallFeature.dispatch(ResetPttAction.INSTANCE);
                    return;
                }
            case 10:
                SoundController soundController = (SoundController) this.owner;
                SoundController.StateEvent stateEvent = (SoundController.StateEvent) value;
                Intrinsics.checkNotNullParameter(soundController, "this$0");
                // The event's value is played with its forced and silent flags through the
                // controller's owner.
                soundController.owner.play(stateEvent.value, stateEvent.isForced, stateEvent.isSilent);
                return;
            case 11:
                PermissionChecker permissionChecker = (PermissionChecker) this.owner;
                Throwable failure = (Throwable) value;
                List<String> valviRoPermissions = PermissionChecker.valviRoPermissions;
                Intrinsics.checkNotNullParameter(permissionChecker, "this$0");
                // Any error on the watched stream disconnects the gateway monitor.
                permissionChecker.gatewayMonitor.disconnect();
                return;
            case 13:
                ((LocationSink) this.owner).onGpsEnabledChanged((Boolean) value);
                return;
            case 14:
                ServiceProvider serviceProvider = (ServiceProvider) this.owner;
                String ownerUserUuid = (String) value;
                Objects.requireNonNull(serviceProvider);
                // Every stored communication preset shortcut, shortcut selector and status message
                // shortcut is reassigned to the given owner uuid, one table after another. Each
                // list is written back with put.
                Cupboard databaseConfig = CupboardFactory.cupboard();
                SQLiteDatabase database = serviceProvider.getDatabase();
                Objects.requireNonNull(databaseConfig);
                DatabaseCompartment databaseHelper = new DatabaseCompartment(databaseConfig, database);
                List<CommunicationPresetShortcut> presetShortcuts = databaseHelper.query(CommunicationPresetShortcut.class).list();
                // collectionSizeOrDefault sizes the new list from the query result, so an empty
                // table gives an empty list and an empty put.
                ArrayList updatedPresetShortcuts = new ArrayList(CollectionsKt.collectionSizeOrDefault(presetShortcuts, 10));
                for (CommunicationPresetShortcut communicationPresetShortcut : presetShortcuts) {
                    communicationPresetShortcut.setOwnerUserUuid(ownerUserUuid);
                    updatedPresetShortcuts.add(communicationPresetShortcut);
                }
                // The three tables are written in three separate put calls, in the order presets,
                // selectors, status shortcuts.
                databaseHelper.put(updatedPresetShortcuts);
                List<ShortcutSelector> selectors = databaseHelper.query(ShortcutSelector.class).list();
                ArrayList updatedSelectors = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectors, 10));
                for (ShortcutSelector shortcutSelector : selectors) {
                    shortcutSelector.setOwnerUserUuid(ownerUserUuid);
                    updatedSelectors.add(shortcutSelector);
                }
                databaseHelper.put(updatedSelectors);
                List<StatusMessageShortcut> statusShortcuts = databaseHelper.query(StatusMessageShortcut.class).list();
                ArrayList updatedStatusShortcuts = new ArrayList(CollectionsKt.collectionSizeOrDefault(statusShortcuts, 10));
                for (StatusMessageShortcut statusMessageShortcut : statusShortcuts) {
                    statusMessageShortcut.setOwnerUserUuid(ownerUserUuid);
                    updatedStatusShortcuts.add(statusMessageShortcut);
                }
                databaseHelper.put(updatedStatusShortcuts);
                return;
            case 15:
                FileTransferManager fileTransferManager = (FileTransferManager) this.owner;
                Disposable disposable = (Disposable) value;
                File emptyFile = FileTransferManager.EMPTY_FILE;
                Intrinsics.checkNotNullParameter(fileTransferManager, "this$0");
                // The transfer's subscription is added to the manager's disposables so it can be
                // disposed along with them.
                Disposables.add(fileTransferManager.disposables, disposable);
                return;
            case 16:
                UpdateManager updateManager = (UpdateManager) this.owner;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(updateManager, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                // A download failure is logged as a warning and reported to the manager. The
                // notifier, when one is set, is then cancelled.
                EventBus.postWarning(new DownloadFailedLog(throwable));
                updateManager.reportError(throwable);
                UpdateNotifier updateNotifier = updateManager.notifier;
                if (updateNotifier != null) {
                    updateNotifier.cancel();
                    return;
                }
                return;
            // Kinds without a case of their own, such as 1, 9 and 12, land here and treat owner as
            // a StreamController. Each stream event starts the view callback if one is set. When a
            // start was postponed, PostponedStartAction then runs in the background.
            default:
                StreamController streamController = (StreamController) this.owner;
                Integer streamEvent = (Integer) value;
                Intrinsics.checkNotNullParameter(streamController, "this$0");
                VideoLifecycle videoLifecycle = streamController.viewCallback;
                if (videoLifecycle != null) {
                    videoLifecycle.start();
                }
                if (!streamController.postponed) {
                    return;
                }
                ColorParser.runInBackground(new PostponedStartAction(streamController));
                return;
        }
    }

    @Override
    public final boolean test(Object candidate) {
        // Only the exact view instance bound to the presenter passes, because the check compares
        // references; an equal but distinct object fails. The candidate must not be null.
        RxPresenter.ViewBinder viewBinder = (RxPresenter.ViewBinder) this.owner;
        Intrinsics.checkNotNullParameter(viewBinder, "this$0");
        Intrinsics.checkNotNullParameter(candidate, "o");
        return viewBinder.getView() == candidate;
    }
}
