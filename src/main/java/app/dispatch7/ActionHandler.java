/*
 * Adapts one owner object to an RxJava Consumer or Predicate, so a single class can serve many
 * subscriptions. The int passed to the constructor picks the branch that accept runs. That branch
 * casts target to one owner type and obj to the emitted item, then forwards the item or reacts to
 * it. Values 0 to 17 each have their own branch, and any other value falls through to the
 * text-watcher default. test ignores the mode and filters pairs by comparing their first element
 * with target as a String.
 */
package app.dispatch7;

import android.location.Location;
import android.os.Parcelable;
import android.util.Pair;

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import app.call.control.BaseCallController;
import app.call.control.CallPresenter;
import app.call.control.CallPresenter2;
import app.connection2.ReconnectLoop;
import app.controller.PttManager;
import app.led.ChannelSetupMessage;
import app.led.LedDisplayController;
import app.valviro.check.EmergencyCallTest;
import app.playback.PlaybackPresenter;
import app.ptt.PttPresenter;
import app.requests.CommandRelay;
import app.requests.QueryRelay;
import app.requests.RequestRelay;
import ptt3.CrashReporter;
import app.stream.StopStreamingAction;
import app.stream.StreamController;
import app.update.UpdateManager;
import app.menu.DebouncedTextWatcher;
import app.menu.ColorParser;
import app.fenbetec.CallState;
import callui.CallStateChanged;
import callscreen.CallViewModel;
import led.LedDisplay;
import dispatch.DispatchEvent;
import dispatch.LiveDispatcher;
import download.EventBus;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import location2.LocationTracker;
import logging.Logger2;
import io.reactivex.disposables.Disposable;
import app.connection3.ConnectionInfo;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import trigger.TriggerEvent;
import uu.Intrinsics;

/**
 * Its only state is mode and target, both fixed at construction. The object passed as target must
 * match the cast in the branch that mode selects, or accept fails with ClassCastException on the
 * first emission.
 */
public final class ActionHandler implements Consumer, Predicate {
    public final int mode;
    public final Object target;

    public ActionHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int currentMode = mode;
        // This is declared outside the switch but only case 17 assigns or reads it; every other
        // branch leaves it null.
        CaptureConfig config = null;
        switch (currentMode) {
            case 0:
                {
                    // The TriggerEvent is cast but never read: any trigger emission fires feedback
                    // level 1.
                    EmergencyInteractor interactor = (EmergencyInteractor) target;
                    TriggerEvent event = (TriggerEvent) obj;
                    Intrinsics.f(interactor, "this$0");
                    interactor.feedback.trigger(1);
                    return;
                }
            // Each Long tick is republished into the BehaviorSubject, so later subscribers start
            // from the most recent tick.
            case 1:
                ((BehaviorSubject) target).onNext((Long) obj);
                return;
            case 2:
                {
                    EmergencyCallTest test = (EmergencyCallTest) target;
                    Long tick = (Long) obj;
                    Intrinsics.f(test, "this$0");
                    // The tick is narrowed to int both for progress and for the TestResult, so a
                    // tick of 5 stores 5 and reports 5 next to the fixed 32000.
                    test.progress = (int) tick.longValue();
                    test.subject.onNext(new TestResult(SensorCheckStep.EMERGENCY_CALL, true, 32000, (int) tick.longValue(), ""));
                    return;
                }
            case 3:
                {
                    // The Long value is not used: the emission alone triggers shutdown of the
                    // input.
                    app.playback.AudioInput input = (app.playback.AudioInput) target;
                    Long tick = (Long) obj;
                    Intrinsics.checkNotNullParameter(input, "this$0");
                    // The idle drain thread stops before the recorder is released. The pending timer is then
                    // disposed if one was scheduled. It may be null.
                    input.readThread.stopThread();
                    input.release();
                    Disposable delayDisposable = input.timerSubscription;
                    if (delayDisposable != null) {
                        delayDisposable.dispose();
                    }
                    return;
                }
            case 4:
                {
                    BaseCallController controller = (BaseCallController) target;
                    Boolean isCallActive = (Boolean) obj;
                    Intrinsics.f(controller, "this$0");
                    Intrinsics.e(isCallActive, "isCallActive");
                    // Only a true value reaches notifyGsmCall; false emissions are dropped without
                    // any action.
                    if (isCallActive) {
                        controller.notifyGsmCall();
                    }
                    return;
                }
            case 5:
                {
                    CallPresenter2 presenter = (CallPresenter2) target;
                    String s = (String) obj;
                    Intrinsics.f(presenter, "this$0");
                    // The emitted string is ignored, so every emission resets the presenter.
                    presenter.reset();
                    return;
                }
            case 6:
                {
                    RequestRelay relay = (RequestRelay) target;
                    Throwable e = (Throwable) obj;
                    Intrinsics.f(relay, "this$0");
                    // onError is terminal for an Rx subject, so after the first error this relay's
                    // resultSubject delivers no further results.
                    relay.resultSubject.onError(e);
                    return;
                }
            case 7:
                {
                    QueryRelay relay = (QueryRelay) target;
                    Throwable e = (Throwable) obj;
                    Intrinsics.f(relay, "this$0");
                    // Same error forwarding as case 6, aimed at QueryRelay's subject.
                    relay.resultSubject.onError(e);
                    return;
                }
            case 8:
                {
                    CommandRelay relay = (CommandRelay) target;
                    Throwable e = (Throwable) obj;
                    Intrinsics.f(relay, "this$0");
                    // Same error forwarding as case 6, aimed at CommandRelay's subject.
                    relay.resultSubject.onError(e);
                    return;
                }
            case 9:
                {
                    PlaybackPresenter presenter = (PlaybackPresenter) target;
                    Integer value = (Integer) obj;
                    Intrinsics.f(presenter, "this$0");
                    // Playback is stopped before the poll is disposed. A null pollDisposable,
                    // meaning no poll was started, is skipped.
                    presenter.stopPlayback();
                    Disposable pollDisposable = presenter.pollDisposable;
                    if (pollDisposable != null) {
                        pollDisposable.dispose();
                    }
                    return;
                }
            case 10:
                {
                    LedDisplayController led = (LedDisplayController) target;
                    String s = (String) obj;
                    Intrinsics.f(led, "this$0");
                    // The setup message goes to the event bus before the display is touched, so it
                    // is posted even when the controller is missing.
                    EventBus.post(new ChannelSetupMessage(s));
                    LedDisplay controller = led.controller;
                    // With no controller the branch ends in throw null, which raises
                    // NullPointerException, and show is never reached.
                    if (controller == null) {
                        Intrinsics.l("controller");
                        throw null;
                    }
                    // The same string is passed as both of the first two arguments.
                    controller.show(s, s, "", Boolean.FALSE);
                    return;
                }
            case 11:
                {
                    LiveDispatcher dispatcher = (LiveDispatcher) target;
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    Intrinsics.f(dispatcher, "this$0");
                    // The incoming pair's second element is read as any Number and narrowed to
                    // int. Pair(true, 3L), for example, becomes flag true and count 3.
                    boolean booleanValue = (Boolean) pair.getFirst();
                    int intValue = ((Number) pair.getSecond()).intValue();
                    androidx.lifecycle.MutableLiveData liveData = dispatcher.stateLiveData;
                    Boolean flag = booleanValue;
                    Integer count = intValue;
                    // A fresh Pair of Boolean and Integer is stored. LiveData.setValue must be
                    // called on the main thread.
                    liveData.setValue(new kotlin.Pair<>(flag, count));
                    EventBus.post(new DispatchEvent(dispatcher));
                    return;
                }
            case 12:
                {
                    CallViewModel viewModel = (CallViewModel) target;
                    CallState info = (CallState) obj;
                    Intrinsics.f(viewModel, "this$0");
                    // The state-change event is posted before the LiveData update, so bus
                    // listeners see the change before LiveData observers do.
                    EventBus.post(new CallStateChanged(info));
                    viewModel.callState.setValue(info);
                    return;
                }
            case 13:
                {
                    PttPresenter presenter = (PttPresenter) target;
                    Boolean value = (Boolean) obj;
                    String tag = PttPresenter.TAG;
                    Intrinsics.f(presenter, "this$0");
                    // The timeout is cancelled only when all three hold: not talking, no pending
                    // items, not holding. For example, pendingCount 1 keeps the timeout alive.
                    if (!presenter.isTalking && presenter.pendingCount == 0 && !presenter.isHolding) {
                        Disposable timeoutDisposable = presenter.timeoutDisposable;
                        if (timeoutDisposable != null) {
                            timeoutDisposable.dispose();
                        }
                    }
                    // The view refreshes on every emission, whether or not the timeout was
                    // cancelled. The Boolean itself is not read.
                    presenter.updateView();
                    return;
                }
            case 14:
                {
                    LocationTracker tracker = (LocationTracker) target;
                    boolean enabled = (Boolean) obj;
                    Location lastKnown = LocationTracker.emptyLocation;
                    // The emitted flag is unboxed straight into updateGpsListener, so a null
                    // Boolean would throw NullPointerException here.
                    tracker.updateGpsListener(enabled);
                    return;
                }
            case 15:
                {
                    PttManager manager = (PttManager) target;
                    Boolean released = (Boolean) obj;
                    int timeout = PttManager.DEFAULT_TIMEOUT;
                    Intrinsics.f(manager, "this$0");
                    // onReleased runs on every emission, whatever the Boolean value.
                    manager.onReleased.run();
                    return;
                }
            case 16:
                {
                    UpdateManager updateManager = (UpdateManager) target;
                    Throwable e = (Throwable) obj;
                    Intrinsics.f(updateManager, "this$0");
                    Intrinsics.f(e, "throwable");
                    // Update failures are routed to reportError; the throwable is not rethrown.
                    updateManager.reportError(e);
                    return;
                }
            case 17:
                {
                    StreamController controller = (StreamController) target;
                    ConnectionInfo info = (ConnectionInfo) obj;
                    Intrinsics.f(controller, "this$0");
                    // Logs the current user's accountType as the session identifier on reconnect.
                    Logger2.log("d",
                            new StringBuilder("=open user sessionId=").append((long) controller.userManager.getCurrentUser().accountType).append(" re-connected")
                            .toString());
                    // The stop is handed to a background runner with CrashReporter as its error
                    // handler, so it may still be running when the config updates and the restart
                    // below execute.
                    ColorParser.runInBackgroundWithErrorHandler(new StopStreamingAction(controller), CrashReporter.INSTANCE);
                    // Refresh the capture settings for the new session before restarting
                    NorvivexCapture capture = controller.capture;
                    // Each config read tolerates a missing capture or a missing config, and the
                    // restart still runs in both cases.
                    CaptureConfig currentConfig;
                    if (capture == null) {
                        currentConfig = null;
                    } else {
                        currentConfig = capture.getConfig();
                    }
                    // The protocol is copied from the client onto the capture config so the
                    // restarted stream uses the current connection's protocol.
                    if (currentConfig != null) {
                        currentConfig.protocol = controller.client.getProtocol();
                    }
                    NorvivexCapture capture2 = controller.capture;
                    if (capture2 != null) {
                        config = capture2.getConfig();
                    }
                    // The session id is refreshed from the current user's accountType, the same
                    // value that was logged above.
                    if (config != null) {
                        config.sessionId = controller.userManager.getCurrentUser().accountType;
                    }
                    // The restart runs after both config fields are set, so it picks up the
                    // refreshed protocol and session id.
                    controller.restartStreaming();
                    return;
                }
            default:
                {
                    DebouncedTextWatcher watcher = (DebouncedTextWatcher) target;
                    String s = (String) obj;
                    Intrinsics.f(watcher, "this$0");
                    // Forwards the settled text unchanged to the watcher's callback.
                    kotlin.jvm.functions.Function1<String, Unit> callback = watcher.onTextSettled;
                    Intrinsics.e(s, "it");
                    callback.invoke(s);
                    return;
                }
        }
    }

    @Override
    public final boolean test(Object obj) {
        // The mode is not consulted here; target must be the expected String.
        String expected = (String) target;
        Pair pair = (Pair) obj;
        // Comparison is on the pair's first element only. With target "ptt", Pair("ptt", x) passes
        // and Pair("led", x) is filtered out. A null first element throws NullPointerException.
        return ((String) pair.first).equals(expected);
    }
}
