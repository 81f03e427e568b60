/*
 * Bundles many small RxJava callbacks into one class, where an integer kind picks what each of the
 * three callback methods does, so one shared constant can act as an error consumer, a filter or a
 * combiner. Most kinds handled by accept take a Throwable and run the same steps. The error goes
 * to Crashlytics when Logger2 allows crash reporting. A timestamped stack trace is appended to the
 * shared Logger2 log writer, which is then closed, rotated and handed to a background thread with
 * its byte count reset. Last, the trace is printed. test filters call states, state holders or
 * Timed values, and apply either merges two emergency flags or pairs two values.
 */
package app.map5;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachineImpl;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import logging.Logger2;
import download.EventBus;
import app.selection.StateHolder;
import userlist2.UserListFragment;
import app.sensor.MotionSensorSource;
import emergency.EmergencyStateLogMessage;
import app.audio2.AudioController;
import userprofile2.PopulateStatusLoadFailure;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.crash.NotDefinedSupplier;
import app.dispatch7.EmergencyInteractor;
import app.dispatch7.EmergencyViewModel;
import app.dispatch7.UpdateActiveStateMessage;
import app.worker.DefaultStatusMessageFeed;
import app.map7.MapFragment;
import app.calls2.NotificationFailureLog;
import app.pelletia.PelleTiaViewModel;
import app.statetimer.log.State;
import location2.LocationTracker;
import app.controller.PttManager;

/**
 * Holds no state besides kind, so each constant can be shared by any number of subscriptions.
 * Because the raw interfaces take Object, every branch casts its argument, and a constant used
 * with the wrong method, or given the wrong type, fails with a ClassCastException.
 */
public final class MultiTypeHandler
        implements io.reactivex.functions.Predicate, io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction {

    /**
     * Kinds 0 to 5, 9, 12 and 23 all run the same logging steps in accept and differ only in name.
     */
    public static final MultiTypeHandler LOG_ERROR_0 = new MultiTypeHandler(0);
    public static final MultiTypeHandler LOG_ERROR_1 = new MultiTypeHandler(1);
    public static final MultiTypeHandler MAP_LOG_ERROR = new MultiTypeHandler(2);
    public static final MultiTypeHandler LOG_ERROR_3 = new MultiTypeHandler(3);
    public static final MultiTypeHandler LOG_EXCEPTION_4 = new MultiTypeHandler(4);
    public static final MultiTypeHandler LOG_EXCEPTION_5 = new MultiTypeHandler(5);
    /**
     * Used with test: passes every call state except SessionStarted.
     */
    public static final MultiTypeHandler NOT_SESSION_STARTED = new MultiTypeHandler(6);
    /**
     * accept does nothing for kind 7, so this consumer drops whatever it receives.
     */
    public static final MultiTypeHandler NO_OP = new MultiTypeHandler(7);
    /**
     * accept posts a notification-failure log event and then runs the logging steps.
     */
    public static final MultiTypeHandler LOG_NOTIFICATION_FAILURE = new MultiTypeHandler(8);
    public static final MultiTypeHandler LOG_ERROR_9 = new MultiTypeHandler(9);
    /**
     * accept discards the Throwable without reporting, writing or printing it.
     */
    public static final MultiTypeHandler IGNORE_PTVM_ERROR = new MultiTypeHandler(10);
    /**
     * accept runs the full logging steps; its branch also reads the status feed's event list but
     * does nothing with it.
     */
    public static final MultiTypeHandler STATUS_FEED_LOG_ERROR = new MultiTypeHandler(11);
    /**
     * Used with test: passes only holders whose state is non-null.
     */
    public static final MultiTypeHandler HAS_STATE = new MultiTypeHandler(13);
    /**
     * accept posts a PopulateStatusLoadFailure on the EventBus and then runs the logging steps.
     */
    public static final MultiTypeHandler LOG_POPULATE_STATUS_FAILURE = new MultiTypeHandler(14);
    /**
     * accept takes a Boolean and does nothing with it.
     */
    public static final MultiTypeHandler IGNORE_BOOLEAN = new MultiTypeHandler(15);
    /**
     * accept takes an EmergencyViewModel and starts it.
     */
    public static final MultiTypeHandler START_EMERGENCY = new MultiTypeHandler(16);
    /**
     * Kind 17 has no case of its own, so apply's default branch handles it and builds a Pair from
     * a Boolean and an Integer.
     */
    public static final MultiTypeHandler COMBINE_TO_PAIR = new MultiTypeHandler(17);
    /**
     * accept takes a Disposable, ignores it, and posts the shared UpdateActiveStateMessage.
     */
    public static final MultiTypeHandler UPDATE_EMERGENCY_ON_SUBSCRIBE = new MultiTypeHandler(18);
    /**
     * accept only prints the stack trace; Crashlytics and the log file are skipped.
     */
    public static final MultiTypeHandler PRINT_GUARD_TOURS_ERROR = new MultiTypeHandler(19);
    /**
     * apply logs both emergency flags and returns true if either is true.
     */
    public static final MultiTypeHandler EITHER_EMERGENCY = new MultiTypeHandler(20);
    /**
     * accept writes the error through Logger2.logError under the EventBus log tag with the text
     * "not defined".
     */
    public static final MultiTypeHandler LOG_NOT_DEFINED = new MultiTypeHandler(21);
    /** Maps a user to their location interval (SlTime, seconds). */
    public static final io.reactivex.functions.Function<app.config.UserProfile2, Integer> userMapper =
            user -> app.config.ConfigHelper.INSTANCE.getSlTime(user);
    /**
     * Kind 22 has no case in test, so the default branch handles it and keeps Timed items whose
     * time() is below 50.
     */
    public static final MultiTypeHandler SHORT_INTERVAL = new MultiTypeHandler(22);
    public static final MultiTypeHandler LOG_EXCEPTION_23 = new MultiTypeHandler(23);
    /**
     * Kinds 24 and 25 run the same logging steps as kind 0.
     */
    public static final MultiTypeHandler AUDIO_LOG_EXCEPTION_24 = new MultiTypeHandler(24);
    public static final MultiTypeHandler AUDIO_LOG_EXCEPTION_25 = new MultiTypeHandler(25);
    /**
     * accept takes a Long and does nothing with it.
     */
    public static final MultiTypeHandler IGNORE_AUDIO_VALUE = new MultiTypeHandler(26);
    /**
     * accept only prints the stack trace, like kind 19.
     */
    public static final MultiTypeHandler PRINT_ERROR = new MultiTypeHandler(27);
    public static final MultiTypeHandler LOCATION_LOG_ERROR = new MultiTypeHandler(28);
    /**
     * Kind 29 has no case in accept, so the default branch handles it with the full logging steps.
     */
    public static final MultiTypeHandler PTT_LOG_ERROR = new MultiTypeHandler(29);
    /**
     * Kind 12 runs the same logging steps as kind 0.
     */
    public static final MultiTypeHandler REPORT_MISC = new MultiTypeHandler(12);
    /**
     * Picks the branch in each switch; an unknown value falls into that method's default branch.
     */
    public final int kind;

    @Override
    public void accept(Object obj) {
        // Every logging branch runs its steps in this order: null check, Crashlytics, log file,
        // console.
        switch (kind) {
            case 0: {
                final Throwable e0 = (Throwable) obj;
                // Throws if the error is null, before anything is reported or written.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e0, "it");
                // Crashlytics is called only when Logger2 enables crash reporting; the file and
                // console steps run either way.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e0);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // If no writer is open, the file steps are skipped, but the stack trace is still
                // printed below.
                if (writer != null) {
                    // Each entry is local time to the millisecond, then a space, then the full
                    // multi-line stack trace from Log.getStackTraceString.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e0));
                    // Close runs only after the entry is written, and rotate only after close, so
                    // the entry ends up in the file that is closed and rotated.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e0, 0))).start();
                    // Reset after the thread starts, so the writer's byte count starts again from
                    // zero.
                    logWriter.bytesWritten = 0L;
                }
                // Printed whether or not a log writer was open.
                e0.printStackTrace();
                break;
            }
            case 1: {
                // Same steps as kind 0.
                final Throwable e1 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e1, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e1);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e1));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e1, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e1.printStackTrace();
                break;
            }
            case 2: {
                // Same logging steps as kind 0.
                final Throwable e2 = (Throwable) obj;
                int mapMode = MapFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e2, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e2));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e2, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e2.printStackTrace();
                break;
            }
            case 3: {
                // Same steps as kind 0.
                final Throwable e3 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e3);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e3));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e3, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e3.printStackTrace();
                break;
            }
            case 4: {
                // Same steps as kind 0; only the label passed to the null check differs.
                final Throwable e4 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e4, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e4);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e4));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e4, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e4.printStackTrace();
                break;
            }
            case 5: {
                // Same steps as kind 4.
                final Throwable e5 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e5, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e5);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e5));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e5, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e5.printStackTrace();
                break;
            }
            // Kind 7 does nothing.
            case 7:
                break;
            case 8: {
                final Throwable e8 = (Throwable) obj;
                // Posted before the null check, so the log event is sent even when the error turns
                // out to be null.
                EventBus.postLog(new NotificationFailureLog(e8));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e8, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e8);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e8));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e8, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e8.printStackTrace();
                break;
            }
            case 9: {
                // Same steps as kind 0.
                final Throwable e9 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e9, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e9);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e9));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e9, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e9.printStackTrace();
                break;
            }
            case 10: {
                // The error is cast and then dropped: no report, no file entry, no print.
                final Throwable e10 = (Throwable) obj;
                int flag = TTPtvMActivity.DEFAULT_FLAG;
                break;
            }
            case 11: {
                final Throwable e11 = (Throwable) obj;
                // The event list is read but not used; the steps below are the same as kind 0.
                final List<Event> eventList = DefaultStatusMessageFeed.EVENTS;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e11, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e11);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e11));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e11, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e11.printStackTrace();
                break;
            }
            case 12: {
                // Same steps as kind 4.
                final Throwable e12 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e12, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e12);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e12));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e12, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e12.printStackTrace();
                break;
            }
            case 14: {
                final Throwable e14 = (Throwable) obj;
                // Like kind 8, the failure event is posted before the null check.
                EventBus.post(new PopulateStatusLoadFailure(e14));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e14, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e14);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e14));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e14, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e14.printStackTrace();
                break;
            }
            case 15: {
                // A null value passes the cast, and the value is then ignored.
                final Boolean bool = (Boolean) obj;
                break;
            }
            case 16: {
                EmergencyViewModel model = (EmergencyViewModel) obj;
                // Throws on a null model before start is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "obj");
                model.start();
                break;
            }
            case 18: {
                // Used as an on-subscribe hook; the disposable is not kept or disposed.
                final io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                int emergencyState = EmergencyInteractor.DEFAULT_STATE;
                // Posts the one shared message instance each time, not a new message.
                EventBus.postMessage(UpdateActiveStateMessage.instance);
                break;
            }
            case 19: {
                final Throwable error = (Throwable) obj;
                int welsaFenIndex = PelleTiaViewModel.DEFAULT_INDEX;
                // No null check: a null error fails here with a NullPointerException.
                error.printStackTrace();
                break;
            }
            case 21: {
                final Throwable e15 = (Throwable) obj;
                // Logs through Logger2.logError under the EventBus log tag, not through the writer
                // steps used by the other branches.
                EventBus eventBus = EventBus.logHelper;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e15, "it");
                String stringValue = eventBus.getLogTag();
                // Checks the shared NotDefinedSupplier instance rather than the error; the error
                // was checked two lines above.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(NotDefinedSupplier.INSTANCE, "message");
                Logger2.logError(stringValue, "not defined", e15);
                break;
            }
            case 23: {
                // Same steps as kind 4.
                final Throwable e16 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e16, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e16);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e16));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e16, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e16.printStackTrace();
                break;
            }
            case 24: {
                // The audio tag is read but not used; the logging steps are the same as kind 4.
                final Throwable e17 = (Throwable) obj;
                final String audioTag = AudioController.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e17, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e17);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e17));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e17, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e17.printStackTrace();
                break;
            }
            case 25: {
                // Same as kind 24.
                final Throwable e18 = (Throwable) obj;
                final String controllerTag = AudioController.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e18, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e18);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e18));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e18, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e18.printStackTrace();
                break;
            }
            case 26: {
                // The value and tag are read and then dropped.
                final Long number = (Long) obj;
                final String tag = AudioController.TAG;
                break;
            }
            case 27: {
                final Throwable e20 = (Throwable) obj;
                // Prints the trace only, as kind 19 does.
                e20.printStackTrace();
                break;
            }
            case 28: {
                final Throwable e21 = (Throwable) obj;
                // The empty location is read but not used; the steps are the same as kind 0.
                Location location = LocationTracker.emptyLocation;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e21, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e21);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e21));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e21, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e21.printStackTrace();
                break;
            }
            default: {
                // Any kind with no case above reaches this branch, so it must be given a
                // Throwable; kind 29 is the one intended for it.
                final Throwable e22 = (Throwable) obj;
                final int source = PttManager.SOURCE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(e22, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e22);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e22));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e22, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e22.printStackTrace();
                break;
            }
        }
    }

    /**
     * Predicate for kinds 6 and 13; every other kind reaches the default branch and must receive
     * a Timed.
     */
    @Override
    public boolean test(Object obj) {
        // Kinds 6 and 13 have their own cases, and every other kind uses the Timed check.
        switch (kind) {
            case 6:
                final State state = (State) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "it");
                // Returns true for every state except a SessionStarted instance, so a filter using
                // it drops only the moment a session starts.
                return !(state instanceof PtvCallStateMachineImpl.SessionStarted);
            case 13:
                final StateHolder stateHolder = (StateHolder) obj;
                final String userListTag = UserListFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stateHolder, "it");
                // A holder whose getState() returns null is rejected.
                return stateHolder.getState() != null;
            default:
                final io.reactivex.schedulers.Timed item = (io.reactivex.schedulers.Timed) obj;
                final int initial = MotionSensorSource.INITIAL;
                // The bound is strict: a time of 49 passes and 50 is rejected, in whatever unit
                // the Timed carries.
                return item.time() < 50L;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Kind 20 merges emergency flags; every other kind builds a Pair.
        switch (kind) {
            case 20:
                final Boolean outEmergency = (Boolean) obj;
                final Boolean inEmergency = (Boolean) obj2;
                // Both flags must be non-null; a null throws here, before any log event is posted.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outEmergency, "outEmergency");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inEmergency, "inEmergency");
                // The log message is posted on every combination, even when neither flag has
                // changed.
                EventBus.post(new EmergencyStateLogMessage(outEmergency, inEmergency));
                // Logical OR: false and true give true, and only false and false give false.
                return outEmergency || inEmergency;
            default:
                // Unboxing happens here, so a null Boolean or Integer throws a
                // NullPointerException.
                final boolean outIdle = (Boolean) obj;
                final int outLimit = (Integer) obj2;
                // Keeps the order: the first argument becomes the Pair's first element. For
                // example, true and 30 give Pair(true, 30).
                return new kotlin.Pair<>(outIdle, outLimit);
        }
    }

    /**
     * Any int is accepted. A kind with no case in a method uses that method's default branch.
     */
    public MultiTypeHandler(final int kind) {
        this.kind = kind;
    }
}
