package app.dispatch4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import app.config.Channel2;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.crash2.SonimKeyReceiver;
import app.device.receiver.RefreshCallback;
import app.emergency4.EmergencyManager;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;

import download.EventBus;

import emergency.EmergencyCountdownLogMessage;


import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import location2.LocationTracker;

import logging.Logger2;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;


import uu.Intrinsics;

/**
 * One class serves many stream callbacks. The constructor's kind picks the behavior in accept and
 * test, while apply and configure ignore it. The static instances are shared, so they must stay
 * stateless.
 */
public final class ConfiguredFlowFunction implements Consumer, Predicate, BiFunction, Sentry.OptionsConfiguration {
    public static final ConfiguredFlowFunction NOOP_CONSUMER;
    public static final ConfiguredFlowFunction STATE_COMBINER;
    public static final ConfiguredFlowFunction ERROR_REPORTER;
    public static final ConfiguredFlowFunction ERROR_REPORTER_ALT;
    public static final ConfiguredFlowFunction EVENT_HANDLER;
    public static final ConfiguredFlowFunction ERROR_HANDLER_FIVE;
    public static final ConfiguredFlowFunction ERROR_HANDLER_SIX;
    public static final ConfiguredFlowFunction ERROR_HANDLER_SEVEN;
    public static final ConfiguredFlowFunction ERROR_HANDLER_EIGHT;
    public static final ConfiguredFlowFunction ERROR_HANDLER_NINE;
    public static final ConfiguredFlowFunction ERROR_HANDLER_TEN;
    public static final ConfiguredFlowFunction ERROR_HANDLER_ELEVEN;
    public static final ConfiguredFlowFunction ERROR_HANDLER_TWELVE;
    /** Error consumer of the location tracker's GPS fix stream: the app's common error consumer. */
    public static final Consumer<Throwable> stateErrorHandler = app.errors.ErrorConsumers.INSTANCE;
    public final int kind;

    public ConfiguredFlowFunction(int kind) {
        this.kind = kind;
    }

    static {
        NOOP_CONSUMER = new ConfiguredFlowFunction(0);
        STATE_COMBINER = new ConfiguredFlowFunction(1);
        ERROR_REPORTER = new ConfiguredFlowFunction(2);
        ERROR_REPORTER_ALT = new ConfiguredFlowFunction(3);
        EVENT_HANDLER = new ConfiguredFlowFunction(4);
        ERROR_HANDLER_FIVE = new ConfiguredFlowFunction(5);
        ERROR_HANDLER_SIX = new ConfiguredFlowFunction(6);
        ERROR_HANDLER_SEVEN = new ConfiguredFlowFunction(7);
        ERROR_HANDLER_EIGHT = new ConfiguredFlowFunction(8);
        ERROR_HANDLER_NINE = new ConfiguredFlowFunction(9);
        ERROR_HANDLER_TEN = new ConfiguredFlowFunction(10);
        ERROR_HANDLER_ELEVEN = new ConfiguredFlowFunction(11);
        ERROR_HANDLER_TWELVE = new ConfiguredFlowFunction(12);
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 and 6 take the value without acting on it, and kind 4 triggers a refresh. Kinds
        // 3, 5, 8, 9, 10 and every unlisted kind (1, 2, 7, 11, 12) take the same error path.
        switch (this.kind) {
            case 0: {
                EmergencyEventData invoke = (EmergencyEventData) obj;
                return;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                Intrinsics.e(th, "it");
                // The crash controller gets the error only when crash reporting is enabled. The
                // log file and stack trace below are written either way.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter logWriter = Logger2.logWriter;
                synchronized (logWriter) {
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // A new formatter is built per call because SimpleDateFormat is not
                    // thread-safe and errors can arrive on any thread. The line holds a
                    // millisecond timestamp, a space, then the full trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    // The trace is written before the file is closed and rotated, so it lands in
                    // the current file. The byte count is reset last so the fresh file starts from
                    // zero.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                }
                // Printed to standard error even when no log file is open.
                th.printStackTrace();
                return;
            }
            case 4: {
                RefreshCallback refreshCallback = (RefreshCallback) obj;
                SonimKeyReceiver.ReceiverMonitor companion = SonimKeyReceiver.ReceiverMonitor;
                Intrinsics.f(refreshCallback, "obj");
                refreshCallback.onRefresh();
                return;
            }
            case 5: {
                Throwable th2 = (Throwable) obj;
                Intrinsics.e(th2, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                synchronized (logWriter2) {
                PrintWriter writer2 = logWriter2.writer;
                if (writer2 != null) {
                    writer2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th2));
                    logWriter2.close();
                    logWriter2.rotate();
                    (logWriter2.rotateThread = new Thread(new BackgroundTask(logWriter2, th2, 0))).start();
                    logWriter2.bytesWritten = 0L;
                }
                }
                th2.printStackTrace();
                return;
            }
            case 6: {
                Channel2 it = (Channel2) obj;
                int mode = EmergencyManager.INITIAL_STATE;
                return;
            }
            case 8: {
                Throwable th3 = (Throwable) obj;
                Location d = LocationTracker.emptyLocation;
                Intrinsics.e(th3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th3);
                }
                LogWriter logWriter3 = Logger2.logWriter;
                synchronized (logWriter3) {
                PrintWriter writer3 = logWriter3.writer;
                if (writer3 != null) {
                    writer3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th3));
                    logWriter3.close();
                    logWriter3.rotate();
                    (logWriter3.rotateThread = new Thread(new BackgroundTask(logWriter3, th3, 0))).start();
                    logWriter3.bytesWritten = 0L;
                }
                }
                th3.printStackTrace();
                return;
            }
            case 9: {
                Throwable it2 = (Throwable) obj;
                Location d2 = LocationTracker.emptyLocation;
                Intrinsics.e(it2, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it2);
                }
                LogWriter logWriter4 = Logger2.logWriter;
                synchronized (logWriter4) {
                PrintWriter writer4 = logWriter4.writer;
                if (writer4 != null) {
                    writer4.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it2));
                    logWriter4.close();
                    logWriter4.rotate();
                    (logWriter4.rotateThread = new Thread(new BackgroundTask(logWriter4, it2, 0))).start();
                    logWriter4.bytesWritten = 0L;
                }
                }
                it2.printStackTrace();
                return;
            }
            case 10: {
                Throwable th4 = (Throwable) obj;
                Intrinsics.e(th4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th4);
                }
                LogWriter logWriter5 = Logger2.logWriter;
                synchronized (logWriter5) {
                PrintWriter writer5 = logWriter5.writer;
                if (writer5 != null) {
                    writer5.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th4));
                    logWriter5.close();
                    logWriter5.rotate();
                    (logWriter5.rotateThread = new Thread(new BackgroundTask(logWriter5, th4, 0))).start();
                    logWriter5.bytesWritten = 0L;
                }
                }
                th4.printStackTrace();
                return;
            }
            default: {
                Throwable th5 = (Throwable) obj;
                Intrinsics.e(th5, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th5);
                }
                LogWriter logWriter6 = Logger2.logWriter;
                synchronized (logWriter6) {
                PrintWriter writer6 = logWriter6.writer;
                if (writer6 != null) {
                    writer6.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th5));
                    logWriter6.close();
                    logWriter6.rotate();
                    (logWriter6.rotateThread = new Thread(new BackgroundTask(logWriter6, th5, 0))).start();
                    logWriter6.bytesWritten = 0L;
                }
                }
                th5.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 1 passes the Boolean through. Every other kind passes only integers equal to 3.
        switch (this.kind) {
            case 1:
                Boolean it = (Boolean) obj;
                Intrinsics.f(it, "it");
                return it.booleanValue();
            default:
                Integer it2 = (Integer) obj;
                Intrinsics.f(it2, "it");
                return it2.intValue() == 3;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Whatever the kind, this logs both flags and returns true if either is set, so false and
        // true give true. It serves as the combiner for the countdown and emergency streams.
        Boolean countdownStarted = (Boolean) obj;
        Boolean emergencyStarted = (Boolean) obj2;
        Intrinsics.f(countdownStarted, "countdownStarted");
        Intrinsics.f(emergencyStarted, "emergencyStarted");
        EventBus.publish(new EmergencyCountdownLogMessage(countdownStarted, emergencyStarted));
        return Boolean.valueOf(countdownStarted.booleanValue() || emergencyStarted.booleanValue());
    }

    @Override
    public final void configure(SentryOptions options) {
        // SentryAndroid.init's default configuration: nothing is set. The options must be the
        // Android subclass, or the cast throws ClassCastException.
        SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
    }
}
