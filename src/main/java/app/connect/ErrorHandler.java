/*
 * Supplies one class that acts as both an RxJava Consumer and a Predicate, with the work of each
 * call chosen by the integer kind fixed in the constructor; the static instances cover kinds 0 to
 * 14. Most accept kinds treat the value as a Throwable and report it the same way: to Crashlytics
 * when Logger2 allows crash reporting, as a timestamped stack trace in the shared file log
 * followed by a rotation step, and to standard error. The other accept kinds ignore a Boolean,
 * post a user entity to EventBus or stop a component. test filters indoor positions for kind 12
 * and pairs for every other kind.
 */
package app.connect;

import app.crash.BackgroundTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;
import android.util.Pair;

import app.audio2.AudioController;
import app.config.UserEntity;
import app.connection2.NotificationController;
import download.EventBus;
import app.connection4.EmcConnectionManager;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.gateway2.AppComponent;
import indoor.model.GpsPosition;
import indoor.model.IndoorPosition;
import app.crash2.SonimKeyReceiver;
import kotlin.jvm.internal.Intrinsics;
import location2.LocationTracker;
import logging.Logger2;
import app.user.CovertUserLog;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Both interface methods switch on kind separately, so each kind also has a behavior in the method
 * it was not named for: kind 12 in accept falls to the error-reporting default, and kind 0 in test
 * checks a Pair.
 */
public final class ErrorHandler implements Consumer, Predicate {
    /**
     * Kinds 0, 1, 3 to 7, 9, 10 and every kind reaching the default run the same reporting steps;
     * the constant names do not change the behavior.
     */
    public static final ErrorHandler LOG_ERROR = new ErrorHandler(0);
    public static final ErrorHandler LOG_ERROR_ALT = new ErrorHandler(1);
    /**
     * accept casts the value to Boolean and drops it, so the only possible effect is a
     * ClassCastException for a non-Boolean input.
     */
    public static final ErrorHandler IGNORE_BOOLEAN = new ErrorHandler(2);
    public static final ErrorHandler LOG_ERROR_LOCATION = new ErrorHandler(3);
    public static final ErrorHandler LOG_ERROR_NP = new ErrorHandler(4);
    public static final ErrorHandler LOG_ERROR_RQ = new ErrorHandler(5);
    public static final ErrorHandler LOG_ERROR_EXTRA = new ErrorHandler(6);
    public static final ErrorHandler LOG_ERROR_SIGNAL = new ErrorHandler(7);
    /**
     * accept casts the value to UserEntity and posts it to EventBus.debug wrapped in a
     * CovertUserLog.
     */
    public static final ErrorHandler SUBSCRIBE_FEATURES = new ErrorHandler(8);
    public static final ErrorHandler LOG_ERROR_KR = new ErrorHandler(9);
    public static final ErrorHandler LOG_ERROR_KR_ALT = new ErrorHandler(10);
    /**
     * accept casts the value to AppComponent and calls its stop method.
     */
    public static final ErrorHandler STOP_RECORDER = new ErrorHandler(11);
    /**
     * test keeps only indoor positions whose GPS latitude and longitude are both non-zero.
     */
    public static final ErrorHandler LOCATION_FILTER = new ErrorHandler(12);
    /**
     * Kinds 13 and 14 have no branch of their own: accept reports a Throwable through the default
     * case and test checks a Pair.
     */
    public static final ErrorHandler DEFAULT_FILTER = new ErrorHandler(13);
    public static final ErrorHandler PASS_THROUGH = new ErrorHandler(14);
    /**
     * No range check is made, so any value other than 0 to 14 behaves like kinds 13 and 14.
     */
    public final int kind;

    /**
     * Each branch casts obj to the type its kind expects, so a value of another type throws
     * ClassCastException before any logging happens.
     */
    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // A null passes the cast; the Kotlin not-null check on the next line then throws
                // NullPointerException, so nothing is recorded for a null throwable.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th, "it");
                // Crashlytics only sees the throwable while Logger2.crashReportingEnabled is true;
                // the file log and standard error steps below run regardless.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // Logger2.logWriter is one shared logger, also used by ShutdownTask, so every
                // reported error writes to and rotates the same file state.
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                // A null writer means no file is open; then the entry, close, rotate, background
                // thread and counter reset are all skipped.
                if (writer != null) {
                    // One entry is a local timestamp in year-month-day
                    // hour:minute:second.millisecond form, a space, and the full stack trace with
                    // its causes.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    // After each entry the writer is closed and rotate is called, then a
                    // BackgroundTask built from the logger and the throwable runs on a new thread
                    // that is also stored in rotateThread, replacing any earlier reference;
                    // bytesWritten is set to 0 last.
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                // Standard error output happens even when the file writer is null.
                th.printStackTrace();
                return;
            }
            // Kind 1 repeats kind 0 step for step; a change to error reporting has to be made in
            // each of these copies, in the default case and in ShutdownTask's catch block.
            case 1: {
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th2, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th2));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th2, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th2.printStackTrace();
                return;
            }
            case 2: {
                Boolean bool = (Boolean) obj;
                return;
            }
            // Kinds 3 to 7, 9 and 10 repeat the same reporting steps; their null check names the
            // value ex instead of it, which only changes the exception message.
            case 3: {
                Throwable th3 = (Throwable) obj;
                NotificationController.Companion companion = NotificationController.Companion;
                Intrinsics.checkNotNullExpressionValue(th3, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th3);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th3));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th3, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th3.printStackTrace();
                return;
            }
            case 4: {
                Throwable th4 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th4, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th4);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th4));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th4, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th4.printStackTrace();
                return;
            }
            case 5: {
                Throwable th5 = (Throwable) obj;
                SonimKeyReceiver.ReceiverMonitor receiverMonitor = SonimKeyReceiver.ReceiverMonitor;
                Intrinsics.checkNotNullExpressionValue(th5, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th5);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th5));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th5, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th5.printStackTrace();
                return;
            }
            case 6: {
                Throwable th6 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th6, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th6);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th6));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th6, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th6.printStackTrace();
                return;
            }
            case 7: {
                Throwable th7 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th7, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th7);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th7));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th7, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th7.printStackTrace();
                return;
            }
            case 8: {
                EventBus.debug(new CovertUserLog((UserEntity) obj));
                return;
            }
            case 9: {
                Throwable th8 = (Throwable) obj;
                String tag = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(th8, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th8);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th8));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th8, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th8.printStackTrace();
                return;
            }
            case 10: {
                Throwable th9 = (Throwable) obj;
                String tag2 = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(th9, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th9);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th9));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, th9, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                th9.printStackTrace();
                return;
            }
            case 11: {
                AppComponent gateway = (AppComponent) obj;
                Pattern pattern = EmcConnectionManager.URL_PATTERN;
                // A null component throws NullPointerException here, as nothing checks it before
                // stop.
                gateway.stop();
                return;
            }
            // Reached by kinds 12, 13, 14 and any other unlisted kind, with the same steps as kind
            // 0.
            default: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, it, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
        }
    }

    /**
     * Kind 12 filters IndoorPosition values; every other kind, including the error and consumer
     * kinds, casts obj to android.util.Pair.
     */
    @Override // functions.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        // z stays false unless the chosen condition holds, so each path rejects by default.
        boolean z = false;
        if (i != 12) {
            Pair pair = (Pair) obj;
            // A null pair throws NullPointerException instead of returning false.
            Intrinsics.checkNotNullParameter(pair, "pair");
            // Only the second element matters: a pair with first null and second non-null passes,
            // one with first set and second null fails.
            if (pair.second != null) {
                z = true;
            }
            return z;
        }
        IndoorPosition it = (IndoorPosition) obj;
        Location emptyLocation = LocationTracker.emptyLocation;
        Intrinsics.checkNotNullParameter(it, "it");
        GpsPosition gpsPosition = it.getGpsPosition();
        // Accept only positions with both coordinates set
        if (!(gpsPosition == null || gpsPosition.getLat() == 0.0d || gpsPosition.getLon() == 0.0d)) {
            // The comparisons are exact: lat 0.0 with lon 12.5 is rejected, lat 0.0001 with lon
            // 12.5 passes, and negative coordinates pass.
            z = true;
        }
        return z;
    }

    /**
     * Only stores kind; one instance can serve many subscriptions at once because kind is final
     * and the class holds no other state.
     */
    public ErrorHandler(int i) {
        this.kind = i;
    }
}
