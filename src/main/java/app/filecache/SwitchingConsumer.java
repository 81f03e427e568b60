/*
 * Provides shared RxJava callbacks from one class: each static instance fixes a selector, and
 * accept or test switches on it. As a Consumer, most selectors take a Throwable and print its
 * stack trace, post a warning or event to EventBus, or pass it to logCrash. Other selectors log a
 * UserActionJournalResponse, post an event for a Boolean or ignore an Integer. As a Predicate,
 * selectors 3, 10, 11 and 24 filter lists, user properties and connection states, and every other
 * selector tests an Integer against -1. logCrash sends an error to crash reporting, the log file
 * and standard error.
 */
package app.filecache;

import app.callbacks5.ErrorEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse;

import app.connection3.ConnectionInfo;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.dispatch7.StartFailedMessage;
import app.profiles.UpdateSchemaThrowableLog;

import logging.Logger2;



import download.EventBus;


import userprofile2.NavigateProfileFailure;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import ptv.call.video.SubscribeVideoCallLog;

import kotlin.Pair;

import workgroups.WorkgroupErrorMessage;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class SwitchingConsumer implements Consumer, Predicate {
    /**
     * Each constant fixes one selector from 0 to 29; behavior comes from the matching case in
     * accept or test, not from the field name.
     */
    public static final SwitchingConsumer errorPropagator = new SwitchingConsumer(0);
    public static final SwitchingConsumer stackTracePrinter = new SwitchingConsumer(1);
    public static final SwitchingConsumer tracedStackTracePrinter = new SwitchingConsumer(2);
    /**
     * As a Predicate this passes a List only when it has at least one element.
     */
    public static final SwitchingConsumer nonEmptyListFilter = new SwitchingConsumer(3);
    public static final SwitchingConsumer crashLogger4 = new SwitchingConsumer(4);
    public static final SwitchingConsumer crashLogger5 = new SwitchingConsumer(5);
    public static final SwitchingConsumer crashLogger6 = new SwitchingConsumer(6);
    public static final SwitchingConsumer booleanSink = new SwitchingConsumer(7);
    public static final SwitchingConsumer crashLogger8 = new SwitchingConsumer(8);
    public static final SwitchingConsumer integerSink = new SwitchingConsumer(9);
    /**
     * Passes LwpUserProperties only when getVehicle() is false.
     */
    public static final SwitchingConsumer vehicleFilter10 = new SwitchingConsumer(10);
    /**
     * Like selector 10, but reads the properties from the first value of a Pair.
     */
    public static final SwitchingConsumer vehicleFilter11 = new SwitchingConsumer(11);
    public static final SwitchingConsumer crashLogger12 = new SwitchingConsumer(12);
    public static final SwitchingConsumer crashLogger13 = new SwitchingConsumer(13);
    public static final SwitchingConsumer responseLogger = new SwitchingConsumer(14);
    public static final SwitchingConsumer crashLogger15 = new SwitchingConsumer(15);
    public static final SwitchingConsumer crashLogger16 = new SwitchingConsumer(16);
    public static final SwitchingConsumer crashLogger17 = new SwitchingConsumer(17);
    public static final SwitchingConsumer crashLogger18 = new SwitchingConsumer(18);
    public static final SwitchingConsumer errorWrapper19 = new SwitchingConsumer(19);
    public static final SwitchingConsumer crashLoggerWrapper20 = new SwitchingConsumer(20);
    public static final SwitchingConsumer crashLoggerWrapper21 = new SwitchingConsumer(21);
    public static final SwitchingConsumer stackTracePrinter22 = new SwitchingConsumer(22);
    public static final SwitchingConsumer stackTracePrinter23 = new SwitchingConsumer(23);
    /**
     * Passes a ConnectionInfo only while its state is anything other than Synchronised.
     */
    public static final SwitchingConsumer syncStateFilter = new SwitchingConsumer(24);
    public static final SwitchingConsumer crashLogger25 = new SwitchingConsumer(25);
    public static final SwitchingConsumer errorWrapper26 = new SwitchingConsumer(26);
    public static final SwitchingConsumer errorWrapper27 = new SwitchingConsumer(27);
    public static final SwitchingConsumer crashLogger28 = new SwitchingConsumer(28);
    /**
     * Selector 29, like 27, has no case in accept, so it reaches the default branch and is logged
     * through logCrash.
     */
    public static final SwitchingConsumer eventSink = new SwitchingConsumer(29);

    /**
     * Set once in the constructor; it decides which case of accept or test runs.
     */
    public final int selector;

    @Override
    public final void accept(Object p0) {
        switch (selector) {
            case 0:
                Throwable error = (Throwable) p0;
                // Posted as a warning only, so nothing goes to crash reporting or the log file for
                // this selector.
                EventBus.postWarning(new ErrorEvent(error));
                break;
            case 1:
                final Throwable p0Throwable = (Throwable) p0;
                p0Throwable.printStackTrace();
                break;
            case 2:
                final Throwable err = (Throwable) p0;
                err.printStackTrace();
                break;
            case 4:
                final Throwable e = (Throwable) p0;
                logCrash(e);
                break;
            case 5:
                final Throwable throwable = (Throwable) p0;
                logCrash(throwable);
                break;
            case 6:
                final Throwable it = (Throwable) p0;
                logCrash(it);
                break;
            case 7:
                final Boolean p1 = (Boolean) p0;
                // The Boolean is never read; true and false both post the same event.
                EventBus.post(SubscribeVideoCallLog.INSTANCE);
                break;
            case 8:
                final Throwable error8 = (Throwable) p0;
                logCrash(error8);
                break;
            case 9:
                // The value is ignored
                final Integer it4 = (Integer) p0;
                break;
            case 12:
                final Throwable throwable12 = (Throwable) p0;
                logCrash(throwable12);
                break;
            case 13:
                final Throwable throwable1 = (Throwable) p0;
                logCrash(throwable1);
                break;
            case 14:
                final UserActionJournalResponse p12 = (UserActionJournalResponse) p0;
                // Example: a response with message "ok" and success true logs "registerUserAction
                // Response: ok, success: true" under tag "z".
                Logger2.log("z",
                        new StringBuilder("registerUserAction Response: ")
                                .append((Object) p12.getMessage())
                                .append(", success: ")
                                .append(p12.getSuccess())
                                .toString());
                break;
            case 15:
                final Throwable e4 = (Throwable) p0;
                logCrash(e4);
                break;
            case 16:
                final Throwable throwable2 = (Throwable) p0;
                logCrash(throwable2);
                break;
            case 17:
                final Throwable throwable3 = (Throwable) p0;
                logCrash(throwable3);
                break;
            case 18:
                final Throwable e8 = (Throwable) p0;
                logCrash(e8);
                break;
            case 19:
                final Throwable e9 = (Throwable) p0;
                EventBus.postWarning(new WorkgroupErrorMessage(e9));
                break;
            case 20:
                final Throwable th = (Throwable) p0;
                // Posts the failure event before recording the crash; selector 21 does the same
                // two steps in the opposite order with UpdateSchemaThrowableLog.
                EventBus.post(new NavigateProfileFailure(th));
                logCrash(th);
                break;
            case 21:
                final Throwable e10 = (Throwable) p0;
                final Throwable it13 = e10;
                logCrash(it13);
                final UpdateSchemaThrowableLog p01 = new UpdateSchemaThrowableLog(e10);
                EventBus.post(p01);
                break;
            case 22:
                final Throwable p02 = (Throwable) p0;
                p02.printStackTrace();
                break;
            case 23:
                final Throwable err2 = (Throwable) p0;
                err2.printStackTrace();
                break;
            case 25:
                final Throwable e13 = (Throwable) p0;
                logCrash(e13);
                break;
            case 26:
                final Throwable e14 = (Throwable) p0;
                EventBus.postWarning(new StartFailedMessage(e14));
                break;
            case 28:
                final Throwable it15 = (Throwable) p0;
                logCrash(it15);
                break;
            // Selectors without a case of their own, such as 27 and 29, land here and cast the
            // value to Throwable before logging it.
            default:
                final Throwable other = (Throwable) p0;
                logCrash(other);
                break;
        }
    }

    @Override
    public final boolean test(Object p0) {
        boolean result;
        switch (selector) {
            case 3:
                final Collection it = (List) p0;
                result = !it.isEmpty();
                break;
            case 10:
                final LwpUserProperties p13 = (LwpUserProperties) p0;
                result = !p13.getVehicle();
                break;
            case 11:
                final Pair p14 = (Pair) p0;
                result = !((LwpUserProperties) p14.getFirst()).getVehicle();
                break;
            case 24:
                final ConnectionInfo it2 = (ConnectionInfo) p0;
                result = !(it2.getState() == ConnectionInfo.ConnectionState.Synchronised);
                break;
            // Every selector except 3, 10, 11 and 24 reaches this branch, which casts to Integer;
            // for example 5 passes and -1 is rejected.
            default:
                final Integer it5 = (Integer) p0;
                result = it5.intValue() != -1;
        }
        return result;
    }

    /** Reports the error to crash reporting when enabled, appends it to the log file and prints it. */
    private static void logCrash(Throwable error) {
        // When crashReportingEnabled is false only the remote report is skipped; the file write
        // and the stack trace print still run.
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        LogWriter logWriter = Logger2.logWriter;
        PrintWriter writer = logWriter.writer;
        // With no open writer nothing is written or rotated, and only the final stack trace print
        // runs.
        if (writer != null) {
            // Each entry is one line: a local timestamp in yyyy-MM-dd HH:mm:ss.SSS form, a space,
            // then the full stack trace text.
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                    + Log.getStackTraceString(error));
            // After the write the writer is closed, rotate is called, a BackgroundTask thread is
            // started with the writer and error, and the byte counter is reset to zero.
            logWriter.close();
            logWriter.rotate();
            (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, error, 0))).start();
            logWriter.bytesWritten = 0L;
        }
        // Runs in every case, whether or not crash reporting or the log writer is active.
        error.printStackTrace();
    }

    /**
     * Public, so other code can build instances with any selector; values without a case fall to
     * the default branches of accept and test.
     */
    public SwitchingConsumer(int selector) {
        this.selector = selector;
    }
}
