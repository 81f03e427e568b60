/*
 * Turns thirty numbered kinds into shared RxJava callbacks: one class implements Consumer,
 * Predicate and Function3, and the int kind fixed at construction picks which branch accept and
 * test run, while apply ignores kind. Most Consumer kinds take a Throwable and run one logging
 * sequence: report it to Crashlytics when Logger2.crashReportingEnabled is set, append a
 * timestamped stack trace to Logger2.logWriter when its writer is open, then close and rotate that
 * log, start a BackgroundTask thread and zero its byte count. Other Consumer kinds post an event,
 * hand the error to PtvCallManager or only read a static field, and the Predicate kinds filter
 * ids, lists and levels.
 */
package app.emergency5;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import logging.Logger2;

import android.util.Log;

import download.EventBus;

import app.indoor2.DeepMapPresenter;

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;


import app.dispatch3.MakeCallThreadLog;

import di.InitFlagsMessage;


import app.call2.CallPresenter;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import call.BrideVelPresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function3;

import indoor.model.LocationWithLevel;

import app.crash.BackgroundTask;
import app.crash.LogWriter;


import uu.Intrinsics;

import app.calls2.PttStateErrorLog;

/**
 * Instances hold no state but kind, yet every logging branch reads and changes the one
 * Logger2.logWriter, so its writer, rotateThread and bytesWritten are shared by whichever kinds
 * run.
 */
public final class ActionDispatcher implements Consumer, Function3, Predicate {
    // Selects which of the merged handler bodies this instance runs.
    public final int kind;

    /**
     * Any int is accepted; a value with no matching case, including those outside 0..29, runs the
     * default branch of accept (PttStateErrorLog warning plus logging) and of test (non-empty list
     * check).
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0, 1, 3, 4, 6 to 11, 15, 16, 17, 19 to 25 and 28 run the same logging sequence in
     * accept; they differ only in the label passed to the null check and in a static field some of
     * them read first.
     */
    public static final ActionDispatcher CRASH_LOGGER_0 = new ActionDispatcher(0);

    public static final ActionDispatcher CRASH_LOGGER_1 = new ActionDispatcher(1);

    /**
     * As a Consumer this kind never casts or inspects its value; each emission posts
     * MakeCallThreadLog.INSTANCE on the EventBus, so items of any type, null included, reach the
     * post.
     */
    public static final ActionDispatcher NETWORK_REPORTER_2 = new ActionDispatcher(2);

    public static final ActionDispatcher CRASH_LOGGER_3 = new ActionDispatcher(3);

    public static final ActionDispatcher CRASH_LOGGER_4 = new ActionDispatcher(4);

    /**
     * Kind 5 has no case of its own, so accept runs the default branch and test runs the default
     * non-empty list check.
     */
    public static final ActionDispatcher DEFAULT_HANDLER_5 = new ActionDispatcher(5);

    public static final ActionDispatcher CRASH_LOGGER_6 = new ActionDispatcher(6);

    public static final ActionDispatcher CRASH_LOGGER_7 = new ActionDispatcher(7);

    public static final ActionDispatcher CRASH_LOGGER_8 = new ActionDispatcher(8);

    public static final ActionDispatcher CRASH_LOGGER_9 = new ActionDispatcher(9);

    public static final ActionDispatcher CRASH_LOGGER_10 = new ActionDispatcher(10);

    public static final ActionDispatcher CRASH_LOGGER_11 = new ActionDispatcher(11);

    /**
     * In test, keeps Integer level ids greater than zero: 3 passes, while 0 and -2 are dropped.
     */
    public static final ActionDispatcher POSITIVE_ID_FILTER_12 = new ActionDispatcher(12);

    /**
     * In test, passes a List only when it has at least one element; the default branch of test
     * does the same check.
     */
    public static final ActionDispatcher NON_EMPTY_LIST_FILTER_13 = new ActionDispatcher(13);

    /**
     * In test, keeps an InLevels.Level only when getMapImageFileId() returns non-null, so levels
     * with no map image file id are dropped.
     */
    public static final ActionDispatcher MAP_IMAGE_FILTER_14 = new ActionDispatcher(14);

    public static final ActionDispatcher CRASH_LOGGER_15 = new ActionDispatcher(15);

    public static final ActionDispatcher CRASH_LOGGER_16 = new ActionDispatcher(16);

    /**
     * Runs the common logging sequence after reading PasswordDialog.launcher, which loads
     * PasswordDialog's static state before the error is logged.
     */
    public static final ActionDispatcher PASSWORD_CRASH_LOGGER_17 = new ActionDispatcher(17);

    /**
     * Kind 18 has no case in accept or test, so both take their default branches, the same as kind
     * 5.
     */
    public static final ActionDispatcher DEFAULT_HANDLER_18 = new ActionDispatcher(18);

    public static final ActionDispatcher CRASH_LOGGER_19 = new ActionDispatcher(19);

    public static final ActionDispatcher CRASH_LOGGER_20 = new ActionDispatcher(20);

    public static final ActionDispatcher CRASH_LOGGER_21 = new ActionDispatcher(21);

    public static final ActionDispatcher CRASH_LOGGER_22 = new ActionDispatcher(22);

    public static final ActionDispatcher CRASH_LOGGER_23 = new ActionDispatcher(23);

    public static final ActionDispatcher CRASH_LOGGER_24 = new ActionDispatcher(24);

    public static final ActionDispatcher CRASH_LOGGER_25 = new ActionDispatcher(25);

    /**
     * As a Consumer this kind hands the Throwable straight to
     * PtvCallManager.onEmergencyCallStartedError; no null check, Crashlytics report or file log
     * runs in this class for it.
     */
    public static final ActionDispatcher PTV_CALL_ERROR_HANDLER_26 = new ActionDispatcher(26);

    /**
     * As a Consumer it casts the value to Throwable, reads TTPtvActivity.DEFAULT_MODE and returns,
     * so the error is neither reported nor written to the log here.
     */
    public static final ActionDispatcher PTV_ACTIVITY_HANDLER_27 = new ActionDispatcher(27);

    public static final ActionDispatcher CRASH_LOGGER_28 = new ActionDispatcher(28);

    /**
     * Kind 29 also has no own case and follows the default branches of accept and test.
     */
    public static final ActionDispatcher DEFAULT_HANDLER_29 = new ActionDispatcher(29);

    @Override
    public final void accept(Object object) {
        // Each case ends in return, so none falls through; kinds 5, 12, 13, 14, 18, 29 and any
        // unknown int land in default.
        switch (kind) {
            case 0: {

                // Kind 0 holds the reference copy of the logging sequence; the later crash-logging
                // kinds repeat it step for step.
                Throwable it = (Throwable) object;
                // The string is only the parameter label handed to the null check; the kinds use
                // either "it" or "ex".
                Intrinsics.checkNotNullParameter(it, "it");
                // The Crashlytics report depends only on the Logger2 flag and happens before the
                // file is touched, so it is still sent when no log writer is open.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                // logWriter itself is dereferenced without a check, so Logger2.logWriter must be
                // set before any error arrives; only its writer field may be null.
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                // With a null writer the whole write-and-rotate block is skipped and only
                // printStackTrace below runs.
                if (pw != null) {
                    // A fresh SimpleDateFormat is built on each call in the default locale and
                    // time zone, giving year-month-day, a space, then hours:minutes:seconds with
                    // milliseconds after a dot.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    // Android's Log.getStackTraceString returns the trace with its causes as one
                    // multi-line string, and returns an empty string when an UnknownHostException
                    // is in the cause chain, in which case the entry holds only the timestamp and
                    // a space.
                    String trace = Log.getStackTraceString(it);

                    // The entry is written before close and rotate run, so it goes to the file
                    // that is about to be rotated.
                    pw.println(time + ' ' + trace);
                    // Close, rotate, thread start and counter reset run in this order, so the
                    // BackgroundTask thread starts only after rotate has returned.
                    lw.close();
                    lw.rotate();
                    // Each logged error starts one new thread holding lw and the Throwable, and
                    // rotateThread keeps a reference only to the latest one.
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    // The byte counter is zeroed after the new thread starts, so later writes are
                    // counted from zero.
                    lw.bytesWritten = 0L;
                }
                // The trace is printed in every case, even when Crashlytics reporting and the file
                // writer are both off.
                it.printStackTrace();
                return;
            }
            // Same sequence as kind 0, with "it" as the null-check label.
            case 1: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 2: {

                // The value is ignored, so the same singleton message is posted once per accepted
                // item.
                EventBus.post(MakeCallThreadLog.INSTANCE);
                return;
            }
            // Same logging sequence as kind 0, but the Throwable is labelled "ex" for the null
            // check.
            case 3: {
                Throwable th = (Throwable) object;
                Intrinsics.checkNotNullParameter(th, "ex");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                th.printStackTrace();
                return;
            }
            case 4: {
                Throwable th = (Throwable) object;

                // Reads CallPresenter.DEFAULT_STATE before the check, as kind 7 does with its own
                // class, then logs as kind 0.
                int i = CallPresenter.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(th, "ex");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                th.printStackTrace();
                return;
            }
            // Same sequence as kind 0 with the label "it"; no extra static read.
            case 6: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 7: {
                // Kind 7 differs from kind 3 only by the BrideVelPresenter read; the logging steps
                // match kind 0.
                Throwable th = (Throwable) object;

                // Reading this static field makes the JVM initialise BrideVelPresenter, if
                // needed, before logging.
                int i = BrideVelPresenter.STATE_IDLE;
                Intrinsics.checkNotNullParameter(th, "ex");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                th.printStackTrace();
                return;

            }
            // Kinds 8, 9, 10 and 11 repeat kind 0 exactly, each labelling the Throwable "it".
            case 8: {
                Throwable th = (Throwable) object;
                Intrinsics.checkNotNullParameter(th, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;

            }
            case 9: {
                Throwable th = (Throwable) object;
                Intrinsics.checkNotNullParameter(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            case 10: {
                Throwable th = (Throwable) object;
                Intrinsics.checkNotNullParameter(th, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            case 11: {

                Throwable th = (Throwable) object;
                Intrinsics.checkNotNullParameter(th, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                th.printStackTrace();
                return;
            }
            // Kinds 15 and 16 repeat kind 0 exactly with the label "it".
            case 15: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 16: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;

            }
            case 17: {

                // The launcher value is read before the null check, so that read happens even when
                // the Throwable is null.
                Throwable it = (Throwable) object;
                PasswordDialog.LogoutLauncher logoutLauncher = PasswordDialog.launcher;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            // Kinds 19 to 25 each repeat the kind 0 sequence with the label "it" and no extra
            // static read.
            case 19: {

                Throwable it = (Throwable) object;

                Intrinsics.checkNotNullParameter(it, "it");
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 20: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                it.printStackTrace();
                return;
            }
            case 21: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 22: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                it.printStackTrace();
                return;
            }
            case 23: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 24: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            case 25: {

                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;

            }
            // Unlike the logging kinds, any null or non-null Throwable is passed on without the
            // null check; handling of that value belongs to PtvCallManager.
            case 26: {

                PtvCallManager.onEmergencyCallStartedError((Throwable) object);
                return;
            }
            case 27: {

                Throwable unused = (Throwable) object;
                int i = TTPtvActivity.DEFAULT_MODE;
                return;
            }
            // Kind 28 repeats kind 0 exactly with the label "it".
            case 28: {
                Throwable it = (Throwable) object;
                Intrinsics.checkNotNullParameter(it, "it");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(it);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, it, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }
                it.printStackTrace();
                return;
            }
            // Reached by kinds 5, 18 and 29, by 12, 13 and 14 if used as a Consumer, and by any
            // unlisted int.
            default: {
                Throwable th = (Throwable) object;
                // The PttStateErrorLog warning is built and sent before the null check, so it is
                // sent with whatever value arrived, then the usual logging sequence follows.
                EventBus.warn(new PttStateErrorLog(th));
                Intrinsics.checkNotNullParameter(th, "ex");

                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                LogWriter lw = Logger2.logWriter;
                PrintWriter pw = lw.writer;
                if (pw != null) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                    String trace = Log.getStackTraceString(th);

                    pw.println(time + ' ' + trace);
                    lw.close();
                    lw.rotate();
                    lw.rotateThread = new Thread(new BackgroundTask(lw, th, 0));
                    lw.rotateThread.start();
                    lw.bytesWritten = 0L;
                }

                th.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            case 12: {
                Integer level_id = (Integer) object;
                Intrinsics.checkParameterIsNotNull(level_id, "level_id");
                // Auto-unboxing compares the int value: 1 passes, 0 and any negative id fail.
                return level_id > 0;
            }
            case 13: {
                List it2 = (List) object;
                Intrinsics.checkParameterIsNotNull(it2, "it");
                // An empty list returns false and a list with one or more elements returns true;
                // the element types are not examined.
                return !it2.isEmpty();
            }
            case 14: {
                InLevels.Level level = (InLevels.Level) object;
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkParameterIsNotNull(level, "it");
                // Only the map image file id is tested; other fields of the level are not looked
                // at, and a level with id 0 can still pass.
                return level.getMapImageFileId() != null;
            }
            default: {
                // Same check as kind 13, applied to every kind without its own case.
                List it3 = (List) object;
                Intrinsics.checkParameterIsNotNull(it3, "it");
                return !it3.isEmpty();
            }
        }
    }

    @Override
    public final Object apply(Object aBoolean, Object aBoolean2, Object aBoolean3) {
        boolean raw_receive = (Boolean) aBoolean;
        boolean dfltGateway = (Boolean) aBoolean2;
        boolean require_hi_accuracy = (Boolean) aBoolean3;

        // The three flags are posted in argument order on every call, whatever the returned
        // result.
        EventBus.post(new InitFlagsMessage(raw_receive, dfltGateway, require_hi_accuracy));

        // The result is true only for true, true, false: for example true, true, true gives false,
        // and false, true, false gives false.
        return raw_receive && dfltGateway && !require_hi_accuracy;
    }
}
