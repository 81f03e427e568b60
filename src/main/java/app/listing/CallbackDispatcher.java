/*
 * Provides shared RxJava callback objects for error logging, stream filtering and pairwise
 * combining. One integer, fixed at construction, picks the branch that runs in each interface
 * method. As a Consumer, most kinds report a Throwable to the crash tracker when
 * Logger2.crashReportingEnabled is set, append a timestamped stack trace to the writer held by
 * Logger2.logWriter, start a BackgroundTask thread on that writer and print the trace. A few kinds
 * only print, write one log line or post to EventBus. As a Predicate or BiFunction, kinds filter
 * beacon batches, position covers, permission pairs, booleans or emergency events, merge two maps,
 * or pair an integer with a user profile.
 */
package app.listing;

import android.util.Log;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;
import com.norvivex.flex.service.NorvivexService;

import app.calls2.ChannelFailedLogMessage;
import app.indoor2.DeepMapPresenter;
import app.dispatch7.BindViewTimerMessage;
import app.dispatch7.EmergencyInteractor;
import download.EventBus;
import ui.lwp.BaseFragment;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import unnamed.EnumHelpers;
import indoor.model.IndoorPositionContentCover;
import indoor.model.LocationWithLevel;
import kotlin.jvm.internal.Intrinsics;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import logging.Logger2;
import app.solvenia.ValviRoFeature;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.Pair;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shared callback instances; {@code kind} selects what each one does.
 */
public final class CallbackDispatcher
        implements Consumer, Predicate, BiFunction {

    /**
     * Each constant fixes one kind for as long as the class is loaded. The name tells which
     * interface method it is meant for, but nothing stops another method being called on it; that
     * method then runs its own case for the same number, or its default branch. Kinds 9, 25 and 29
     * have no case in accept and so take its default branch.
     */
    public static final CallbackDispatcher crashLoggerFirst = new CallbackDispatcher(0);
    public static final CallbackDispatcher crashLoggerSecond = new CallbackDispatcher(1);
    /**
     * Kinds 2, 7, 17 and 24 are the ones with their own case in test, and kind 6 is the only one
     * with its own case in apply.
     */
    public static final CallbackDispatcher beaconsFilter = new CallbackDispatcher(2);
    public static final CallbackDispatcher crashLoggerThird = new CallbackDispatcher(3);
    public static final CallbackDispatcher crashLoggerFourth = new CallbackDispatcher(4);
    public static final CallbackDispatcher crashLoggerFifth = new CallbackDispatcher(5);
    public static final CallbackDispatcher resultMerger = new CallbackDispatcher(6);
    public static final CallbackDispatcher unflaggedFilter = new CallbackDispatcher(7);
    public static final CallbackDispatcher stackTracePrinterFirst = new CallbackDispatcher(8);
    public static final CallbackDispatcher defaultErrorHandler = new CallbackDispatcher(9);
    public static final CallbackDispatcher stackTracePrinterSecond = new CallbackDispatcher(10);
    public static final CallbackDispatcher crashLoggerEleventh = new CallbackDispatcher(11);
    public static final CallbackDispatcher crashLoggerTwelfth = new CallbackDispatcher(12);
    public static final CallbackDispatcher crashLoggerThirteenth = new CallbackDispatcher(13);
    public static final CallbackDispatcher reportAndLogError = new CallbackDispatcher(14);
    public static final CallbackDispatcher crashLoggerFifteenth = new CallbackDispatcher(15);
    public static final CallbackDispatcher stackTracePrinterThird = new CallbackDispatcher(16);
    public static final CallbackDispatcher lwpPermittedFilter = new CallbackDispatcher(17);
    public static final CallbackDispatcher userActionErrorLogger = new CallbackDispatcher(18);
    public static final CallbackDispatcher crashLoggerNineteenth = new CallbackDispatcher(19);
    public static final CallbackDispatcher crashLoggerTwentieth = new CallbackDispatcher(20);
    public static final CallbackDispatcher crashLoggerTwentyFirst = new CallbackDispatcher(21);
    public static final CallbackDispatcher crashLoggerTwentySecond = new CallbackDispatcher(22);
    public static final CallbackDispatcher crashLoggerTwentyThird = new CallbackDispatcher(23);
    public static final CallbackDispatcher booleanIdentity = new CallbackDispatcher(24);
    public static final CallbackDispatcher norvivexErrorHandler = new CallbackDispatcher(25);
    /**
     * Kind 26 is the one Consumer branch that expects a Long rather than a Throwable.
     */
    public static final CallbackDispatcher longSender = new CallbackDispatcher(26);
    public static final CallbackDispatcher crashLoggerTwentySeventh = new CallbackDispatcher(27);
    public static final CallbackDispatcher crashLoggerTwentyEighth = new CallbackDispatcher(28);
    public static final CallbackDispatcher norvivexErrorHandlerSecond = new CallbackDispatcher(29);

    /**
     * Every call to accept, test and apply reads this selector. Because it is final, an instance
     * never changes behavior after construction.
     */
    public final int kind;

    /**
     * Any int is accepted without a check. A value with no matching case runs the default branch
     * of whichever method is called.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Consumer entry point. It returns nothing and acts only through side effects: the tracker,
     * the log file, standard error, Logger2.log or EventBus.
     */
    @Override
    public void accept(Object value) {
        // Each branch casts value to the type it expects, so a value of the wrong type throws
        // ClassCastException before anything is logged. Every branch ends in return, so no case
        // falls through into the next.
        switch (kind) {
            // Kind 0 is the full error path that most Consumer kinds repeat step for step: null
            // check, tracker report when enabled, file line and rotation when a writer exists,
            // then the console print.
            case 0: {
                Throwable exception2 = (Throwable) value;
                // checkNotNullExpressionValue throws NullPointerException on a null value, so a
                // null error stops here before the tracker, the file or the console sees it.
                Intrinsics.checkNotNullExpressionValue(exception2, "it");
                // Crash reports go to the event tracker only when Logger2.crashReportingEnabled is set. The file
                // logging and printing below happen either way.
                if (Logger2.crashReportingEnabled) {
                    // getInstance returns the shared tracker, and recordException files the
                    // throwable as a non-fatal report instead of ending the process.
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception2);
                }
                // The writer comes from the static Logger2.logWriter, which every logging branch
                // here shares. When its writer is null, the file steps are skipped and only the
                // tracker report and the console trace happen.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    // Each entry is a single println. It holds the current time in yyyy-MM-dd
                    // HH:mm:ss.SSS form, using the default locale and time zone, then a space,
                    // then the full stack trace text from Log.getStackTraceString, which can run
                    // over many lines. A new SimpleDateFormat is built on each call, so no
                    // formatter is shared between threads.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception2));
                    // Order matters here. The entry is written before close, so it lands in the
                    // file that is current at that moment. Only after that do close and rotate
                    // run, a BackgroundTask is started with the same writer and throwable, and the
                    // byte counter is cleared last.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception2, 0))).start();
                    // Setting bytesWritten to 0 after the rotation makes the count start fresh for
                    // whatever is written next.
                    logWriter.bytesWritten = 0L;
                }
                // Printing runs whether or not crash reporting or the file writer is active, so
                // the trace always reaches standard error.
                exception2.printStackTrace();
                return;
            }
            // Kind 1 runs the same three steps as kind 0, in the same order.
            case 1: {
                Throwable exception3 = (Throwable) value;
                // The label passed to the null check, "it" or "ex", only changes the text of the
                // resulting NullPointerException. It has no effect on what gets logged.
                Intrinsics.checkNotNullExpressionValue(exception3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception3);
                }
                // The writer is read again from Logger2 on every call, so a writer that is set or
                // cleared elsewhere takes effect from the next error onward.
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception3));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception3, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception3.printStackTrace();
                return;
            }
            // Kind 3 repeats the kind 0 sequence. No branch calls a shared helper, so any change
            // to the logging steps has to be made in each copy.
            case 3: {
                Throwable exception4 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception4);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // Without a writer this branch still reports to the tracker when enabled and
                // prints the trace, so the error is not dropped.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception4));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception4, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception4.printStackTrace();
                return;
            }
            // Kinds 4 and 5 log exactly as kind 0 does.
            case 4: {
                Throwable exception5 = (Throwable) value;
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullExpressionValue(exception5, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception5);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception5));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception5, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception5.printStackTrace();
                return;
            }
            case 5: {
                Throwable exception6 = (Throwable) value;
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullExpressionValue(exception6, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception6);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception6));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception6, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception6.printStackTrace();
                return;
            }
            // Kinds 8, 10 and 16 only print the trace. There is no null check, tracker report or
            // file line, so a null value throws NullPointerException at printStackTrace.
            case 8:
                ((Throwable) value).printStackTrace();
                return;
            case 10:
                ((Throwable) value).printStackTrace();
                return;
            // Kinds 11 and 12 follow the kind 0 sequence. Each error triggers its own close,
            // rotate and new thread, so a burst of ten errors starts ten background threads, one
            // after another.
            case 11: {
                Throwable exception9 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception9, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception9);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception9));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception9, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception9.printStackTrace();
                return;
            }
            case 12: {
                Throwable exception10 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception10, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception10);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception10));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception10, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception10.printStackTrace();
                return;
            }
            // Kind 13 checks its value under the label "ex" and otherwise logs as kind 0 does.
            case 13: {
                Throwable exception11 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception11, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception11);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception11));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception11, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception11.printStackTrace();
                return;
            }
            case 14: {
                Throwable ex = (Throwable) value;
                // Kind 14 posts a ChannelFailedLogMessage wrapping the error before any other
                // step, so subscribers hear of the failure even if a later tracker or file step
                // throws. The null check comes only after the post.
                EventBus.post(new ChannelFailedLogMessage(ex));
                Intrinsics.checkNotNullExpressionValue(ex, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, ex, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                ex.printStackTrace();
                return;
            }
            // Kinds 15 and 19 repeat the kind 0 path unchanged.
            case 15: {
                Throwable exception12 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception12, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception12);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception12));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception12, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception12.printStackTrace();
                return;
            }
            case 16:
                ((Throwable) value).printStackTrace();
                return;
            case 18: {
                Throwable exception14 = (Throwable) value;
                // Kind 18 writes only one line through Logger2.log: the text "registerUserAction
                // Ex: " followed by the error message. There is no tracker report, file entry or
                // stack trace, and a null getMessage() is appended as the text null.
                Logger2.log("z",
                        Intrinsics.stringPlus("registerUserAction Ex: ", exception14.getMessage()));
                return;
            }
            case 19: {
                Throwable exception15 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception15, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception15);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception15));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception15, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception15.printStackTrace();
                return;
            }
            // Kinds 20 to 23 and kind 28 check their value under the label "ex" and otherwise
            // match kind 0.
            case 20: {
                Throwable exception16 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception16, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception16);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception16));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception16, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception16.printStackTrace();
                return;
            }
            case 21: {
                Throwable ex2 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(ex2, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(ex2);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex2));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, ex2, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                ex2.printStackTrace();
                return;
            }
            case 22: {
                Throwable ex3 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(ex3, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(ex3);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex3));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, ex3, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                ex3.printStackTrace();
                return;
            }
            case 23: {
                Throwable exception17 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception17, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception17);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception17));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception17, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception17.printStackTrace();
                return;
            }
            case 26: {
                Long timerValue = (Long) value;
                // Kind 26 wraps the Long in a BindViewTimerMessage and posts it. There is no null
                // check, so a null value is wrapped as it is.
                EventBus.post(new BindViewTimerMessage(timerValue));
                return;
            }
            // Kind 27 checks its value under the label "it" and logs as kind 0 does.
            case 27: {
                Throwable exception18 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception18, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception18);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception18));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception18, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception18.printStackTrace();
                return;
            }
            case 28: {
                Throwable exception19 = (Throwable) value;
                Intrinsics.checkNotNullExpressionValue(exception19, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception19);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception19));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception19, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception19.printStackTrace();
                return;
            }
            // Any kind without its own case lands here. That covers kinds 9, 25 and 29 among the
            // constants, and also any predicate or function kind if it is used as a Consumer. The
            // throwable is then handled exactly as in kind 0.
            default: {
                Throwable exception20 = (Throwable) value;
                NorvivexService.Companion companion14 = NorvivexService.Companion;
                Intrinsics.checkNotNullExpressionValue(exception20, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics tracker = FirebaseCrashlytics.getInstance();
                    Thread thread = Thread.currentThread();
                    Objects.requireNonNull(tracker);
                    long currentTimeMillis = System.currentTimeMillis();
                    tracker.recordException(exception20);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(exception20));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, exception20, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                exception20.printStackTrace();
                return;
            }
        }
    }

    /**
     * Predicate entry point. It returns true to keep an item and false to drop it, and each branch
     * casts the item to its own type, so a wrong type throws ClassCastException.
     */
    @Override
    public boolean test(Object it) {
        // z starts true and is cleared only in the default branch, where it carries the emergency
        // result. The other branches return directly.
        boolean z = true;
        switch (kind) {
            case 2:
                BeaconsMeasured beaconsMeasured = (BeaconsMeasured) it;
                Intrinsics.checkNotNullParameter(beaconsMeasured, "it");
                // Kind 2 passes a beacon batch only when its list holds at least one beacon. An
                // empty scan yields false and is dropped, and a null batch throws from
                // checkNotNullParameter.
                return !beaconsMeasured.getBeacons().isEmpty();
            case 7:
                IndoorPositionContentCover indoorPositionContentCover = (IndoorPositionContentCover) it;
                Intrinsics.checkNotNullParameter(indoorPositionContentCover, "it");
                // Kind 7 keeps covers that are not marked as forced. A cover whose isForceEvent is
                // true gives false and is filtered out.
                return !indoorPositionContentCover.isForceEvent();
            case 17:
                Pair pair = (Pair) it;
                int featureId = ValviRoFeature.ZERO_CODE;
                // Kind 17 reads the first element of the pair as the user properties and passes
                // the pair only when isLwpPermitted is true. The pair gets no null check, so a
                // null pair or a null first element throws NullPointerException, and a first
                // element of another type throws ClassCastException. The second element is never
                // examined.
                return ((LwpUserProperties) pair.getFirst()).isLwpPermitted();
            case 24:
                Boolean bool = (Boolean) it;
                Intrinsics.checkNotNull(bool);
                // Kind 24 passes the Boolean through unchanged: true keeps the item, false drops
                // it, and null throws from checkNotNull.
                return bool.booleanValue();
            default:
                // Every kind other than 2, 7, 17 and 24 treats the item as an emergency event,
                // including kinds built through the public constructor. Only the two battery event
                // types pass, and a null event throws from checkNotNullParameter.
                EmergencyEventType event = (EmergencyEventType) it;
                int notificationId = EmergencyInteractor.notificationId;
                Intrinsics.checkNotNullParameter(event, "event");
                // For example, BATTERY_WARNING fails the first comparison, fails the second as
                // well, leaves z true and returns true. Any type other than the two battery ones
                // sets z to false and returns false.
                if (event != EmergencyEventType.BATTERY_ALARM) {
                    if (event != EmergencyEventType.BATTERY_WARNING) {
                        z = false;
                    }
                }
                return z;
        }
    }

    /**
     * BiFunction entry point. Kind 6 merges two maps and every other kind pairs an integer with a
     * profile. Both branches return a new object and leave their inputs unchanged.
     */
    @Override
    public Object apply(Object prev, Object curr) {
        switch (kind) {
            case 6:
                Map prevResult = (Map) prev;
                Map currResult = (Map) curr;
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(prevResult, "prevResult");
                Intrinsics.checkNotNullParameter(currResult, "currResult");
                Map map = new HashMap();
                map.putAll(prevResult);
                // Kind 6 copies prevResult first and currResult second into a fresh HashMap, so on
                // a shared key the current value wins. For example, {a=1, b=2} merged with {b=3}
                // gives {a=1, b=3}. Either map being null throws from checkNotNullParameter.
                map.putAll(currResult);
                return map;
            default:
                // Unboxing throws on a null prev. With prev 5 the result is a Pair holding 5
                // first and the profile second.
                int levelId = ((Integer) prev).intValue();
                // The profile is checked only after prev has been unboxed, so when both are null
                // the failure comes from the unboxing. A non-null prev with a null profile throws
                // from checkNotNullParameter instead.
                LwpUserProperties profile = (LwpUserProperties) curr;
                int i = BaseFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(profile, "t2");
                // Integer.valueOf boxes the level again, so the Pair's first element is an Integer
                // equal to prev's value and its second is the profile object passed in.
                return new Pair(Integer.valueOf(levelId), profile);
        }
    }
}
