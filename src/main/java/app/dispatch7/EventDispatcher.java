/*
 * Adapts one target object to an RxJava Consumer and to a Sentry ScopeCallback. The mode given to
 * the constructor picks the branch that accept runs. Values 0 to 15 each have their own branch,
 * and any other value falls to the default GSM-call streaming branch. Each branch casts target to
 * one owner type and obj to the emitted item, then forwards the item or reacts to it. run ignores
 * the mode: it treats target as a SentryTracer and removes that tracer from the scope's current
 * transaction.
 */
package app.dispatch7;

import android.content.Intent;
import android.location.Location;
import android.os.SublcdManager;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryTracer;

import java.util.List;
import java.util.Objects;

import app.callbacks.MultiCallback;
import app.config.UserProfile2;
import app.connection.ConnectionRelay;
import app.controller.PttManager;
import app.dispatch4.ServiceStatusObserver;
import app.bridevel.BrideVelPlugin;
import app.ptt.PttPresenter;
import app.ptt.PttScreenController;
import app.requests.UpdateRelay;
import app.settings.SettingsPresenter;
import app.speech.LogLocalActive;
import app.speech.LogStartUpdate;
import app.speech.LogUserConfigActive;
import app.speech.TtsManager;
import ptt3.CrashReporter;
import app.stream.StopStreamingAction;
import app.stream.StreamController;
import app.stream.VideoContract;
import app.solrorio.ShowTextLog;
import app.solrorio.SolroRioDisplay;
import app.telephony.CallActivityMonitor;
import app.ui.BroadcastSenderKt;
import app.update.UpdateManager;
import app.menu.ColorParser;
import app.gateway2.AppComponent;
import download.EventBus;
import emergency.callback.EmergencyEventListener;
import bridevel.BrideVel;
import app.util.IntentDescribeKt;
import location2.LocationTracker;
import location2.RepostLog;
import logging.Logger2;
import unnamed.ServiceLookup;
import kotlin.collections.CollectionsKt;
import app.connection3.ConnectionInfo;
import app.connection3.PermissionChecker;
import io.reactivex.functions.Consumer;
import app.hardware2.LedBlinker;
import kotlin.jvm.functions.Function1;
import uu.Intrinsics;

/**
 * Only mode and target are held, both fixed at construction. target has to suit the branch that
 * mode selects, or the cast fails on first use.
 */
public final class EventDispatcher implements Consumer, ScopeCallback {
    public final int mode;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                {
                    EmergencyEventListener listener = (EmergencyEventListener) target;
                    EmergencyEventType type = (EmergencyEventType) obj;
                    Intrinsics.f(listener, "$listener");
                    // The event is logged on the bus before the listener is called, so it appears
                    // even if the listener throws.
                    EventBus.post(new SetEmergencyListenerMessage(type));
                    listener.onEmergencyEvent(type);
                    return;
                }
            case 1:
                {
                    ServiceStatusObserver observer = (ServiceStatusObserver) target;
                    BrideVel.CallState state = (BrideVel.CallState) obj;
                    Objects.requireNonNull(observer);
                    Intent intent = new Intent();
                    intent.setAction("com.norvivex.api.call");
                    // Only ENDED sends call=false directly. Every other state sends call=true, and
                    // only when an BrideVelPlugin is found.
                    if (state == BrideVel.CallState.ENDED) {
                        intent.putExtra("call", false);
                        Logger2.log("ServiceStatusObserver", "sendBroadcast " + IntentDescribeKt.describe(intent));
                        BroadcastSenderKt.sendSecure(observer.context, intent);
                    } else {
                        intent.putExtra("call", true);
                        new ServiceLookup<>(BrideVelPlugin.class).ifPresent(new MultiCallback(observer, intent, 7));
                    }
                    return;
                }
            case 2:
                {
                    CallActivityMonitor monitor = (CallActivityMonitor) target;
                    Boolean active = (Boolean) obj;
                    Intrinsics.f(monitor, "this$0");
                    // The watchdog is reset on every emission, true or false, before the value is
                    // republished.
                    monitor.watchdog.reset();
                    monitor.activeSubject.onNext(active);
                    return;
                }
            case 3:
                {
                    ConnectionRelay relay = (ConnectionRelay) target;
                    ConnectionInfo info = (ConnectionInfo) obj;
                    Intrinsics.f(relay, "this$0");
                    // Successful connection info is pushed with onNext, so the relay's subject
                    // stays open for more results.
                    relay.resultSubject.onNext(info);
                    return;
                }
            case 4:
                {
                    UpdateRelay relay = (UpdateRelay) target;
                    ConnectionInfo info = (ConnectionInfo) obj;
                    Intrinsics.f(relay, "this$0");
                    relay.resultSubject.onNext(info);
                    return;
                }
            case 5:
                {
                    LedBlinker toggle = (LedBlinker) target;
                    Long tick = (Long) obj;
                    Intrinsics.f(toggle, "this$0");
                    // Even ticks send the value, odd ticks clear it
                    if (tick.longValue() % 2 == 0L) {
                        toggle.ledController.setLed(toggle.getChannel());
                    } else {
                        toggle.ledController.reset();
                    }
                    return;
                }
            case 6:
                {
                    SolroRioDisplay display = (SolroRioDisplay) target;
                    String channelName = (String) obj;
                    Intrinsics.f(display, "this$0");
                    Intrinsics.e(channelName, "channelName");
                    EventBus.post(new ShowTextLog(channelName));
                    SublcdManager manager = display.manager;
                    Intrinsics.d(manager);
                    // The content area is cleared before drawing so that the previous channel name
                    // does not stay under the new text.
                    manager.clearContentArea(display.getContext(), true);
                    SublcdManager manager2 = display.manager;
                    Intrinsics.d(manager2);
                    // All layout and colour arguments are fixed, so only the channel name changes
                    // between draws.
                    manager2.drawText(display.getContext(), 5, 20, 128, 20, 20, channelName, 16777215, 1, 0);
                    return;
                }
            case 7:
                {
                    PttPresenter presenter = (PttPresenter) target;
                    Long tick = (Long) obj;
                    String tag = PttPresenter.TAG;
                    Intrinsics.f(presenter, "this$0");
                    // The tick value is ignored: every tick calls handleAction with the same code
                    // 11.
                    presenter.handleAction(11);
                    return;
                }
            case 8:
                {
                    PttScreenController controller = (PttScreenController) target;
                    PttScreenController.Command command = (PttScreenController.Command) obj;
                    Intrinsics.f(controller, "this$0");
                    // Passes the command's code straight to the presenter, so PttScreenController
                    // commands and PTT timer ticks go through the same handleAction entry point.
                    controller.presenter.handleAction(command.code);
                    return;
                }
            case 9:
                {
                    SettingsPresenter presenter = (SettingsPresenter) target;
                    Boolean visible = (Boolean) obj;
                    List<String> keys = SettingsPresenter.KEYS;
                    Intrinsics.f(presenter, "this$0");
                    // Only a false value closes the view; true emissions do nothing.
                    if (!visible) {
                        presenter.view.close();
                    }
                    return;
                }
            case 10:
                {
                    Function1 callback = (Function1) target;
                    AppComponent component = (AppComponent) obj;
                    Intrinsics.f(callback, "$tmp0");
                    // Passes the AppComponent unchanged to the stored function.
                    callback.invoke(component);
                    return;
                }
            case 11:
                {
                    LocationTracker tracker = (LocationTracker) target;
                    Long tick = (Long) obj;
                    Location lastKnown = LocationTracker.emptyLocation;
                    Intrinsics.f(tracker, "this$0");
                    Location location = tracker.getLocation();
                    // Re-publish the last location once it is older than the repost interval
                    if (location != null && System.currentTimeMillis() - location.getTime() >= tracker.getTimestamp()) {
                        // The stored location's time is overwritten with the current time, so the
                        // next repost waits a full interval from now.
                        location.setTime(System.currentTimeMillis());
                        EventBus.postTrace(new RepostLog(location));
                        tracker.locationSubject.onNext(location);
                    }
                    return;
                }
            case 12:
                {
                    PttManager manager = (PttManager) target;
                    Boolean pressed = (Boolean) obj;
                    Intrinsics.f(manager, "this$0");
                    // onPressed runs on every emission, whatever the Boolean value.
                    manager.onPressed.run();
                    return;
                }
            case 13:
                {
                    TtsManager tts = (TtsManager) target;
                    String s = (String) obj;
                    Intrinsics.f(tts, "this$0");
                    EventBus.post(new LogLocalActive(tts));
                    // The TTS flag is re-read only while a user manager is set. Otherwise only LogLocalActive
                    // is posted.
                    if (tts.getUserConfig() != null) {
                        EventBus.postTrace(new LogStartUpdate(s));
                        UserProfile2 profile = tts.getUserConfig().getCurrentUser();
                        Intrinsics.d(profile);
                        // The readiness flag is recomputed from the current profile every time a
                        // string arrives.
                        tts.ready = app.config.ConfigHelper.isTextToSpeechEnabled(profile);
                        EventBus.post(new LogUserConfigActive(tts));
                    }
                    return;
                }
            case 14:
                {
                    UpdateManager updateManager = (UpdateManager) target;
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.f(updateManager, "this$0");
                    Intrinsics.f(throwable, "throwable");
                    // Same handling as ActionHandler's case 16: the throwable goes to reportError.
                    updateManager.reportError(throwable);
                    return;
                }
            case 15:
                {
                    PermissionChecker checker = (PermissionChecker) target;
                    Boolean connected = (Boolean) obj;
                    // Every connection check is logged under the checker's tag, repeats included.
                    Logger2.verbose("n", "CHECK_CONN connection=" + connected);
                    return;
                }
            default:
                {
                    StreamController controller = (StreamController) target;
                    Boolean isGsmCall = (Boolean) obj;
                    Intrinsics.f(controller, "this$0");
                    Intrinsics.e(isGsmCall, "isGSMCall");
                    // Pause streaming during a GSM call and resume it afterwards
                    if (isGsmCall && controller.getState() == VideoContract.VideoState.Started) {
                        Logger2.log("d", "=open isGSMCall=" + isGsmCall + " streaming stopped");
                        controller.gsmPaused = true;
                        // The stop runs asynchronously, and its errors go to CrashReporter.
                        ColorParser.runInBackgroundWithErrorHandler(new StopStreamingAction(controller), CrashReporter.INSTANCE);
                    } else if (!isGsmCall && controller.gsmPaused) {
                        // The flag is cleared before the restart, so a later false emission cannot
                        // trigger a second restart.
                        controller.gsmPaused = false;
                        Logger2.log("d", "=open isGSMCall=" + isGsmCall + " streaming resumed");
                        controller.restartStreaming();
                    }
                    return;
                }
        }
    }

    public EventDispatcher(Object obj, int i) {
        mode = i;
        target = obj;
    }

    @Override
    public final void run(Scope scope) {
        // target must be the tracer that owns this callback.
        SentryTracer tracer = (SentryTracer) target;
        // The finished tracer's scope callback: the scope drops its transaction if it is this one.
        scope.withTransaction(transaction -> {
            // The check is by identity, so a different transaction in the scope is left alone.
            if (transaction == tracer) {
                scope.clearTransaction();
            }
        });
    }
}
