/*
 * One class serves as many small RxJava callbacks, chosen by the kind number given to its
 * constructor; each shared constant fixes a kind, and accept and test both switch on it. Kinds 0
 * and 1 forward a feature-container result or a boolean to the event bus as log events, the
 * remaining accept branches report and write out throwables, and test filters locations or pairs.
 * Each constant must be used only through the method whose branch handles its kind, because obj is
 * cast to the type that branch expects.
 */
package app.emergency.call;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.location.Location;
import android.util.Log;

import app.audio2.AudioController;
import app.controller.PttManager;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.crash2.SonimKeyReceiver;
import app.crash2.CalriRenEmergencyLog;
import app.solrorio.SolroRioChannelErrorLog;
import download.EventBus;
import emergency2.EmergencyManager;
import feature.FeatureContainerOut;
import location2.LocationTracker;

import logging.Logger2;

import kotlin.Pair;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;


import kotlin.jvm.internal.Intrinsics;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class CallbackDispatcher implements Consumer<Object>, Predicate<Object> {
    /**
     * Behaviour comes only from the kind number, not the constant's name; kinds 7 and 11 both
     * reach accept's default branch and so behave identically.
     */
    public static final CallbackDispatcher ON_BOOLEAN_RESULT = new CallbackDispatcher(1);
    public static final CallbackDispatcher ON_DIALOG_RESULT = new CallbackDispatcher(0);
    public static final CallbackDispatcher ON_ERROR_DISPLAY = new CallbackDispatcher(7);
    public static final CallbackDispatcher ON_ERROR_FALLBACK = new CallbackDispatcher(11);
    public static final CallbackDispatcher ON_ERROR_LOCATION = new CallbackDispatcher(8);
    public static final CallbackDispatcher ON_ERROR_LOG = new CallbackDispatcher(3);
    public static final CallbackDispatcher ON_ERROR_REPORT = new CallbackDispatcher(2);
    public static final CallbackDispatcher ON_ERROR_SILENT = new CallbackDispatcher(4);
    public static final CallbackDispatcher ON_ERROR_SYNC = new CallbackDispatcher(9);
    public static final CallbackDispatcher ON_ERROR_UPLOAD = new CallbackDispatcher(10);
    public static final CallbackDispatcher ON_LOCATION_CHANGED = new CallbackDispatcher(5);
    public static final CallbackDispatcher ON_LOCATION_UPDATE = new CallbackDispatcher(6);
    /**
     * Chooses the branch in both accept and test, and never changes after construction.
     */
    public final int kind;

    // Every error case reports to the crash tracker and appends the stack trace to the log file
    @Override
    public final void accept(Object obj) {
        // Kinds 5, 6, 7 and 11 have no case here, so they all land in the default branch and obj
        // is treated as a Throwable.
        switch (kind) {
            case 0:
                FeatureContainerOut out = (FeatureContainerOut) obj;
                // Only results whose feature class is exactly EmergencyManager are posted; any
                // other container is dropped without a trace.
                if (Intrinsics.areEqual(out.featureClass, EmergencyManager.class)) {
                    EventBus.post(new AudioStateLogger(out));
                }
                return;
            case 1:
                Boolean calriRen = (Boolean) obj;
                SonimKeyReceiver.ReceiverMonitor monitor = SonimKeyReceiver.ReceiverMonitor;
                EventBus.post(new CalriRenEmergencyLog(calriRen));
                return;
            case 2:
                Throwable ex = (Throwable) obj;
                // Kind 2 is the only error branch that posts an event before reporting, and it
                // uses the sticky variant of the post.
                EventBus.postSticky(new SolroRioChannelErrorLog(ex));
                Intrinsics.checkNotNullExpressionValue(ex, "ex");
                // Crash reporting depends on the Logger2 flag; the file write below happens
                // whether or not the flag is set.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // A null writer means no log file is open, so only the crash report and
                // printStackTrace run for this throwable.
                if (writer != null) {
                    // Each entry is the local time as year-month-day
                    // hours:minutes:seconds.milliseconds, one space, then the full stack trace.
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex));
                    // The order is close, rotate, start a BackgroundTask thread given this
                    // throwable, then zero bytesWritten; the new thread handle replaces any
                    // earlier one held in rotateThread.
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, ex, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                // Runs whether or not a writer exists, so the trace always reaches standard error
                // too.
                ex.printStackTrace();
                return;
            // Same report, write and rotate sequence as kind 2, minus the sticky event post.
            case 3:
                Throwable ex2 = (Throwable) obj;
                String str = AudioController.TAG;
                Intrinsics.checkNotNullExpressionValue(ex2, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex2);
                }
                LogWriter logWriter2 = Logger2.logWriter;
                PrintWriter writer2 = logWriter2.writer;
                if (writer2 != null) {
                    writer2.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex2));
                    logWriter2.close();
                    logWriter2.rotate();
                    (logWriter2.rotateThread = new Thread(new BackgroundTask(logWriter2, ex2, 0))).start();
                    logWriter2.bytesWritten = 0L;
                }
                ex2.printStackTrace();
                return;
            // Kind 4 follows the identical sequence, with no extra lookup before it.
            case 4:
                Throwable ex3 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(ex3, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex3);
                }
                LogWriter logWriter3 = Logger2.logWriter;
                PrintWriter writer3 = logWriter3.writer;
                if (writer3 != null) {
                    writer3.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex3));
                    logWriter3.close();
                    logWriter3.rotate();
                    (logWriter3.rotateThread = new Thread(new BackgroundTask(logWriter3, ex3, 0))).start();
                    logWriter3.bytesWritten = 0L;
                }
                ex3.printStackTrace();
                return;
            // Kind 8 is another throwable sink with the same sequence, even though its constant
            // name mentions location.
            case 8:
                Throwable it3 = (Throwable) obj;
                Location emptyLocation = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullExpressionValue(it3, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it3);
                }
                LogWriter logWriter5 = Logger2.logWriter;
                PrintWriter writer5 = logWriter5.writer;
                if (writer5 != null) {
                    writer5.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it3));
                    logWriter5.close();
                    logWriter5.rotate();
                    (logWriter5.rotateThread = new Thread(new BackgroundTask(logWriter5, it3, 0))).start();
                    logWriter5.bytesWritten = 0L;
                }
                it3.printStackTrace();
                return;
            // Kind 9 repeats the same report, write and rotate steps for its throwable.
            case 9:
                Throwable it4 = (Throwable) obj;
                int i4 = PttManager.$r8$clinit;
                Intrinsics.checkNotNullExpressionValue(it4, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it4);
                }
                LogWriter logWriter6 = Logger2.logWriter;
                PrintWriter writer6 = logWriter6.writer;
                if (writer6 != null) {
                    writer6.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it4));
                    logWriter6.close();
                    logWriter6.rotate();
                    (logWriter6.rotateThread = new Thread(new BackgroundTask(logWriter6, it4, 0))).start();
                    logWriter6.bytesWritten = 0L;
                }
                it4.printStackTrace();
                return;
            // Kind 10 repeats the same steps as well.
            case 10:
                Throwable it5 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(it5, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it5);
                }
                LogWriter logWriter7 = Logger2.logWriter;
                PrintWriter writer7 = logWriter7.writer;
                if (writer7 != null) {
                    writer7.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it5));
                    logWriter7.close();
                    logWriter7.rotate();
                    (logWriter7.rotateThread = new Thread(new BackgroundTask(logWriter7, it5, 0))).start();
                    logWriter7.bytesWritten = 0L;
                }
                it5.printStackTrace();
                return;
            // Covers kinds 5, 6, 7 and 11, always casting obj to Throwable before the same steps.
            default:
                Throwable ex4 = (Throwable) obj;
                Intrinsics.checkNotNullExpressionValue(ex4, "ex");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(ex4);
                }
                LogWriter logWriter8 = Logger2.logWriter;
                PrintWriter writer8 = logWriter8.writer;
                if (writer8 != null) {
                    writer8.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(ex4));
                    logWriter8.close();
                    logWriter8.rotate();
                    (logWriter8.rotateThread = new Thread(new BackgroundTask(logWriter8, ex4, 0))).start();
                    logWriter8.bytesWritten = 0L;
                }
                ex4.printStackTrace();
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        boolean result;
        switch (kind) {
            case 5:
                // Kinds 5 and 6 behave the same: result is true only when the location equals
                // LocationTracker.emptyLocation. Example: the empty location gives result true, so
                // test returns false and it is filtered out, while any real fix passes.
                Location location = (Location) obj;
                Location emptyLocation = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullParameter(location, "it");
                result = Intrinsics.areEqual(location, LocationTracker.emptyLocation);
                break;
            case 6:
                Location location2 = (Location) obj;
                Location emptyLocation2 = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullParameter(location2, "it");
                result = Intrinsics.areEqual(location2, LocationTracker.emptyLocation);
                break;
            default:
                // Every other kind expects a Pair whose second value is a Boolean; test returns
                // true only when that value is false, and a null second value throws when unboxed
                // into result.
                Pair pair = (Pair) obj;
                Location emptyLocation3 = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullParameter(pair, "$dstr$_u24__u24$fromGps");
                result = (Boolean) pair.getSecond();
                break;
        }
        return !result;
    }

    /**
     * Any int is accepted, and values outside the listed cases fall to the default branch of each
     * method.
     */
    public CallbackDispatcher(int i) {
        this.kind = i;
    }
}
