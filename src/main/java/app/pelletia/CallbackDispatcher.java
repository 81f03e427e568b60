/*
 * Bundles many small RxJava callbacks into one class whose integer mode, set at construction,
 * selects what accept and test(Object) do, while apply and the two-argument test ignore it. Each
 * public constant is a shared instance for one mode. accept either logs throwables to Crashlytics
 * and the log writer, passes errors to SavoxPTTService, replays pending key actions, tears down a
 * gateway's pending connection, or runs a State's on-set listeners. test(Object) filters states,
 * feature containers and locations. apply merges a user with a channel's isEmergencyFor result,
 * and test(Object, Object) compares two strings.
 */
package app.pelletia;

import android.location.Location;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvivex.connectiongateway.GatewayService;
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl;
import com.norvivex.flex.service.bluetooth.SavoxPTTService;

import app.callbacks5.SessionControl;
import app.config.ChannelEntity;
import app.config.UserEntity;
import app.crash.LogWriter;
import app.crash.BackgroundTask;
import download.EventBus;
import app.gateway2.AppComponent;
import app.indoor5.IndoorFeature;
import logging.Logger2;
import app.map4.MapFeature;
import app.crash2.SonimKeyReceiver;
import app.dispatch4.ConfiguredFlowFunction;
import app.statetimer.log.State;
import app.user.UserUpdateLog;
import feature.FeatureContainerOut;
import location.ShareLocationInteractor;
import location2.LocationTracker;
import wrapper.Container;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// The mode chooses which callback an instance performs.
public final class CallbackDispatcher implements Consumer, Predicate, BiFunction, BiPredicate {
    /**
     * Modes 1, 3, 5, 8, 9, 11, 13 and 15 share one throwable-logging branch in accept, so those
     * constants behave the same there whatever their names; a mode with no case in a method falls
     * to that method's default branch.
     */
    public static final CallbackDispatcher crashLogger = new CallbackDispatcher(1);
    public static final CallbackDispatcher credentialsFlusher = new CallbackDispatcher(6);
    public static final CallbackDispatcher fatalErrorLogger = new CallbackDispatcher(3);
    public static final CallbackDispatcher gatewayDisconnector = new CallbackDispatcher(8);
    public static final CallbackDispatcher itErrorLogger = new CallbackDispatcher(5);
    public static final CallbackDispatcher listenerNotifier = new CallbackDispatcher(14);
    public static final CallbackDispatcher locationErrorLogger = new CallbackDispatcher(11);
    public static final CallbackDispatcher locationErrorLoggerAlt = new CallbackDispatcher(15);
    public static final CallbackDispatcher locationFilter = new CallbackDispatcher(13);
    public static final CallbackDispatcher locationNotifier = new CallbackDispatcher(16);
    public static final CallbackDispatcher onSetNotifier = new CallbackDispatcher(17);
    public static final CallbackDispatcher pendingErrorLogger = new CallbackDispatcher(9);
    public static final CallbackDispatcher ptt100ErrorLogger = new CallbackDispatcher(12);
    public static final CallbackDispatcher serviceErrorLogger = new CallbackDispatcher(2);
    public static final CallbackDispatcher sessionStateFilter = new CallbackDispatcher(10);
    public static final CallbackDispatcher stackTracePrinter = new CallbackDispatcher(0);
    public static final CallbackDispatcher tagErrorLogger = new CallbackDispatcher(7);
    public static final CallbackDispatcher uncaughtErrorLogger = new CallbackDispatcher(4);
    /**
     * Set once by the constructor; only accept and test(Object) switch on it.
     */
    public final int mode;

    /**
     * Ignores mode: casts the pair to a UserEntity and a ChannelEntity, posts both to the EventBus
     * as a UserUpdateLog, then returns a new UserEntity that copies id, current, config,
     * emergencyActive and pttTimeoutSec and takes channelEntity.isEmergencyFor(user) as its fourth
     * argument.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        UserEntity userEntity = (UserEntity) obj;
        ChannelEntity channelEntity = (ChannelEntity) obj2;
        // The log is posted before the copy is built, so it carries the incoming user, not the
        // returned one.
        EventBus.post(new UserUpdateLog(userEntity, channelEntity));
        boolean isEmergencyUser = channelEntity.isEmergencyFor(userEntity);
        int id = userEntity.getId();
        boolean current = userEntity.getCurrent();
        UserEntity.Config config = userEntity.getConfig();
        boolean emergencyActive = userEntity.getEmergencyActive();
        long pttTimeoutSec = userEntity.getPttTimeoutSec();
        return new UserEntity(id, current, config, isEmergencyUser, emergencyActive, pttTimeoutSec);
    }

    public CallbackDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        // Modes with no case here, such as 4, 7, 12, 14, 16 and 17, reach the default branch and
        // must receive a State.
        switch (this.mode) {
            case 0:
                ((Throwable) obj).printStackTrace();
                return;
            case 1: {
                Throwable e = (Throwable) obj;
                // Crashlytics gets the throwable only when crash reporting is enabled; the file
                // write and printStackTrace below happen either way.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                // With no open writer, nothing is written and no rotation starts; only
                // printStackTrace runs.
                if (printWriter != null) {
                    // A new SimpleDateFormat is made per call, so no formatter is shared between
                    // threads; each entry is a millisecond timestamp, a space and the full stack
                    // trace text.
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    // The steps run in a fixed order: the entry is printed first, then the writer
                    // is closed and rotated, and only then is the background task started.
                    logWriter.close();
                    logWriter.rotate();
                    // BackgroundTask runs on its own thread kept in rotateThread, so accept returns
                    // without waiting for it.
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    // The byte count restarts at 0 after the task starts, so later writes count
                    // from a fresh total.
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            // Mode 2 hands the throwable to SavoxPTTService.reportError and does no logging of its
            // own.
            case 2:
                SavoxPTTService.reportError((Throwable) obj);
                return;
            // Modes 3, 5, 8, 9, 11, 13 and 15 repeat mode 1 step for step, so a change to the
            // logging path has to be made in each of these branches to keep them alike.
            case 3: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            case 5: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            // Replays every action in SonimKeyReceiver.pendingActions through ConfiguredFlowFunction.EVENT_HANDLER,
            // whatever the emitted Boolean is. HashSet order is unspecified, and an empty set does
            // nothing.
            case 6: {
                Boolean value = (Boolean) obj;
                HashSet actions = SonimKeyReceiver.ReceiverMonitor.getPendingActions();
                ConfiguredFlowFunction handler = ConfiguredFlowFunction.EVENT_HANDLER;
                for (Object action : actions) {
                    handler.accept(action);
                }
                return;
            }
            case 8: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            case 9: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            case 10: {
                // Mode 10 takes a GatewayService.GatewayBinder; any other argument type fails the
                // cast with ClassCastException.
                GatewayService service = ((GatewayService.GatewayBinder) obj).getService();
                Logger2.log(service.tag, "disconnect CHECK_CONN");
                // Three null checks guard the disconnect: if there is no container, no
                // AppComponent in it, or no connection on it, disconnect is skipped.
                Container container = service.pendingCalls.getValue();
                if (container != null) {
                    AppComponent appComponent = (AppComponent) container.getValue();
                    if (appComponent != null) {
                        SessionControl gatewayConnection = (SessionControl) appComponent.getConnection();
                        if (gatewayConnection != null) {
                            gatewayConnection.disconnect();
                        }
                    }
                }
                // pendingCalls gets a Container holding null whether or not a connection was
                // found, so observers see it after every mode 10 call.
                service.pendingCalls.onNext(new Container<>(null));
                return;
            }
            case 11: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            case 13: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            case 15: {
                Throwable e = (Throwable) obj;
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter printWriter = logWriter.writer;
                if (printWriter != null) {
                    printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    Thread thread = new Thread(new BackgroundTask(logWriter, e, 0));
                    logWriter.rotateThread = thread;
                    thread.start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
                return;
            }
            default:
                // Listeners run in the iteration order of onSetListeners; an empty collection does
                // nothing, and an exception from one listener stops the rest.
                for (Function0<Unit> listener : ((State) obj).onSetListeners) {
                    listener.invoke();
                }
                return;
        }
    }

    /**
     * Ignores mode. Intrinsics.areEqual is null-safe: two nulls are equal, one null against a
     * string is not, and otherwise String.equals decides, so "ab" and "ab" give true while "ab"
     * and "AB" give false.
     */
    @Override
    public final boolean test(Object obj, Object obj2) {
        String s1 = (String) obj;
        String s2 = (String) obj2;
        return Intrinsics.areEqual(s1, s2);
    }

    @Override
    public final boolean test(Object obj) {
        // Holds whether the value is to be dropped; test returns its negation, so true means the
        // value passes.
        boolean rejected;
        switch (this.mode) {
            case 4: {
                State state = (State) obj;
                // Mode 4 passes every State except a SessionOutgoingCall, including any subclass
                // of it.
                rejected = state instanceof FdxCallStateMachineImpl.SessionOutgoingCall;
                break;
            }
            case 12: {
                FeatureContainerOut container = (FeatureContainerOut) obj;
                // Mode 12 returns directly and skips the negation: true only when featureClass is
                // ShareLocationInteractor, MapFeature or IndoorFeature.
                return Intrinsics.areEqual(container.featureClass, ShareLocationInteractor.class)
                        || Intrinsics.areEqual(container.featureClass, MapFeature.class)
                        || Intrinsics.areEqual(container.featureClass, IndoorFeature.class);
            }
            default: {
                Location location = (Location) obj;
                // Every other mode, for example 13, treats obj as a Location and passes it unless
                // it equals LocationTracker.emptyLocation, compared by a null check and then
                // equals.
                rejected = Intrinsics.areEqual(location, LocationTracker.emptyLocation);
                break;
            }
        }
        return !rejected;
    }
}
