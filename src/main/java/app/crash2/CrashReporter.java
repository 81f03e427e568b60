/*
 * Routes errors from RxJava streams to one of several handlers, and filters location pairs. A
 * single class serves both roles, and the `kind` fixed at construction picks the branch in
 * `accept`. Most kinds do the same four things: record the throwable with Crashlytics when
 * `Logger2.crashReportingEnabled` is set, append a timestamped stack trace to the shared
 * `Logger2.logWriter`, rotate that log on a new background thread, and print the trace. Kind 7
 * posts an `InitEmcFailedMessage` on the event bus instead. Kind 10 drops the error, and kinds 0,
 * 13 and 14 only print it. `test` ignores `kind` entirely.
 */
package app.crash2;

import logging.Logger2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import app.audio2.AudioController;
import app.connection3.PermissionChecker;
import app.connection4.EmcConnectionManager;
import app.connection4.InitEmcFailedMessage;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.emergency4.EmergencyManager;
import location2.LocationTracker;
import kotlin.Pair;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Each instance is both an error consumer and a predicate, so the same constant can be passed to
 * `subscribe` or to `filter`; only `accept` depends on `kind`.
 */
public final class CrashReporter implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    /**
     * Each constant wraps one kind, assigned in the static block in declaration order:
     * LOG_AND_REPORT_DEFAULT is kind 0, and so on up to PRINT_STACK_TRACE as kind 14. The
     * behaviour comes from the kind's branch in `accept`, not from the constant's name.
     */
    public static final CrashReporter LOG_AND_REPORT_DEFAULT;
    public static final CrashReporter LOG_AND_REPORT_RETRY;
    public static final CrashReporter LOG_AND_REPORT_SILENT;
    public static final CrashReporter LOG_AND_REPORT_LOCATION;
    public static final CrashReporter LOG_AND_REPORT_NETWORK;
    public static final CrashReporter LOG_AND_REPORT_ALT;
    /**
     * Kind 6 records and logs the throwable exactly as kinds 1 to 5 do; it returns nothing and
     * creates no new exception.
     */
    public static final CrashReporter WRAP_AS_PATTERN_ERROR;
    /**
     * Kind 7 only posts the throwable on the event bus; nothing is sent to Crashlytics or the log
     * file.
     */
    public static final CrashReporter LOG_AND_REPORT_SYNC;
    public static final CrashReporter LOG_AND_REPORT_ASYNC;
    /** Error consumer of the location tracker's own-location stream: the app's common error consumer. */
    public static final io.reactivex.functions.Consumer<Throwable> requestErrorHandler = app.errors.ErrorConsumers.INSTANCE;
    public static final CrashReporter LOG_AND_REPORT_STACK;
    /**
     * Kind 10 discards its argument without even casting it, so anything passed here is silently
     * dropped.
     */
    public static final CrashReporter IGNORE_ERROR;
    public static final CrashReporter LOG_LOCATION_ERROR;
    public static final CrashReporter LOG_LOCATION_ERROR_ALT;
    /**
     * Kinds 13 and 14 have no case of their own and reach the `default` branch, which only prints
     * the stack trace.
     */
    public static final CrashReporter LOG_LOCATION_STACK;
    public static final CrashReporter PRINT_STACK_TRACE;
    /**
     * Selects the branch in `accept` and never changes after construction. The static block uses 0
     * through 14, but the public constructor accepts any int, and any value without a case runs
     * the `default` branch.
     */
    public final int kind;

    static {
        CrashReporter crashReporter = new CrashReporter(0);
        LOG_AND_REPORT_DEFAULT = crashReporter;
        CrashReporter crashReporter2 = new CrashReporter(1);
        LOG_AND_REPORT_RETRY = crashReporter2;
        CrashReporter crashReporter3 = new CrashReporter(2);
        LOG_AND_REPORT_SILENT = crashReporter3;
        CrashReporter crashReporter4 = new CrashReporter(3);
        LOG_AND_REPORT_LOCATION = crashReporter4;
        CrashReporter crashReporter5 = new CrashReporter(4);
        LOG_AND_REPORT_NETWORK = crashReporter5;
        CrashReporter crashReporter6 = new CrashReporter(5);
        LOG_AND_REPORT_ALT = crashReporter6;
        CrashReporter crashReporter7 = new CrashReporter(6);
        WRAP_AS_PATTERN_ERROR = crashReporter7;
        CrashReporter crashReporter8 = new CrashReporter(7);
        LOG_AND_REPORT_SYNC = crashReporter8;
        CrashReporter crashReporter9 = new CrashReporter(8);
        LOG_AND_REPORT_ASYNC = crashReporter9;
        CrashReporter crashReporter10 = new CrashReporter(9);
        LOG_AND_REPORT_STACK = crashReporter10;
        CrashReporter crashReporter11 = new CrashReporter(10);
        IGNORE_ERROR = crashReporter11;
        CrashReporter crashReporter12 = new CrashReporter(11);
        LOG_LOCATION_ERROR = crashReporter12;
        CrashReporter crashReporter13 = new CrashReporter(12);
        LOG_LOCATION_ERROR_ALT = crashReporter13;
        CrashReporter crashReporter14 = new CrashReporter(13);
        LOG_LOCATION_STACK = crashReporter14;
        CrashReporter crashReporter15 = new CrashReporter(14);
        PRINT_STACK_TRACE = crashReporter15;
    }

    public CrashReporter(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0 only prints to standard error: it makes no null check, no Crashlytics call
            // and no log-file write.
            case 0:
                ((Throwable) obj).printStackTrace();
                return;
            // Kind 1 is the full reporting path. Kinds 2 through 6, 8, 9, 11 and 12 repeat these
            // exact steps in their own copies, so a change made here must be made in each copy to
            // keep them the same.
            case 1: {
                Throwable th = (Throwable) obj;
                // A null throwable stops here with an exception, before anything is recorded,
                // written or printed.
                Intrinsics.checkNotNullExpressionValue(th, "ex");
                // Forward the exception as a non-fatal crash report
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                // `Logger2.logWriter` is shared by all instances. A null `writer` means no log
                // file is open, so the file step is skipped, but the throwable is still sent to
                // Crashlytics and printed.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // Builds a new formatter on each call, so no formatter state is shared between
                    // threads. The line is a millisecond timestamp, one space, then the full stack
                    // trace text.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th));
                    // The entry is written before `close`, so it goes to the file that is about to
                    // be rotated; `rotate` runs only after that file is closed.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th, 0))).start();
                    // The byte counter is set to zero only after the close, the rotate and the
                    // start of the background thread.
                    logWriter.bytesWritten = 0L;
                }
                // This print runs whether or not the log writer was open.
                th.printStackTrace();
                return;
            }
            // This case, and each one below that follows the kind 1 pattern, reads a static field
            // into an unused local before the same reporting steps.
            case 2: {
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th2, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th2);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th2));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th2, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th2.printStackTrace();
                return;
            }
            case 3: {
                Throwable th3 = (Throwable) obj;
                String str = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(th3, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th3);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th3));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th3, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th3.printStackTrace();
                return;
            }
            case 4: {
                Throwable th4 = (Throwable) obj;
                String str2 = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(th4, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th4);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th4));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th4, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th4.printStackTrace();
                return;
            }
            case 5: {
                Throwable it = (Throwable) obj;
                String str3 = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, it, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 6: {
                Throwable it2 = (Throwable) obj;
                List<String> list = PermissionChecker.valviRoPermissions;
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it2);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it2));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, it2, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                it2.printStackTrace();
                return;
            }
            // Kind 7 skips the null check, Crashlytics and the log file. It wraps the throwable,
            // null included, in an `InitEmcFailedMessage` and posts it, so handling is left to
            // whatever listens on the event bus.
            case 7: {
                Throwable it3 = (Throwable) obj;
                Pattern pattern = EmcConnectionManager.URL_PATTERN;
                EventBus.post(new InitEmcFailedMessage(it3));
                return;
            }
            case 8: {
                Throwable th5 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(th5, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th5);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th5));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th5, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th5.printStackTrace();
                return;
            }
            case 9: {
                Throwable th6 = (Throwable) obj;
                int i = EmergencyManager.INITIAL_STATE;
                Intrinsics.checkNotNullExpressionValue(th6, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th6);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th6));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th6, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th6.printStackTrace();
                return;
            }
            // Nothing is reported or printed for kind 10.
            case 10:
                return;
            case 11: {
                Throwable th7 = (Throwable) obj;
                Location location = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullExpressionValue(th7, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th7);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th7));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th7, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th7.printStackTrace();
                return;
            }
            case 12: {
                Throwable th8 = (Throwable) obj;
                Location location2 = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullExpressionValue(th8, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th8);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(th8));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, th8, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                th8.printStackTrace();
                return;
            }
            // Reached by kinds 13 and 14 and by any kind without a case; like kind 0, it only
            // prints the stack trace.
            default:
                ((Throwable) obj).printStackTrace();
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        Pair it = (Pair) obj;
        Location location = LocationTracker.emptyLocation;
        Intrinsics.checkNotNullParameter(it, "it");
        return !Intrinsics.areEqual(it, LocationTracker.emptyState);
    }
}
